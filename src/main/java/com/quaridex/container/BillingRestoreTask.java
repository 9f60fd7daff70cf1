/*
 * Runs a restore through the in-app billing helper rather than an AsyncTask. start() optionally
 * shows the dialog and asks the helper to restore the catalog's in-app group, and
 * BillingRestoreListener receives the result. Activity results are forwarded to the helper.
 * cancel() closes the dialog, stops any RestoreManager migration and releases the helper.
 */
package com.quaridex.container;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.quaridex.container.catalog.Catalog;
import com.torvibex.vending.iap.helper.IapHelper;
import com.evrivo.core.BuildMode;

import java.util.ArrayList;

final class BillingRestoreTask extends RestoreFlow {

    RestoreManager inAppRestorer;
    private IapHelper billingClient;

    private BillingRestoreTask(Activity activity, boolean flag, Account aaccount[]) {
        super(activity, flag, aaccount, (byte) 0);
        // The helper's second argument is 1 in any non-release build mode and 0 in release.
        billingClient = new IapHelper(activity, BuildMode.current != BuildMode.RELEASE ? 1 : 0);
    }

    /**
     * The byte parameter is ignored; it only selects this package-private constructor.
     */
    BillingRestoreTask(Activity activity, boolean flag, Account aaccount[], byte byte0) {
        this(activity, flag, aaccount);
    }

    @Override
    protected final void cancel() {
        dismissDialog();
        if (inAppRestorer != null)
        {
            RestoreManager.cancelMigration(inAppRestorer);
        }
        disposeBilling();
    }

    /**
     * Stop, then dispose; both cancel() and the listener's result handling call this.
     */
    final void disposeBilling() {
        billingClient.stop();
        billingClient.dispose();
    }

    @Override
    protected final boolean onActivityResult(int i, int j, Intent intent) {
        return billingClient.handleActivityResult(i, j, intent);
    }

    @Override
    protected final void restoreProducts(ArrayList<String> arraylist) {
        // This flow restores only through start(); calling this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected final void start() {
        // The dialog is shown only when showUi is false.
        if (!showUi)
        {
            showDialog();
        }
        billingClient.restorePurchases(Catalog.getInstance().getInAppGroupId(), new BillingRestoreListener(this));
    }
}
