/*
 * Opens ProductActivity for the DictionaryInfo bound at construction, passing its code as
 * product_id with as_child and can_restore_purchase both set to true.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.view.View;

import com.quaridex.container.ProductActivity;
import com.quaridex.container.catalog.DictionaryInfo;

final class ProductClickListener implements View.OnClickListener {
    final TranslationFragment fragment;
    final DictionaryInfo product;

    ProductClickListener(TranslationFragment fragment, DictionaryInfo product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, ProductActivity.class).putExtra("product_id", this.product.code).putExtra("as_child", true).putExtra("can_restore_purchase", true));
    }
}
