/*
 * Looks up a product's license type with LicenseType.fromDictionary and hands the product, that
 * license and the flag to ProductSelector in one static call.
 */
package com.torvibex;

import com.quaridex.container.ProductSelector;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LicenseType;

/**
 * Opens a product under the license it holds now.
 */
public final class ProductLicenser {

    private ProductLicenser() {
    }

    /** With forceSelect the product's dictionaries are refreshed but it is not made current. */
    public static void openProduct(DictionaryInfo product, boolean forceSelect) {
        ProductSelector.selectProductInternal(product, LicenseType.fromDictionary(product), forceSelect);
    }
}
