/*
 * Gathers, off the main thread, the data a purchase restore needs, then hands it to a
 * brand-specific RestoreManager on the main thread. doInBackground waits briefly and then queries
 * in-app purchases. It also asks the migration client about each account of the owning
 * RestorePurchasesTask and, when the feature switch is off, fetches the IvsManager purchases, all
 * into one map. onPostExecute reports an ERROR pair when the map is missing or the in-app query
 * failed. Otherwise it wraps the same map in a RestoreResultCallback, so the restorer's later
 * results are added to it.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.accounts.Account;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.ivs.ApplicationHelper;
import com.quaridex.container.ivs.IvsManager;
import com.torvibex.component.features.core.FeatureSwitch;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.migration.MigratedProduct;
import com.evrivo.migration.MigrationClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

final class AccountSerialLoader extends AsyncTask {

    /**
     * Supplies the context, accounts, dialog and result sink; inAppRestorer is written back to it
     * so its cancel() can reach the migration.
     */
    final RestorePurchasesTask owner;

    AccountSerialLoader(RestorePurchasesTask restorepurchasestask) {
        owner = restorepurchasestask;
    }

    /**
     * Map keys: "in_app" holds a BillingHelper.PurchasesResult, "migration" holds a HashSet of DictionaryInfo,
     * and "ivs-serial" holds the IvsManager result.
     */
    private HashMap<String, Object> collectRestoreData() {
        // short pause before the purchases are queried
        synchronized (this) {
            // wait needs this object's monitor, hence synchronized(this); nothing in this class
            // notifies it, so it returns after about 789 ms, and an interrupt is swallowed.
            try {
                wait(789L);
            } catch (Exception exception) { }
        }
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        // The context is cast to Activity, so the owner must have been built with an Activity or
        // this throws ClassCastException.
        hashmap.put("in_app", new BillingHelper((Activity) owner.context).getPurchases());
        hashmap.put("migration", collectMigratedProducts());
        // The "ivs-serial" entry is added only when the switch is disabled, so consumers must
        // treat a missing key as normal.
        if (!FeatureSwitch.of(new ApplicationHelper(owner.context)).isEnabled())
        {
            hashmap.put("ivs-serial", IvsManager.fetchPurchases(owner.context));
        }
        return hashmap;
    }

    private HashSet<DictionaryInfo> collectMigratedProducts() {
        HashSet<DictionaryInfo> hashset = new HashSet<DictionaryInfo>();
        // With null accounts the returned set is empty, never null.
        if (owner.accounts != null)
        {
            for (Account account : owner.accounts)
            {
                Collection<MigratedProduct> collection;
                try
                {
                    collection = (new MigrationClient()).forAccount(account.name).getProducts();
                }
                catch (Exception exception)
                {
                    // accounts that cannot be queried are skipped
                    continue;
                }
                Catalog catalog = Catalog.getInstance();
                for (MigratedProduct product : collection)
                {
                    // Lookup goes by id first and falls back to the product code; a product
                    // matching neither is dropped, and the set discards entries equal to ones
                    // already added by another account.
                    DictionaryInfo dictionaryinfo = catalog.getProductById(String.valueOf(product.getId()));
                    if (dictionaryinfo == null)
                    {
                        dictionaryinfo = catalog.findProductByCode(product.getCode());
                    }
                    if (dictionaryinfo != null)
                    {
                        hashset.add(dictionaryinfo);
                    }
                }
            }
        }
        return hashset;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return collectRestoreData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        HashMap hashmap = (HashMap) obj;
        super.onPostExecute(hashmap);
        // Both failure branches close the dialog and report ERROR with the same message, formatted
        // with the catalog's about footer.
        if (hashmap == null)
        {
            owner.dismissDialog();
            owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.ERROR, owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] {
                Catalog.getInstance().getAboutFooter()
            })));
        }
        else
        if (((BillingHelper.PurchasesResult)hashmap.get("in_app")).error != null)
        {
            owner.dismissDialog();
            owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.ERROR, owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] {
                Catalog.getInstance().getAboutFooter()
            })));
        }
        else
        {
            // The callback keeps this map so the restorer's standalone and update results land
            // beside "in_app" and "migration" before SUCCESS is reported.
            RestoreResultCallback restoreresultcallback = new RestoreResultCallback(this, hashmap);
            owner.inAppRestorer = BrandSpecs.getInstance().createAdapter(owner.context, restoreresultcallback);
            owner.inAppRestorer.scanInstalledPackages((BillingHelper.PurchasesResult)hashmap.get("in_app"), (HashSet)hashmap.get("migration"));
        }
    }
}
