/*
 * An AsyncTask that checks whether the first id in its argument list appears among the owned
 * "inapp" product ids, scanning continuation pages until it is found. It reports 1 or 0 under
 * "BILLING_RESULT" with RESULT_OK and finishes the hosting activity; a billing error or
 * RemoteException gives RESULT_CANCELED.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class IsPurchasedTask extends AsyncTask<ArrayList<String>, Integer, Boolean> {

    private IInAppBillingService billing = null;
    private Activity act = null;

    public IsPurchasedTask(IInAppBillingService billing, Activity act) {
        super();
        this.act = act;
        this.billing = billing;
    }

    @Override
    protected Boolean doInBackground(ArrayList<String>... params) {
        // Only the first element is checked; an empty list throws before any billing call.
        String idToCheck = params[0].get(0);
        String continuationToken = null;
        try {
            do {
                Bundle purchaseItems = billing.getPurchases(3, act.getPackageName(),
                        "inapp", continuationToken);
                int response = purchaseItems.getInt("RESPONSE_CODE");
                if (response != 0) {
                    return null;
                }
                final ArrayList<String> listOfPurchases = purchaseItems
                        .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (String s : listOfPurchases) {
                    // A match returns at once without fetching the remaining pages.
                    if (s.equals(idToCheck))
                        return true;
                }
                continuationToken = purchaseItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);

            return false;

        } catch (RemoteException e) {
            return null;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The Boolean is null only on failure, which keeps an error apart from a plain "not
        // purchased" false.
        if (aBoolean == null) {
            act.setResult(Activity.RESULT_CANCELED);
            act.finish();
        } else {
            act.setResult(Activity.RESULT_OK, new Intent().putExtra("BILLING_RESULT",
                    aBoolean ? 1 : 0));
            act.finish();
        }
    }
}
