package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

public interface DownloadStarter {
	/**
	 * Deletes the base of a product from the given locations once the user confirmed.
	 */
	Boolean onDeleteConfirmed(DictionaryInfo product, StorageLocation[] locations, CatalogItem base);
}
