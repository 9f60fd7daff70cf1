package com.quaridex.container;

import java.util.LinkedList;

import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Notified about products restored with a serial number.
 *
 */
public interface SerialListener {

    /**
     * Called with list of restored products.
     *
     * @param products list of restored products
     */
    void onProductsChanged(LinkedList<DictionaryInfo> products);
}
