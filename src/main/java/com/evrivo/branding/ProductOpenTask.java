/*
 * Listener that shouldShowProduct in OaldBranding passes to the purchase restore when no purchase
 * is found. Its one override, getDialogType, starts a download of the product from the stored
 * activity. It keeps the branding, product and activity given at construction.
 */
package com.evrivo.branding;

import com.quaridex.container.DownloadLauncher;
import com.quaridex.container.EmptyRestoreListener;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

final class ProductOpenTask extends EmptyRestoreListener {


    ProductOpenTask(OaldBranding anOaldBranding, DictionaryInfo aDictionaryInfo, ActionBarActivity actionBarActivity) {
        owner = anOaldBranding;
        product = aDictionaryInfo;
        activity = actionBarActivity;
    }

    final OaldBranding owner;

    final DictionaryInfo product;
    final ActionBarActivity activity;

    @Override
    public void getDialogType() {
        // A linked product downloads through the product it is linked to; any other product
        // downloads itself.
        final DictionaryInfo info = product.isLinked() ? product.getParent().getProduct() : product;
        DownloadLauncher.launchDownload(activity, info);
    }
}
