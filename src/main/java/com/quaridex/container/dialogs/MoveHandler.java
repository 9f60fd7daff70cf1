/*
 * Moves storage locations for one catalog item; DeleteRunnable treats only a true result as a
 * completed delete.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.StorageLocation;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

public interface MoveHandler {
	Boolean moveItems(ManageBasesDialog owner, DictionaryInfo group, StorageLocation[] items, CatalogItem item);
}
