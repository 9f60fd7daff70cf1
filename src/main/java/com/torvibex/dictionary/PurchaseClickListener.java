package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.DownloadLauncher;
import com.quaridex.container.catalog.DictionaryInfo;

final class PurchaseClickListener implements View.OnClickListener {
    final TranslationFragment fragment;
    final DictionaryInfo product;

    PurchaseClickListener(TranslationFragment fragment, DictionaryInfo product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        // Starts the purchase of the product bound at construction, as the product page's Buy does.
        DownloadLauncher.launchDownload(this.fragment.activity, this.product);
    }
}
