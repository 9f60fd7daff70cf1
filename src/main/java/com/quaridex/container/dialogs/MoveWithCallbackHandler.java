/*
 * Moves storage locations to a target location and reports later stages through the callback;
 * DragListener uses a non-null return as the drop result and treats null as a refused drop.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.ResultCallback;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

public interface MoveWithCallbackHandler {
	Boolean moveItemsWithCallback(ManageBasesDialog owner, DictionaryInfo group, StorageLocation[] items, StorageLocation target, CatalogItem item, ResultCallback<Boolean, Void> callback);
}
