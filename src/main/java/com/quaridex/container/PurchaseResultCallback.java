/*
 * Callback that receives a DictionaryInfo item when its product changes.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

public interface PurchaseResultCallback {
    void onProductChanged(DictionaryInfo item);
}
