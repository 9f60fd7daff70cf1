/*
 * A tap handler that calls ActionLauncher.launchPurchase with the fragment's activity and
 * LaunchApplication.getDictionaryInfo(). The product is read at tap time, not when the listener is
 * built.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.ActionLauncher;

/**
 * The buy button of the demo banner under the word list: starts the purchase of the product.
 */
final class BuyButtonListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    BuyButtonListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ActionLauncher.launchPurchase(fragment.activity, LaunchApplication.getDictionaryInfo());
    }
}
