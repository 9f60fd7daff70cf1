package com.quaridex.container.ivs;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.LinkedList;

/** Told when the IVS account's products change. */
public interface IvsListener {
    void onProductsRemoved(LinkedList<DictionaryInfo> products);

    void onSyncFinished();
}
