/*
 * Lets other components follow account sync: they learn of removed products and of a finished
 * sync, can stop a fetch and can report unsent changes.
 */
package com.quaridex.container.ivs;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.LinkedList;

/** Told when the IVS account's products change. */
public interface IvsListener {
    void onProductsRemoved(LinkedList<DictionaryInfo> products);

    /** True while the listener holds changes not yet synchronised. */
    boolean hasPendingChanges();

    void onSyncFinished();

    /** Asked before the account's products are fetched; true skips the fetch. */
    boolean shouldSkipSync();
}
