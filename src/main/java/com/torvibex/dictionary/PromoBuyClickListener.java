/*
 * Click handler bound to one TranslateActivity and one DictionaryInfo when it is built. Each click
 * passes both to BuyClickListener.openProductPage, so repeated taps always open the same product.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Buy of the trial banner: the product's page in the catalog opens.
 */
final class PromoBuyClickListener implements View.OnClickListener {

    private final TranslateActivity activity;
    private final DictionaryInfo product;

    PromoBuyClickListener(TranslateActivity activity, DictionaryInfo product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        BuyClickListener.openProductPage(activity, product);
    }
}
