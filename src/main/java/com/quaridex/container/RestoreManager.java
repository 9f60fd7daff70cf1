/*
 * Finds catalog products installed as separate packages that still need migrating, migrates them
 * one at a time and reports through RestoreCallback2. scanInstalledPackages first collects the
 * products covered by purchases in state "0" and by the given migrated set. Each other product
 * whose package is installed, has a first signature equal to the stored string and declares
 * services is then checked. A service ending in DrmInformerService queues it for migration;
 * otherwise its package name goes to pendingUpdates. startNextMigration and onMigrationFinished
 * run the chain, and the callback fires after the last migration, or at once when none is queued.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.migration.MigrationListener;
import com.evrivo.migration.MigrationResult;
import com.evrivo.migration.MigrationTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class RestoreManager implements MigrationListener {
	protected RestoreCallback2 callback;
	protected boolean cancelled;
	protected Context context;
	/**
	 * Package results re-keyed by product; true only for a non-null result whose succeeded flag is
	 * set.
	 */
	private HashMap<DictionaryInfo, Boolean> resultMap;
	protected MigrationTask migrationTask;
	/**
	 * Packages still to migrate; startNextMigration takes from the head.
	 */
	protected LinkedList<String> pendingPackages;
	/**
	 * Maps each package to migrate to its catalog product, so onMigrationFinished can record
	 * results per product.
	 */
	private HashMap<String, DictionaryInfo> drmPackageMap;
	/**
	 * Packages passing the signature check that have services but no DrmInformerService.
	 */
	protected LinkedList<String> pendingUpdates;

	public RestoreManager(Context context1, RestoreCallback2 restorecallback2) {
		context = context1;
		callback = restorecallback2;
		pendingPackages = new LinkedList<String>();
		pendingUpdates = new LinkedList<String>();
		drmPackageMap = new HashMap<String, DictionaryInfo>();
		resultMap = new HashMap<DictionaryInfo, Boolean>();
	}

	static void cancelMigration(RestoreManager manager) {
		// Setting the flag makes a later onMigrationFinished ignore its result and stop the chain,
		// even if the task completes anyway.
		manager.cancelled = true;
		if (manager.migrationTask != null) {
			manager.migrationTask.cancel();
		}
	}

	@Override
	public void onMigrationFinished(MigrationResult migrationResult) {
		if (!cancelled) {
			// The current task's packageName identifies which product just finished; a null or
			// failed result is stored as false, not skipped.
			resultMap.put(drmPackageMap.get(migrationTask.packageName),
					Boolean.valueOf((migrationResult != null)
							&& (migrationResult.succeeded)));
			if (pendingPackages.isEmpty()) {
				callback.onRestoreResult(resultMap, pendingUpdates);
			} else {
				startNextMigration();
			}
		}
	}

	protected final void startNextMigration() {
		// remove() throws NoSuchElementException on an empty queue; both callers invoke this only
		// with entries pending.
		migrationTask = new MigrationTask(context, (String) pendingPackages.remove());
		migrationTask.connect();
		migrationTask.setListener(this);
	}

	protected void scanInstalledPackages(BillingHelper.PurchasesResult purchaseResult, HashSet<DictionaryInfo> hashset) {
		HashSet hashset1 = new HashSet();
		for (BillingHelper.PurchaseInfo purchase : purchaseResult.result) {
			DictionaryInfo dictionaryinfo = Catalog.getInstance()
					.getProductById(String.valueOf(purchase.productId));
			// Only purchases whose purchaseState is the string "0" count here; other states leave
			// the product open to the package scan.
			if (dictionaryinfo != null && "0".equals(purchase.purchaseState)) {
				hashset1.add(dictionaryinfo);
			}
		}
		// A null migrated set is accepted, as the billing flow passes none.
		if (hashset != null) {
			hashset1.addAll(hashset);
		}
		PackageManager packagemanager = context.getPackageManager();
		for (DictionaryInfo dictionaryinfo1 : Catalog.getInstance().getProducts()) {
			// Products with no package code are never checked.
			String s = Catalog.getProductCode(dictionaryinfo1);
			if (s != null && !hashset1.contains(dictionaryinfo1)) {
				PackageInfo packageinfo;
				try {
					// Flags 68 = GET_SIGNATURES (64) | GET_SERVICES (4), so signatures and
					// services are filled in; a package that is not installed throws and is
					// skipped.
					packageinfo = packagemanager.getPackageInfo(s, 68);
				} catch (Exception exception) {
					continue;
				}
				// only packages signed with the expected certificate are considered
				if (packageinfo.signatures.length != 0
						&& packageinfo.signatures[0] != null
						&& "3082026f308201d8a003020102020449461c61300d06092a864886f70d0101050500307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d3020170d3038313231353038353931335a180f32303633303931383038353931335a307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100984c7f0af06f9c9b8626ae3b2fb1065183985205901afa67e337d4a69b1a666b4450df1f9ad93b18b37b389c185ed399e2b22f48cd2545395853e9a2892ab8fba65de56e9713d8376180e5955ece5d4910c4f56e391cd2b63117f90042cafb11f48a5cb3f0e27851f62b04279abb9408713d3ef1dc25cc8585e536709fbf78830203010001300d06092a864886f70d0101050500038181007a7f68fb57bbabf77fa66b47ac35c2086cea7942b3fd93956fc0cb4480c230adf236e56126a46221e4ea911f93100c6c4156399728aa3e1367fccb9da2a135859b5e09f8db686e96783762ae4d3faec0e2222b6af763f19a64a68977801a6b1a8bc328bd9c4fc7f308390ccc4e17935656bc2d3b211ccb545079f7f79a0f448a"
								.equals(packageinfo.signatures[0]
										.toCharsString())) {
					ServiceInfo aserviceinfo[] = packageinfo.services;
					// A package declaring no services is neither migrated nor listed for update.
					if (aserviceinfo != null && aserviceinfo.length != 0) {
						for (ServiceInfo serviceinfo : aserviceinfo) {
							if (serviceinfo.name.endsWith("DrmInformerService")) {
								drmPackageMap.put(s, dictionaryinfo1);
								break;
							}
						}
						// A missing map entry after the loop means no matching service was found.
						if (!drmPackageMap.containsKey(s)) {
							pendingUpdates.add(s);
						}
					}
				}
			}
		}

		// With nothing to migrate, the callback runs inside this call with an empty result map.
		if (drmPackageMap.isEmpty()) {
			callback.onRestoreResult(resultMap, pendingUpdates);
		} else {
			// Queue order follows HashMap key order, which is unspecified.
			pendingPackages.addAll(drmPackageMap.keySet());
			startNextMigration();
		}
	}
}
