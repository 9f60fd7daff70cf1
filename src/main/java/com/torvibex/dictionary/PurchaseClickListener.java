package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.ActionLauncher;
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
        // Launches the product bound at construction.
        ActionLauncher.launchProduct(this.fragment.activity, this.product);
    }
}
