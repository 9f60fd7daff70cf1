/*
 * Drives the purchase row's four buttons: buy, launch app, demo and restore. The constructor hides
 * the row and each button, and makes this object their single click handler. The owning
 * ProductStatusViews later shows chosen buttons through showButtons and supplies the activity,
 * product and fallback callback through setTarget. Clicks do nothing until setTarget has run.
 * After that, a click branches on the button id to start a download, open an available base, offer
 * to download a missing one, restore purchases, or fall back to the callback.
 */
package com.quaridex.container.purchase;

import android.view.View;
import android.widget.Button;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DownloadLauncher;
import com.quaridex.container.ActionLauncher;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.CommerceAction;
import com.evrivo.analytics.ProductInfo;
import com.evrivo.branding.BrandSpecs;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class BuyButtons implements View.OnClickListener {
    public final View root;
    public final Button buyButton;
    public final Button appButton;
    public final Button demoButton;
    public final Button restoreButton;
    private DictionaryInfo product;
    final ProductStatusViews status;

    /**
     * Held weakly so the row does not keep the activity or callback alive. Both start out empty,
     * which makes clicks no-ops until setTarget runs.
     */
    private WeakReference<ActionBarActivity> activityRef = new WeakReference<>(null);
    private WeakReference<Runnable> callbackRef = new WeakReference<>(null);

    BuyButtons(ProductStatusViews owner, View root) {
        this.status = owner;

        this.root = root;
        root.setVisibility(View.GONE);

        buyButton = (Button) root.findViewById(R.id.buy);
        appButton = (Button) root.findViewById(R.id.app);
        demoButton = (Button) root.findViewById(R.id.demo);
        restoreButton = (Button) root.findViewById(R.id.restore);
        for (View button : Arrays.asList(buyButton, appButton, demoButton, restoreButton)) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(this);
        }
    }

    /**
     * Showing a button also makes both the owner's root and this row's root visible.
     */
    public final void showButtons(View buttons) {
        status.showView(buttons, View.VISIBLE);
        root.setVisibility(View.VISIBLE);
    }

    public final void setTarget(ActionBarActivity activity, DictionaryInfo product, Runnable callback) {
        activityRef = new WeakReference<>(activity);
        this.product = product;
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onClick(View v) {
        ActionBarActivity activity = activityRef.get();
        Runnable callback = callbackRef.get();
        // A cleared activity or an unset product ends the click silently.
        if (activity == null || product == null) {
            return;
        }

        AvailabilityStatus state;
        switch (v.getId()) {
            case R.id.buy:
                // Buy clears the current selection and cancels base downloads before deciding
                // whether to start a download. A linked product downloads through its parent's
                // product.
                ProductSelector.clearSelected();
                DictionaryInfo currentProduct = product;
                DictionaryDownloadManager.getInstance().cancelBaseDownloads(currentProduct,
                        currentProduct.findDictionary(true));

                if (!BrandSpecs.getInstance().shouldShowProduct(currentProduct, activity)) {
                    DownloadLauncher.launchDownload(activity,
                            currentProduct.isLinked()
                                    ? currentProduct.getParent().getProduct() : currentProduct);
                }
                break;
            case R.id.restore:
                ActionLauncher.restorePurchases(activity, false, new RestoreDoneListener(this, callback));
                break;
            case R.id.app:
                DictionaryInfo productInfo = product;
                // The app button looks up the base with findDictionary(false), while buy and demo
                // pass true. If the base is in assets or downloaded, the product opens and the
                // click returns; otherwise the fallback runs.
                state = DictionaryDownloadManager.getInstance().getBaseState(productInfo,
                        productInfo.findDictionary(false));
                if (state == AvailabilityStatus.ASSETS || state == AvailabilityStatus.DOWNLOADED) {
                    ProductSelector.openProduct(activity, productInfo, state);
                    return;
                }
                callback.run();
                break;
            case R.id.demo:
                productInfo = product;
                // Demo is reported to analytics before the base state is checked, so the report is
                // sent whichever path follows.
                LaunchApplication.getInstance().getEvrivoService().sendCommerceAction(
                        new ProductInfo(productInfo), CommerceAction.DEMO);
                state = DictionaryDownloadManager.getInstance().getBaseState(productInfo,
                        productInfo.findDictionary(true));
                if (state == AvailabilityStatus.ASSETS || state == AvailabilityStatus.DOWNLOADED) {
                    ProductSelector.openProduct(activity, productInfo, state);
                } else if (state == AvailabilityStatus.MISSED) {
                    // A missing base leads to a yes/no dialog carrying a DemoRunnable that
                    // downloads all bases of the product.
                    String message = activity
                            .getString(R.string.need_download_base_before_continue);
                    DialogUtils.showYesNoDialog(activity,
                            message, new DemoRunnable(this, activity, productInfo));
                } else {
                    callback.run();
                }
                break;
        }
    }
}
