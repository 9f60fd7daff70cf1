/*
 * Receives the RestoreManager's results for the billing-based restore, closes the dialog and adds
 * non-empty results to the shared map under "standalones" and "updates". With the feature switch
 * enabled, SUCCESS is reported right away. Otherwise SerialLoadTask adds the IvsManager purchases
 * first and reports SUCCESS itself.
 */
package com.quaridex.container;

import android.util.Pair;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.ivs.ApplicationHelper;
import com.torvibex.component.features.core.FeatureSwitch;

import java.util.HashMap;
import java.util.LinkedList;

final class BillingResultCallback implements RestoreCallback2 {

    final BillingRestoreListener owner;
    /**
     * The map built by BillingRestoreListener; it is mutated here and passed on.
     */
    final HashMap results;

    BillingResultCallback(BillingRestoreListener billingrestorelistener, HashMap hashmap) {
        owner = billingrestorelistener;
        results = hashmap;
    }

    @Override
    public final void onRestoreResult(HashMap<DictionaryInfo, Boolean> hashmap, LinkedList<String> linkedlist) {
        owner.owner.dismissDialog();
        // Empty inputs leave their keys absent rather than mapped to empty collections.
        if (hashmap.size() > 0)
        {
            results.put("standalones", hashmap);
        }
        if (!linkedlist.isEmpty())
        {
            results.put("updates", linkedlist);
        }
        if (FeatureSwitch.of(new ApplicationHelper(owner.owner.context)).isEnabled())
        {
            owner.owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.SUCCESS, results));
            return;
        } else
        {
            BillingRestoreTask billingrestoretask = owner.owner;
            HashMap hashmap1 = results;
            SerialLoadTask serialloadtask = new SerialLoadTask(billingrestoretask, hashmap1);
            // Runs in the background; the owner hears SUCCESS only from the task's onPostExecute.
            ActionLauncher.executeAsync(serialloadtask, new Void[0]);
            return;
        }
    }
}
