/*
 * An AsyncTask that fetches SKU detail JSON strings for the given product ids from a billing
 * service bound by the caller, in batches of 20. It hands them to the hosting activity as its
 * result and finishes it. A non-empty list is returned under "PURCHASE_INFO" with RESULT_OK; a
 * failure or an empty list gives RESULT_CANCELED.
 */
package com.torvibex.vending;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class GetItemsInfoTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<String>> {


    private IInAppBillingService billing = null;
    private Activity act = null;

    public GetItemsInfoTask(IInAppBillingService billing, Activity act) {
        super();
        this.act = act;
        this.billing = billing;
    }

    @Override
    protected ArrayList<String> doInBackground(ArrayList<String>... params) {
        try {
            ArrayList<String> allIds = params[0];
            int step = 20; // ids per request
            // The split works as in BillingHelper: 45 ids give 3 requests of 20, 20 and 5.
            int numOfRequests = (int)Math.ceil(allIds.size() / (double) step);
            ArrayList<ArrayList<String>> list20PerList = new ArrayList<ArrayList<String>>(numOfRequests);
            for (int i = 0; i < numOfRequests; i++ ) {
                ArrayList<String> tempList = new ArrayList<String>(step);
                for (int k = 0; k < allIds.size() - i*step && k < step; k++) {
                   tempList.add(allIds.get(i*step+k));
                }
                list20PerList.add(tempList);
            }

            ArrayList<String> products = new ArrayList<String>();

            for (int i = 0; i < numOfRequests; i++) {
                final Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST",
                        list20PerList.get(i));
                Bundle skuDetails = billing.getSkuDetails(3,
                        act.getPackageName(), "inapp", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");
                if (response != 0) {
                    // A non-zero response code on any batch abandons the whole query.
                    return null;
                }
                final ArrayList<String> productsOfCurrReq =
                        skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : productsOfCurrReq) {
                    // The detail strings are kept as raw JSON and are not parsed here.
                    products.add(thisResponse);
                }
            }
            return products;

        } catch (RemoteException e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<String> stringArrayList) {
        // An empty list is treated like a failure, so an id list with no known products cancels.
        if (stringArrayList == null || stringArrayList.size() < 1) {
            act.setResult(Activity.RESULT_CANCELED);
            act.finish();
        } else {
            act.setResult(Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("PURCHASE_INFO", stringArrayList));
            act.finish();
        }
    }
}
