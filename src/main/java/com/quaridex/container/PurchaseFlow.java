/*
 * Base for one purchase of one catalog item. Subclasses start the purchase in start, release their
 * resources in cleanUp, and send outcomes to handleResult. handleResult clears the pending
 * purchase in PurchaseManager and then acts on the RestoreStatus.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Pair;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

abstract class PurchaseFlow {
    /**
     * Once this is true, handleResult still clears the pending purchase but no longer records a
     * success or shows an error.
     */
    boolean finished;
    final DictionaryInfo item;
    /**
     * Created by InAppBillingFlow in start. PurchaseActivityFlow does not create it.
     */
    ProgressDialog progressDialog;

    private PurchaseFlow(DictionaryInfo item) {
        this.item = item;
    }

    PurchaseFlow(DictionaryInfo item, byte marker) {
        this(item);
    }

    protected abstract void cleanUp();

    protected abstract void start(ActionBarActivity activity);

    /**
     * The flow first stops being the pending purchase, even when it is already finished. A finished
     * flow then shows nothing.
     */
    protected final void handleResult(ActionBarActivity activity, Pair<RestoreStatus, Object> data, BillingHelper.PurchaseInfo result) {
        PurchaseManager.clearPendingPurchase(PurchaseManager.getInstance(), this);
        if (!finished) {
            // SUCCESS passes the item, the message and the purchase info to PurchaseManager. ERROR
            // shows data.second in a message dialog, CANCELED does nothing, and any other status
            // throws.
            switch (data.first) {
                case SUCCESS:
                    PurchaseManager.getInstance().onPurchaseDone(activity, item, (String) data.second, result);
                    break;
                case ERROR:
                    DialogUtils.showMessageDialog(activity, (String) data.second);
                    break;
                case CANCELED:
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * By default the activity result is reported as not handled.
     */
    protected boolean onActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
