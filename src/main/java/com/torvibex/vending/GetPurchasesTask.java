/*
 * An AsyncTask that collects the purchase-data JSON strings for all owned "inapp" items across
 * every continuation page. It returns them to the hosting activity under "BILLING_RESULT" with
 * RESULT_OK and finishes it; a failure gives RESULT_CANCELED. The task parameters are not used.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class GetPurchasesTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<String>> {

    private IInAppBillingService billing = null;
    private Activity act = null;

    public GetPurchasesTask(IInAppBillingService billing, Activity act) {
        super();
        this.act = act;
        this.billing = billing;
    }

    @Override
    protected ArrayList<String> doInBackground(ArrayList<String>... params) {

        // Purchases from all pages are gathered here in page order.
        ArrayList<String> result = new ArrayList<String>();
        String continuationToken = null;
        try {
            do {
                Bundle purchaseItems = billing.getPurchases(3, act.getPackageName(),
                        "inapp", continuationToken);
                int response = purchaseItems.getInt("RESPONSE_CODE");
                // A non-zero code on any page returns null, dropping pages already collected.
                if (response != 0) {
                    return null;
                }
                final ArrayList<String> listOfPurchases = purchaseItems
                        .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                result.addAll(listOfPurchases);
                continuationToken = purchaseItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);

            return result;

        } catch (RemoteException e) {
            return null;
        }

    }

    @Override
    protected void onPostExecute(ArrayList<String> stringArrayList) {
        // Only null counts as failure; an empty purchase list still gives RESULT_OK.
        if (stringArrayList == null) {
            act.setResult(Activity.RESULT_CANCELED);
            act.finish();
        } else {
            act.setResult(Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("BILLING_RESULT", stringArrayList));
            act.finish();
        }
    }
}
