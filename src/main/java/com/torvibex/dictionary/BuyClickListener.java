/*
 * One listener serves both views and dialog buttons. Both paths call openProductPage with the
 * activity and product fixed at construction; the dialog path dismisses its dialog first.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Buy of the demo screens: the product's page in the catalog opens, where it is bought.
 */
final class BuyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final Activity activity;
    private final DictionaryInfo product;

    /** The full search needs the full product: the current one. */
    BuyClickListener(DictionaryActivity activity) {
        // The current product is read when the listener is built, not at click time.
        this(activity, LaunchApplication.getCurrentProduct());
    }

    BuyClickListener(Activity activity, DictionaryInfo product) {
        this.activity = activity;
        this.product = product;
    }

    /**
     * "force" is always sent. The product extras are added only when a product is known, so a null
     * product opens the catalog without them.
     */
    static void openProductPage(Activity activity, DictionaryInfo product) {
        Intent intent = new Intent(activity, CatalogActivity.class).putExtra("force", true);
        if (product != null)
            intent.putExtra("base_from_notification", true).putExtra("base_product", product.code);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        openProductPage(activity, product);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        openProductPage(activity, product);
    }
}
