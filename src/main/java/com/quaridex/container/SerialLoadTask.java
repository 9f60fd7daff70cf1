/*
 * Final step of the billing restore when the feature switch is off. It adds the IvsManager
 * purchases to the shared map under "ivs-serial" in the background, then reports SUCCESS with that
 * map on the main thread.
 */
package com.quaridex.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.quaridex.container.ivs.IvsManager;

import java.util.HashMap;

final class SerialLoadTask extends AsyncTask<Void, Void, Object> {

	final BillingRestoreTask owner;
	final HashMap data;

	SerialLoadTask(BillingRestoreTask billingrestoretask, HashMap hashmap) {
		owner = billingrestoretask;
		data = hashmap;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		data.put("ivs-serial", IvsManager.fetchPurchases(owner.context));
		return data;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		HashMap hashmap = (HashMap) obj;
		owner.onRestoreResult(new Pair<RestoreStatus, Object>(RestoreStatus.SUCCESS, hashmap));
	}
}
