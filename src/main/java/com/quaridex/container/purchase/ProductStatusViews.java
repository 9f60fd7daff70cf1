/*
 * Controls a product's status area: purchase buttons, pause button, progress bar, status texts and
 * an optional state text. Everything starts hidden, and showView makes the shared root visible as
 * soon as any child is shown. bind wires the buttons, lets the main download button update the
 * area, decides whether to offer buy, then updates the components. showDownloadState renders
 * progress or the demo button from the base state.
 */
package com.quaridex.container.purchase;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandSpecs;

import java.util.Locale;

public final class ProductStatusViews {
    public final View root;
    public final BuyButtons buyButtons;
    public final Button pauseButton;
    private final TextView statusLeft;
    private final TextView statusRight;
    private final ProgressBar progressBar;

    /**
     * Null when the layout has no state view, so every use must check for it.
     */
    @Nullable
    public final TextView stateText;

    public ProductStatusViews(View root) {
        this.root = root;

        root.setVisibility(View.GONE);

        buyButtons = new BuyButtons(this, root.findViewById(R.id.buy_container));
        pauseButton = (Button) root.findViewById(R.id.pause);
        pauseButton.setVisibility(View.GONE);
        stateText = (TextView) root.findViewById(R.id.state);
        if (stateText != null) {
            stateText.setVisibility(View.GONE);
        }
        statusLeft = (TextView) root.findViewById(R.id.status_left);
        statusLeft.setVisibility(View.GONE);
        statusRight = (TextView) root.findViewById(R.id.status_right);
        statusRight.setVisibility(View.GONE);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    public final void showDownloadState(Activity activity, DictionaryInfo product) {
        DictionaryDownloadManager downloadManager = DictionaryDownloadManager.getInstance();
        // Any base state other than the four handled below throws IllegalArgumentException.
        switch (downloadManager.getBaseState(product, product.findDictionary(true))) {
            case DOWNLOADING: {
                DownloadTask downloadTask = downloadManager.getDownloadTask(product.findDictionary(true));
                if (DownloadTask.isSizeKnown(downloadTask)) {
                    statusLeft.setText(activity.getString(R.string.download_size_of,
                            SizeFormatter.formatSize(downloadTask.downloadedBytes),
                            SizeFormatter.formatSize(downloadTask.request.size)));
                    // With 5 MB of 20 MB downloaded, 5/20*100 gives 25. The int cast truncates, so
                    // 99.9 shows as 99.
                    int percents = (int) ((double) downloadTask.downloadedBytes / downloadTask.request.size * 100.);
                    statusRight.setText(String.format(Locale.US, "%d%%", percents));
                    showView(statusRight, View.VISIBLE);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(percents);
                } else {
                    statusLeft.setText(BrandSpecs.getInstance().getDownloadingText(
                            activity.getApplicationContext()));
                    progressBar.setIndeterminate(true);
                }
                showView(statusLeft, View.VISIBLE);
                showView(progressBar, View.VISIBLE);
                // While downloading, pause is shown and buy is hidden. bind reads pause's
                // visibility to decide whether to show buy.
                showView(pauseButton, View.VISIBLE);
                showView(buyButtons.buyButton, View.GONE);
                break;
            }
            case ASSETS:
            case DOWNLOADED: {
                buyButtons.showButtons(buyButtons.demoButton);
                // The content description records which of the two base states put the demo button
                // up.
                buyButtons.demoButton.setContentDescription("DOWNLOADED");
                break;
            }
            case MISSED: {
                buyButtons.showButtons(buyButtons.demoButton);
                buyButtons.demoButton.setContentDescription("MISSED");
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only VISIBLE propagates to root. Hiding a child never hides root, even when that child was
     * the last one shown.
     */
    public final void showView(View view, int visibility) {
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            root.setVisibility(visibility);
        }
    }

    public final void showProductName(DictionaryInfo product, ComponentDownloadButton button) {
        // Only ASSETS and DOWNLOADED change anything, showing the app button with the brand's
        // launch label. Other states leave the buttons as they are.
        switch (button.button.getState(product)) {
            case ASSETS:
            case DOWNLOADED:
                buyButtons.appButton.setText(BrandSpecs.getInstance().getLaunchLabel(product));
                buyButtons.showButtons(buyButtons.appButton);
                break;
        }
    }

    public final void bind(
            ComponentDownloadButton button,
            ComponentDownloadButton[] components,
            ActionBarActivity activity,
            DictionaryInfo product,
            Runnable callback
    ) {
        boolean installed;
        // A collection counts as installed once no pending rule is both satisfied and missing its
        // product. Any other product asks isInstalled.
        if (product.isCollection()) {
            installed = !Catalog.getInstance().getProductGroups().hasPendingRule();
        } else {
            installed = product.isInstalled();
        }
        boolean notDuplicate = product.isAvailableForDownload();
        PriceDiscount discount = product.getTitleInfo();

        // Click targets are set first, before any button can be shown for this product.
        buyButtons.setTarget(activity, product, callback);
        pauseButton.setOnClickListener(new ProductClickListener(this, product, callback));

        button.button.update(this, activity, product, callback);
        // Pause visibility is read after the main button's update, so whatever that update showed
        // counts here. Buy appears only for an uninstalled product with no pause on screen.
        if (!installed && !(pauseButton.getVisibility() == View.VISIBLE)) {
            // A positive percent shows the formatted discount; otherwise the brand's buy text is
            // used.
            if (discount.percent > 0 ) {
                buyButtons.buyButton.setText(SizeFormatter.formatDiscount(discount));
            } else {
                buyButtons.buyButton.setText(
                    BrandSpecs.getInstance().getBuyButtonText(activity, discount));
            }
            buyButtons.showButtons(buyButtons.buyButton);
        }
        for (ComponentDownloadButton component : components) {
            // Components are updated only when the product is installed or available for download;
            // otherwise every one is skipped.
            if (!installed && !notDuplicate) {
                continue;
            }
            component.button.update(this, activity, product, callback);
        }
    }

}
