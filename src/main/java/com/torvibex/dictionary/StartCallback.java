/*
 * Runnable handed to the dictionary manager's load. When dictionaries are present, it calls
 * Start.onManagerLoaded. Otherwise it either selects the product's downloaded default base and
 * loads again with itself, or opens the download wizard and closes the start screen.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Run by the dictionary manager once it has loaded: the start screen then goes on. Without a base
 * to open it goes to the download wizard, whose progress screen comes back here once loaded; the
 * base the wizard fetched is then found on its storage and opened.
 */
final class StartCallback implements Runnable {

    private final Start start;

    StartCallback(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        // A start screen closed while loading does not open the tabs any more.
        if (start.isFinishing())
            return;
        LaunchApplication app = (LaunchApplication) start.getApplication();
        if (!app.getManager(start).hasDictionaries()) {
            // The states known of the bases no longer hold: they are read again from the storages.
            DictionaryDownloadManager.clearCachedEntries();
            DictionaryInfo product = LaunchApplication.getCurrentProduct();
            CatalogItem base = product == null ? null : product.findDefaultItem();
            // Example: the default base is DOWNLOADED but its path differs from the current base,
            // so the product is selected again and the manager reloads. A null product or base, or
            // any other state, goes to the wizard.
            if (base != null && DictionaryDownloadManager.getInstance().getBaseState(product, base) == AvailabilityStatus.DOWNLOADED
                    && !DictionaryDownloadManager.getInstance().getRequestStatus(base).path.equals(LaunchApplication.getCurrentBase())) {
                ProductSelector.selectProductInternal(product, LaunchApplication.getCurrentMode(), false);
                // Passing this again means run repeats these checks once the reload is done.
                app.getManager(start).load(this, true);
                return;
            }
            start.startActivity(new Intent(start, DownloadSelectedActivity.class));
            start.finish();
            return;
        }
        Start.onManagerLoaded(start);
    }
}
