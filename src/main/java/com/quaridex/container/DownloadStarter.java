package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

public interface DownloadStarter {
	/**
	 * Starts a download of the given base for a product into one of the offered locations.
	 */
	Boolean startDownload(DictionaryInfo product, StorageLocation[] locations, CatalogItem base);
}
