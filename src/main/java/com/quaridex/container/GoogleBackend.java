/*
 * Runs the Google product query on a ProductQueryTask and cancels that task on stop.
 */
package com.quaridex.container;

import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.torvibex.vending.BillingHelper;

final class GoogleBackend extends BillingBackend {

    private AsyncTask<Void, Void, BillingHelper.ProductsResult> task;

    GoogleBackend(ContextWrapper context) {
        super(context);
    }

    @Override
    protected final void startBilling() {
        task = new ProductQueryTask(this);
        ActionLauncher.executeTask(task, new Void[0]);
    }

    @Override
    protected final void stopBilling() {
        if (task.getStatus() != AsyncTask.Status.FINISHED) {
            // Passing true interrupts the worker, ending its pause early; a cancelled AsyncTask
            // skips onPostExecute, so onResult is not called.
            task.cancel(true);
        }
    }

}
