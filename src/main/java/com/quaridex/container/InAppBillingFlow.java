/*
 * Runs an in-app purchase through IapHelper. start shows a cancelable progress dialog and requests
 * the item list, and the callback chain then pays and reports through handleResult. cleanUp stops
 * the helper and hides the dialog if it is still visible, and activity results are forwarded to
 * the helper.
 */
package com.quaridex.container;

import android.app.ProgressDialog;
import android.content.Intent;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.vending.iap.helper.IapHelper;
import com.evrivo.core.BuildMode;

final class InAppBillingFlow extends PurchaseFlow {
    /**
     * Created in the constructor and used by InAppBillingCallback and VerificationCallback.
     * shutdown stops it before disposing it.
     */
    IapHelper billingHelper;

    private InAppBillingFlow(ActionBarActivity activity, DictionaryInfo item) {
        super(item, (byte) 0);
        // Passes 1 for any build mode other than RELEASE and 0 for RELEASE.
        this.billingHelper = new IapHelper(activity, BuildMode.current != BuildMode.RELEASE ? 1 : 0);
    }

    InAppBillingFlow(ActionBarActivity activity, DictionaryInfo item, byte marker) {
        this(activity, item);
    }

    final void shutdown() {
        this.billingHelper.stop();
        this.billingHelper.dispose();
    }

    @Override
    protected final void cleanUp() {
        this.shutdown();
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected final void start(ActionBarActivity activity) {
        // The dialog is created before getItemList is called, because every callback path
        // dismisses it. A back press cancels it, which cancels the purchase through
        // PurchaseCancelListener, but touches outside the dialog do not.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(activity.getString(R.string.iap_in_progress));
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new PurchaseCancelListener(this));
        this.progressDialog.show();
        this.billingHelper.getItemList(Catalog.getInstance().getInAppGroupId(), new InAppBillingCallback(this, activity));
    }

    @Override
    protected final boolean onActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data) {
        // Returns whatever the helper reports about consuming this result.
        return this.billingHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
