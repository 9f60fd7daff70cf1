/*
 * Restarts a failed base download from the error dialog's try-again button. It copies the owner
 * dialog, activity, product and base from the failed BaseDownloadListener and builds a new
 * cancelable progress dialog from the download layout. A fresh listener bound to the new views is
 * registered, then downloadBase runs again, and the progress dialog closes if that returns false.
 * The steps match DownloadClickListener's download branch, so the two must be kept in step.
 */
package com.quaridex.container;

import android.content.DialogInterface;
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

final class RetryDownloadRunnable implements Runnable {
    final BaseDownloadListener listener;

    RetryDownloadRunnable(BaseDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The old listener only supplies data; its views and progress dialog, already dismissed on
        // error, are not reused.
        MissingSoundDialog owner = this.listener.dialog;
        ActionBarActivity activity = this.listener.activity;
        DictionaryInfo manager = this.listener.manager;
        CatalogItem item = this.listener.base;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(R.layout.mpenreader_download, null);
        ProgressBar progressBar = (ProgressBar) content.findViewById(R.id.progress_bar);
        TextView statusLeft = (TextView) content.findViewById(R.id.status_left);
        TextView statusRight = (TextView) content.findViewById(R.id.status_right);
        DialogBuilder builder = (new DialogBuilder()).setCustomView(content);
        boolean cancelable = true;
        DialogInterface.OnCancelListener cancelListener = new DownloadCancelListener(owner, manager, item);
        CommonDialog progressDialog = CommonDialog.create(activity, builder.setCancelable(cancelable, cancelListener));
        progressDialog.show();
        WeakReference activityRef = new WeakReference(activity);
        // Registered before downloadBase, as in DownloadClickListener, so the new task's first
        // state change reaches it.
        DictionaryDownloadManager.getInstance().addTaskListener(new BaseDownloadListener(owner, activityRef, statusLeft, activity, progressBar, statusRight, item, progressDialog, manager));
        if(!DictionaryDownloadManager.downloadBase(activity, manager, item)) {
            progressDialog.dismiss();
        }

    }
}
