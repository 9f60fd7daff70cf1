/*
 * Runs serial verification behind a cancelable ProgressDialog: start shows the dialog and launches
 * a SerialVerifier, and cancel stops it and closes the dialog. Cancelling the dialog goes through
 * SerialManager, which flags the task first.
 */
package com.quaridex.container;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torvibex.ActionBarActivity;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.LinkedList;

/**
 * Serial verification task that shows a cancelable progress dialog
 * while it is running.
 *
 */
final class ProgressSerialTask extends SerialTask {

    /**
     * Read by SerialVerifier, which dismisses it when the result arrives.
     */
    ProgressDialog progressDialog;

    private AsyncTask<Void, Void, Object> verifyTask;

    ProgressSerialTask(ActionBarActivity activity, Dialog progressDialog,
                       LinkedList<DictionaryInfo> products, String serial) {
        super(activity, progressDialog, products, serial);
    }

    @Override
    protected final void start() {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.enter_serial_progress_text));
        dialog.setCancelable(true);
        // A back press can cancel, but a stray touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();

        progressDialog = dialog;
        verifyTask = new SerialVerifier(this);
        ActionLauncher.executeTask(verifyTask, new Void[0]);
    }

    @Override
    protected final void cancel() {
        // cancel(true) interrupts the worker, which ends its wait early; a finished task is left
        // alone.
        if (verifyTask.getStatus() != AsyncTask.Status.FINISHED) {
            verifyTask.cancel(true);
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
