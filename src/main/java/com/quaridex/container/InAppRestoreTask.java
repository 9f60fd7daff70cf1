/*
 * Queries the in-app purchases in the background for RestorePurchasesTask.restoreProducts. When
 * the query reports an error, the owner gets ERROR with the footer-formatted message. Otherwise it
 * gets SUCCESS with a map holding the result under "in_app". Unlike AccountSerialLoader, it adds
 * no migration or IvsManager data and does not touch the dialog.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import com.quaridex.container.catalog.Catalog;

import java.util.ArrayList;
import java.util.HashMap;

final class InAppRestoreTask extends AsyncTask {

    final RestorePurchasesTask owner;
    final ArrayList ownedSkus;

    InAppRestoreTask(RestorePurchasesTask restorepurchasestask, ArrayList arraylist) {
        owner = restorepurchasestask;
        ownedSkus = arraylist;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Requires the owner's context to be an Activity, as the cast shows.
        return new BillingHelper((Activity) owner.context).getPurchases();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        BillingHelper.PurchasesResult result = (BillingHelper.PurchasesResult)obj;
        super.onPostExecute(result);
        if(result.error != null)
        {
            owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.ERROR, owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] {
                Catalog.getInstance().getAboutFooter()
            })));
        }
        else
        {
            HashMap hashmap = new HashMap();
            hashmap.put("in_app", result);
            owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.SUCCESS, hashmap));
        }
    }
}
