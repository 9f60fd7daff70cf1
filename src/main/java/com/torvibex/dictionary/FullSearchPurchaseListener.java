/*
 * Runnable run when the user confirms buying full-text search; it starts the purchase for the
 * DictionaryInfo it was given, from the fragment's activity as it is when the Runnable runs.
 */
package com.torvibex.dictionary;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Confirms the "buy full-text search" dialog: starts the purchase of the product.
 */
final class FullSearchPurchaseListener implements Runnable {
    final WordsFragmentDictionary fragment;
    final DictionaryInfo info;

    FullSearchPurchaseListener(WordsFragmentDictionary fragment, DictionaryInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        ActionLauncher.launchPurchase(fragment.activity, info);
    }
}
