/*
 * Deferred action that starts downloading every base of one product for the given activity.
 * BuyButtons hands it to the yes/no dialog it offers when a demo's base is missing.
 */
package com.quaridex.container.purchase;

import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

final class DemoRunnable implements Runnable {
    final BuyButtons owner;
    final ActionBarActivity activity;
    final DictionaryInfo product;

    DemoRunnable(
            BuyButtons owner, ActionBarActivity activity,
            DictionaryInfo product
    ) {
        this.owner = owner;
        this.activity = activity;
        this.product = product;
    }

    @Override public final void run() {
        DictionaryDownloadManager.downloadAllBases(activity, product);
    }
}
