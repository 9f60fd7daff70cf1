/*
 * Builds its child views in code and, on each update, reads the component's state from
 * DictionaryDownloadManager to show the matching controls. update does nothing until setComponent
 * has set catalogItem. views is rebuilt on every update and on reset. Only the missing and
 * downloading states change anything: missing arms the download button, while downloading shows
 * the status text, progress bar and cancel button. Both states make the control visible and run
 * the onAppear callback.
 */
package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.R;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.purchase.ProductStatusViews;
import com.torvibex.ActionBarActivity;

/**
 * Download control of one catalog component (a dictionary base, sound or picture pack): a download
 * button while it is missing, a progress bar and a cancel button while it downloads, nothing once
 * it is on the device.
 */
public class DownloadButton extends LinearLayout {

    public CatalogItem catalogItem;
    private Runnable onAppear;
    private DownloadButtonViews views;

    public DownloadButton(Context context) {
        super(context);
        init(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        Button download = new Button(context);
        download.setId(R.id.download);
        addView(download);
        Button pause = new Button(context);
        pause.setId(R.id.pause);
        pause.setText(android.R.string.cancel);
        addView(pause);
        TextView left = new TextView(context);
        left.setId(R.id.status_left);
        addView(left);
        TextView right = new TextView(context);
        right.setId(R.id.status_right);
        addView(right);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(R.id.progress_bar);
        // Indeterminate, so the bar shows activity rather than a percentage.
        progress.setIndeterminate(true);
        addView(progress);
        // Built last, once every child above has been added.
        views = new DownloadButtonViews(this);
    }

    /**
     * A sound pack is of no use without the dictionary, so for a product not yet installed all its
     * bases are downloaded together; returns whether that was done.
     */
    public static boolean handleSoundDownload(ActionBarActivity activity, DictionaryInfo product, ProductStatusViews target) {
        // An installed product is left alone and gives false; otherwise the result is whatever
        // downloading every base of the product returns.
        if (product.isInstalled()) {
            return false;
        }
        return DictionaryDownloadManager.downloadAllBases(activity, product);
    }

    public void reset() {
        // Dropping the component makes update return early until setComponent is called again.
        catalogItem = null;
        views = new DownloadButtonViews(this);
    }

    public void setComponent(CatalogItem item) {
        this.catalogItem = item;
    }

    public void setOnAppearCallback(Runnable onAppear) {
        this.onAppear = onAppear;
    }

    public AvailabilityStatus getState(DictionaryInfo product) {
        return DictionaryDownloadManager.getInstance().getBaseState(product, catalogItem);
    }

    public void update(ProductStatusViews target, ActionBarActivity activity, DictionaryInfo product, Runnable onDone) {
        // Rebuilt before the null check, so this happens even when nothing else does.
        views = new DownloadButtonViews(this);
        if (catalogItem == null) {
            return;
        }
        // Any other state changes nothing here, so the views keep whatever visibility they already
        // had.
        switch (getState(product)) {
        case MISSED:
            views.downloadButton.setText(DictionaryDownloadManager.buildDownloadText(getContext(), product, catalogItem,
                    views.downloadButton, null, null));
            // Each update makes a new listener, bound to this button and to the activity, product,
            // target and onDone of this call.
            views.downloadButton.setOnClickListener(new DownloadClickListener(this, activity, product, target, onDone));
            views.downloadButton.setVisibility(View.VISIBLE);
            appear();
            break;
        case DOWNLOADING:
            views.statusLeft.setText(DictionaryDownloadManager.buildDownloadingText(getContext(), product, catalogItem,
                    views.statusLeft, null, null));
            views.statusLeft.setVisibility(View.VISIBLE);
            views.progressBar.setVisibility(View.VISIBLE);
            // The cancel button's listener is bound to the product and to this call's onDone.
            views.pauseButton.setOnClickListener(new DictionaryClickListener(this, product, onDone));
            views.pauseButton.setVisibility(View.VISIBLE);
            appear();
            break;
        default:
            break;
        }
    }

    private void appear() {
        // Runs on every update that lands in one of these two states, so onAppear can be called
        // many times.
        setVisibility(View.VISIBLE);
        if (onAppear != null) {
            onAppear.run();
        }
    }
}
