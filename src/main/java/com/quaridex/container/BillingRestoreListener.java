/*
 * Handles the outcome of the billing client's restore call for BillingRestoreTask, releasing the
 * client first. On error the dialog closes and the owner gets CANCELED when authentication was
 * cancelled, or ERROR with a message chosen for the error. On success it wraps the returned items
 * as a PurchasesResult. It then marks each catalog in-app product missing from them as refunded,
 * lists it under "refund", and starts the brand's RestoreManager with a BillingResultCallback over
 * the same map.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.util.Pair;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.vending.iap.errors.IapError;
import com.torvibex.vending.billing.result.BillingResult;
import com.torvibex.vending.billing.result.listener.BillingResultListener;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

final class BillingRestoreListener implements BillingResultListener {

    final BillingRestoreTask owner;

    BillingRestoreListener(BillingRestoreTask billingrestoretask) {
        owner = billingrestoretask;
    }

    @Override
    public final void onResult(BillingResult result) {
        // Runs on every result, success or failure, before anything else.
        owner.disposeBilling();
        if (result.error != null)
        {
            owner.dismissDialog();
            if (IapError.AUTHENTICATION_CANCELED == result.error)
            {
                // Both pair slots carry CANCELED; no message string is built.
                owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.CANCELED, RestoreStatus.CANCELED));
                return;
            }
            owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.ERROR, owner.context.getString(IapUtils.getErrorStringResId(result.error))));
        } else
        {
            // No "migration" key is stored, so the restorer below receives null for the migrated
            // set.
            HashMap hashmap = new HashMap(1);
            ArrayList arraylist = IapUtils.toPurchaseList(result.items);
            BillingHelper.PurchasesResult purchaseResult = new BillingHelper.PurchasesResult(null, arraylist);
            hashmap.put("in_app", purchaseResult);
            Catalog catalog = Catalog.getInstance();
            Iterator iterator = catalog.getProducts().iterator();
            while (iterator.hasNext())
            {
                DictionaryInfo dictionaryinfo = (DictionaryInfo)iterator.next();
                if (Discounts.IN_APP == Discounts.of(dictionaryinfo))
                {
                    boolean flag = false;
                    Iterator iterator1 = arraylist.iterator();
                    while (iterator1.hasNext()) 
                    {
                        // Matching compares the catalog code with each purchase's productId; the
                        // inner loop stops at the first match.
                        if (!dictionaryinfo.code.equals(((BillingHelper.PurchaseInfo)iterator1.next()).productId))
                        {
                            continue;
                        }
                        flag = true;
                        break;
                    }
                    // owned in-app products that are no longer purchased are collected as refunds
                    if (!flag)
                    {
                        // The "refund" list is created on the first unmatched product, so the key
                        // is absent when every in-app product is still purchased.
                        Discounts.markRefunded(dictionaryinfo);
                        ArrayList arraylist1 = (ArrayList)hashmap.get("refund");
                        if (arraylist1 == null)
                        {
                            arraylist1 = new ArrayList();
                            hashmap.put("refund", arraylist1);
                        }
                        arraylist1.add(dictionaryinfo);
                    }
                }
            }
            // Storing the restorer on the owner lets BillingRestoreTask.cancel() stop its
            // migrations.
            BillingResultCallback billingresultcallback = new BillingResultCallback(this, hashmap);
            owner.inAppRestorer = BrandSpecs.getInstance().createAdapter(owner.context, billingresultcallback);
            owner.inAppRestorer.scanInstalledPackages((BillingHelper.PurchasesResult)hashmap.get("in_app"), (HashSet)hashmap.get("migration"));
        }
    }
}
