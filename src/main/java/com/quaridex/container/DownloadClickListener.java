/*
 * Handles the missing-sound dialog's download button. With no game base it opens ProductActivity
 * for the current product's code; otherwise it builds a cancelable progress dialog from the
 * download layout and registers a BaseDownloadListener bound to that dialog's views. It then
 * starts the base download. Either way the missing-sound dialog closes.
 */
package com.quaridex.container;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.CommonDialog;
import com.quaridex.container.dialogs.DialogBuilder;
import com.torvibex.ActionBarActivity;

import java.lang.ref.WeakReference;

final class DownloadClickListener implements View.OnClickListener {
    final MissingSoundDialog dialog;

    final CatalogItem base;

    final ActionBarActivity activity;

    final DictionaryInfo manager;

    DownloadClickListener(MissingSoundDialog dialog, CatalogItem base, ActionBarActivity activity, DictionaryInfo manager) {
        this.dialog = dialog;
        this.base = base;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // A null base, as passed by MissingSoundDialog from findGameByName, sends the user to the
        // product page keyed by the product code.
        if (this.base == null) {
            Intent intent = new Intent(this.activity, ProductActivity.class);
            String productId = this.manager.code;
            intent.putExtra("product_id", productId);
            this.activity.startActivity(intent);
            this.dialog.dismiss();
        } else {
            CatalogItem item = this.base;
            MissingSoundDialog owner = this.dialog;
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View content = inflater.inflate(R.layout.mpenreader_download, null);
            ProgressBar progressBar = (ProgressBar) content.findViewById(R.id.progress_bar);
            TextView statusLeft = (TextView) content.findViewById(R.id.status_left);
            TextView statusRight = (TextView) content.findViewById(R.id.status_right);
            DialogBuilder builder = (new DialogBuilder()).setCustomView(content);
            boolean cancelable = true;
            // Canceling the progress dialog deletes the base from its default locations through
            // DownloadCancelListener.
            DialogInterface.OnCancelListener cancelListener = new DownloadCancelListener(owner, this.manager, item);
            CommonDialog progressDialog = CommonDialog.create(this.activity, builder.setCancelable(cancelable, cancelListener));
            progressDialog.show();
            WeakReference activityRef = new WeakReference(this.activity);
            // Registering before the download starts lets the listener receive the first state
            // change of the new task.
            DictionaryDownloadManager.getInstance().addTaskListener(new BaseDownloadListener(owner, activityRef, statusLeft, this.activity, progressBar, statusRight, item, progressDialog, this.manager));
            // When downloadBase returns false, the progress dialog that was just shown is closed
            // at once.
            if (!DictionaryDownloadManager.downloadBase(this.activity, this.manager, item)) {
                progressDialog.dismiss();
            }

            // The missing-sound dialog closes in both branches; from here the progress dialog
            // alone tracks the download.
            this.dialog.dismiss();
        }
    }
}
