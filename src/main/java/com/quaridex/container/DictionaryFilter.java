/*
 * Decides whether a catalog product can be opened for browsing. It looks up the product's default
 * base item and asks the download manager for that base's state.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Which products the dictionary list can open for browsing.
 */
public final class DictionaryFilter {

    private DictionaryFilter() {
    }

    /**
     * A product can be browsed when its default dictionary base is in the assets or downloaded.
     */
    public static boolean isBrowsable(DictionaryInfo product) {
        // A product with no default item is never browsable, so the state is never asked for.
        CatalogItem base = product.findDefaultItem();
        return base != null && DictionaryDownloadManager.getInstance().getBaseState(product, base)
                .matchesAny(AvailabilityStatus.ASSETS, AvailabilityStatus.DOWNLOADED);
    }
}
