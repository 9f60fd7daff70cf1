/*
 * Buys an item by launching PurchaseActivity for a result with request code 666, then turns the
 * returned result code and extras into a RestoreStatus and a message for handleResult. Purchase
 * data from INAPP_PURCHASE_DATA, when present, is passed along with every outcome. cleanUp has
 * nothing to release.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.content.Intent;
import android.util.Pair;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.vending.PurchaseActivity;

import java.util.ArrayList;

final class PurchaseActivityFlow extends PurchaseFlow {
    private PurchaseActivityFlow(DictionaryInfo item) {
        super(item, (byte) 0);
    }

    PurchaseActivityFlow(DictionaryInfo item, byte marker) {
        this(item);
    }

    @Override
    protected final void cleanUp() {
    }

    @Override
    protected final void start(ActionBarActivity activity) {
        // The list holds only this item's code. The same 666 is sent as the BILLING_ACTION extra
        // and used as the request code.
        ArrayList<String> purchasedItemList = new ArrayList<>(1);
        purchasedItemList.add(this.item.code);
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), PurchaseActivity.class).putStringArrayListExtra("PURCHASE_INFO", purchasedItemList).putExtra("BILLING_ACTION", 666), 666);
    }

    @Override
    protected final boolean onActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data) {
        boolean handled = true;
        BillingHelper.PurchaseInfo result;
        // Results for any other request code return false, so that another handler can take them.
        if (requestCode != 666) {
            handled = false;
        } else {
            if (data == null || !data.hasExtra("INAPP_PURCHASE_DATA")) {
                result = null;
            } else {
                result = (BillingHelper.PurchaseInfo) data.getSerializableExtra("INAPP_PURCHASE_DATA");
            }
            // -1 is Activity.RESULT_OK and counts as success with no message. Otherwise, a null
            // intent or a missing BILLING_RESULT extra gives the generic buy error.
            if (resultCode == -1) {
                this.handleResult(activity, Pair.create(RestoreStatus.SUCCESS, (Object) null), result);
            } else if (data == null || !data.hasExtra("BILLING_RESULT")) {
                this.handleResult(activity, Pair.create(RestoreStatus.ERROR, activity.getString(R.string.in_app_buy_error)), result);
            } else {
                BillingHelper.Error billingResult = (BillingHelper.Error) data.getSerializableExtra("BILLING_RESULT");
                // USER_CANCELED becomes CANCELED and shows nothing. ALREADY_OWNED is treated as
                // SUCCESS with the already-owned message. ITEM_UNAVAILABLE becomes ERROR with its
                // own message, and any other error gets the generic buy error.
                switch (billingResult) {
                    case USER_CANCELED: {
                        this.handleResult(activity, Pair.create(RestoreStatus.CANCELED, RestoreStatus.CANCELED), result);
                        break;
                    }
                    case ALREADY_OWNED: {
                        this.handleResult(activity, Pair.create(RestoreStatus.SUCCESS, activity.getString(R.string.in_app_buy_allready_owned)), result);
                        break;
                    }
                    case ITEM_UNAVAILABLE: {
                        this.handleResult(activity, Pair.create(RestoreStatus.ERROR, activity.getString(R.string.in_app_buy_item_unavailable)), result);
                        break;
                    }
                    default: {
                        this.handleResult(activity, Pair.create(RestoreStatus.ERROR, activity.getString(R.string.in_app_buy_error)), result);
                    }
                }
            }
        }
        return handled;
    }
}
