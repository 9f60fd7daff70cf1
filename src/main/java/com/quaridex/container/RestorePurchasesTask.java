/*
 * Restore flow that runs its work as AsyncTasks. start() makes sure BillingManager is running,
 * optionally shows the dialog and launches AccountSerialLoader; restoreProducts launches
 * InAppRestoreTask instead. The last task launched is kept, so cancel() can stop it if unfinished
 * before closing the dialog and cancelling any RestoreManager migration.
 */
package com.quaridex.container;

import android.accounts.Account;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import java.util.ArrayList;

final class RestorePurchasesTask extends RestoreFlow {

    private AsyncTask currentTask;
    /**
     * Set by AccountSerialLoader when package scanning starts.
     */
    RestoreManager inAppRestorer;

    private RestorePurchasesTask(ContextWrapper contextwrapper, boolean flag, Account aaccount[]) {
        super(contextwrapper, flag, aaccount, (byte) 0);
    }

    /**
     * The byte argument is ignored.
     */
    RestorePurchasesTask(ContextWrapper contextwrapper, boolean flag, Account aaccount[], byte byte0) {
        this(contextwrapper, flag, aaccount);
    }

    @Override
    protected final void cancel() {
        if (currentTask.getStatus() != android.os.AsyncTask.Status.FINISHED)
        {
            // cancel(true) may interrupt the worker, and a cancelled AsyncTask calls onCancelled
            // instead of onPostExecute, so no result is reported from it.
            currentTask.cancel(true);
        }
        dismissDialog();
        if (inAppRestorer != null)
        {
            RestoreManager.cancelMigration(inAppRestorer);
        }
    }

    @Override
    protected final void restoreProducts(ArrayList<String> products) {
        InAppRestoreTask inappRestoreTask = new InAppRestoreTask(this, products);
        ActionLauncher.executeAsync(inappRestoreTask, new Void[0]);
        currentTask = inappRestoreTask;
    }

    @Override
    protected final void start() {
        if (!BillingManager.getInstance().isRunning())
        {
            BillingManager.getInstance().start(context);
        }
        if (!showUi)
        {
            showDialog();
        }
        AccountSerialLoader accountSerialLoader = new AccountSerialLoader(this);
        ActionLauncher.executeAsync(accountSerialLoader, new Void[0]);
        currentTask = accountSerialLoader;
    }
}
