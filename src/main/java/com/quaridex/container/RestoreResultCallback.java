/*
 * Completes the AccountSerialLoader restore: closes the dialog, adds the RestoreManager's product
 * results under "standalones" and update package names under "updates" when non-empty, and reports
 * SUCCESS with the shared map. Unlike BillingResultCallback it fetches no IvsManager data, as the
 * loader already did so when needed.
 */
package com.quaridex.container;

import android.util.Pair;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.HashMap;
import java.util.LinkedList;

final class RestoreResultCallback implements RestoreCallback2 {

    final AccountSerialLoader owner;
    final HashMap resultMap;

    RestoreResultCallback(AccountSerialLoader accountserialloader, HashMap hashmap) {
        owner = accountserialloader;
        resultMap = hashmap;
    }

    @Override
    public final void onRestoreResult(HashMap<DictionaryInfo, Boolean> hashmap, LinkedList<String> linkedlist) {
        owner.owner.dismissDialog();
        if (hashmap.size() > 0)
        {
            resultMap.put("standalones", hashmap);
        }
        if (!linkedlist.isEmpty())
        {
            resultMap.put("updates", linkedlist);
        }
        owner.owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.SUCCESS, resultMap));
    }
}
