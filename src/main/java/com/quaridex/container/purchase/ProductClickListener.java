/*
 * Pause-button click handler that clears the current product selection and cancels the product's
 * base downloads.
 */
package com.quaridex.container.purchase;

import android.view.View;

import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.catalog.DictionaryInfo;

final class ProductClickListener implements View.OnClickListener {
    final ProductStatusViews owner;
    final DictionaryInfo product;
    final Runnable fallback;

    ProductClickListener(ProductStatusViews owner, DictionaryInfo product, Runnable fallback) {
        this.owner = owner;
        this.product = product;
        this.fallback = fallback;
    }

    @Override public final void onClick(View v) {
        ProductSelector.clearSelected();
        DictionaryDownloadManager downloadManager = DictionaryDownloadManager.getInstance();
        // When cancelBaseDownloads returns false, the fallback callback runs instead.
        if (!downloadManager.cancelBaseDownloads(product, product.findDictionary(true))) {
            fallback.run();
        }
    }
}
