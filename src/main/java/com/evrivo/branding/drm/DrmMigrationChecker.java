/*
 * Restore step that carries purchase state over from known DRM packages installed on the device.
 * scanInstalledPackages first checks the billing result: if any catalog product has purchase state
 * "0", it reports an empty result at once. Otherwise it accepts each known package for the current
 * market only if the package is installed, its first signature matches, and it declares a service
 * whose name ends with "DrmInformerService". Accepted packages are queued and migrated one at a
 * time. onMigrationFinished stores each package's purchased flag in a static map, which
 * isAnyPurchased reads, and reports once the queue is empty.
 */
package com.evrivo.branding.drm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.quaridex.container.RestoreCallback2;
import com.quaridex.container.RestoreManager;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.vending.BillingHelper;
import com.evrivo.core.MarketType;
import com.evrivo.migration.MigrationResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class DrmMigrationChecker extends RestoreManager {

	/**
	 * Known packages, built once in the static block; the migration scan walks this set.
	 */
	private static final Set<DrmPackage> knownDrmPackages;
	/**
	 * Package name to purchased flag. Every known package starts as false, and later reads and
	 * writes are done under the class lock.
	 */
	private static final HashMap<String, Boolean> listOfPurchasedDrm = new HashMap<String, Boolean>();

	static {

		knownDrmPackages = new HashSet<DrmPackage>();

		knownDrmPackages.add(new DrmPackage(
				"com.evrivo.oald",
				"3082026f308201d8a003020102020449461c61300d06092a864886f70d0101050500307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d3020170d3038313231353038353931335a180f32303633303931383038353931335a307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100984c7f0af06f9c9b8626ae3b2fb1065183985205901afa67e337d4a69b1a666b4450df1f9ad93b18b37b389c185ed399e2b22f48cd2545395853e9a2892ab8fba65de56e9713d8376180e5955ece5d4910c4f56e391cd2b63117f90042cafb11f48a5cb3f0e27851f62b04279abb9408713d3ef1dc25cc8585e536709fbf78830203010001300d06092a864886f70d0101050500038181007a7f68fb57bbabf77fa66b47ac35c2086cea7942b3fd93956fc0cb4480c230adf236e56126a46221e4ea911f93100c6c4156399728aa3e1367fccb9da2a135859b5e09f8db686e96783762ae4d3faec0e2222b6af763f19a64a68977801a6b1a8bc328bd9c4fc7f308390ccc4e17935656bc2d3b211ccb545079f7f79a0f448a",
				MarketType.GOOGLE));

		knownDrmPackages.add(new DrmPackage(
				"com.oxford.oald.common.gp",
				"3082026f308201d8a003020102020449461c61300d06092a864886f70d0101050500307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d3020170d3038313231353038353931335a180f32303633303931383038353931335a307b310b3009060355040613025255310f300d060355040813064d6f736b6175310f300d060355040713064d6f736b6175311f301d060355040a131650617261676f6e20536f6674776172652047726f7570310d300b060355040b130453484444311a3018060355040313117777772e70656e7265616465722e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100984c7f0af06f9c9b8626ae3b2fb1065183985205901afa67e337d4a69b1a666b4450df1f9ad93b18b37b389c185ed399e2b22f48cd2545395853e9a2892ab8fba65de56e9713d8376180e5955ece5d4910c4f56e391cd2b63117f90042cafb11f48a5cb3f0e27851f62b04279abb9408713d3ef1dc25cc8585e536709fbf78830203010001300d06092a864886f70d0101050500038181007a7f68fb57bbabf77fa66b47ac35c2086cea7942b3fd93956fc0cb4480c230adf236e56126a46221e4ea911f93100c6c4156399728aa3e1367fccb9da2a135859b5e09f8db686e96783762ae4d3faec0e2222b6af763f19a64a68977801a6b1a8bc328bd9c4fc7f308390ccc4e17935656bc2d3b211ccb545079f7f79a0f448a",
				MarketType.GOOGLE));

		for (DrmPackage drm : knownDrmPackages) {
			listOfPurchasedDrm.put(drm.packageName, false);
		}
	}

	/**
	 * Returns true as soon as any recorded package is marked purchased; while all entries are
	 * still false, it returns false.
	 */
	public static Boolean isAnyPurchased() {
		synchronized (DrmMigrationChecker.class) {
			for (String s : listOfPurchasedDrm.keySet()) {
				if (listOfPurchasedDrm.get(s)) {
					return true;
				}
			}
			return false;
		}
	}

	public DrmMigrationChecker(Context context, RestoreCallback2 callback) {
		super(context, callback);
	}

	@Override
    protected final void scanInstalledPackages(BillingHelper.PurchasesResult result,
			HashSet<DictionaryInfo> purchasedProductsForCurrentAccount) {

        // Collects catalog products reported with purchase state "0"; purchases with no catalog
        // entry are ignored.
        HashSet<DictionaryInfo> purchasedProductsForGoogleBinding = new HashSet<DictionaryInfo>();
        for(BillingHelper.PurchaseInfo purchase : result.result) {
            DictionaryInfo info = Catalog.getInstance().getProductById(String.valueOf(purchase.productId));
            if (info != null && "0".equals(purchase.purchaseState)) {
                purchasedProductsForGoogleBinding.add(info);
            }
        }

        // With such a purchase present, the DRM scan is skipped and an empty result is reported.
        if (!purchasedProductsForGoogleBinding.isEmpty()) {
            /**
             * Пользователь уже купил словарь в магазине или ранее мигрировал drm пакет
             * и купил словарь.
             */
            callback.onRestoreResult(new HashMap<DictionaryInfo, Boolean>(), new LinkedList<String>());
            return;
        }

		final HashSet<String> foundDrmPackages = new HashSet<String>();

		PackageManager packageManager = context.getPackageManager();

		for (DrmPackage drmPackage : knownDrmPackages) {

            // Packages registered for another market are not checked at all.
            if (MarketType.CURRENT.equals(drmPackage.store)) {

                PackageInfo packageInfo = null;
                // A failed lookup, for example when the package is not installed, is logged and
                // that package is skipped.
                try {
                    packageInfo = packageManager.getPackageInfo(
                            drmPackage.packageName,
                            PackageManager.GET_SIGNATURES
                                    | PackageManager.GET_SERVICES);
                } catch (Exception e) {
                    Log.e("shdd",
                            "Check drm. Package '" + drmPackage.packageName +
                                    "' not found ");
                    continue;
                }

                Log.e("shdd", "Check drm. Package '"
                        + drmPackage.packageName + "' exist ");

                // Проверим, подписан ли данный packageInfo тем же ключом,
                // что и данный DrmPackage
                if (drmPackage.signature != null) {
                    if (packageInfo.signatures.length == 0
                            || packageInfo.signatures[0] == null
                            || !drmPackage.signature.equals(packageInfo.signatures[0]
                            .toCharsString())) {
                        Log.e("shdd",
                                "Check drm. Package '" + drmPackage.packageName +
                                        "' is invalid ");
                        continue;
                    }
                }

                // A package that declares no services cannot be migrated and is skipped.
                ServiceInfo[] services = packageInfo.services;
                if(services == null || services.length == 0) {
                    Log.e("shdd", "Check drm. Package '"
                            + drmPackage.packageName
                            + "' does not support migration (1)");
                    continue;
                }

                for (ServiceInfo service : services) {
                    if(service.name.endsWith("DrmInformerService")) {
                        foundDrmPackages.add(drmPackage.packageName);
                        break;
                    }
                }

                // Logged when services exist but none has the expected name suffix.
                if(!foundDrmPackages.contains(drmPackage.packageName)) {
                    Log.e("shdd", "Check drm. Package '"
                            + drmPackage.packageName
                            + "' does not support migration ("+2+")");
                }
            }
		}

		// With no migratable package found, the callback gets an empty result right away.
		if (foundDrmPackages.isEmpty()) {
			callback.onRestoreResult(new HashMap<DictionaryInfo, Boolean>(), new LinkedList<String>());
			return;
		}

		// Packages are queued and migrated one after another; onMigrationFinished starts the next
		// one.
		pendingPackages.addAll(foundDrmPackages);
		startNextMigration();
	}

	@Override
	public final void onMigrationFinished(MigrationResult result) {
		// After cancellation, no flag is recorded and the callback is not called.
		if (cancelled) {
			return;
		}

		Log.e("shdd", "Check drm '" + migrationTask.packageName
				+ "' is purchased '" + result.purchased + "'");

		synchronized (DrmMigrationChecker.class) {
			// migrationTask holds the package whose migration just finished; its flag is written
			// under the same lock that isAnyPurchased takes.
			listOfPurchasedDrm.put(migrationTask.packageName, result.purchased);
		}

		// The restore result is reported only after the last queued package has finished.
		if (pendingPackages.isEmpty()) {
			callback.onRestoreResult(new HashMap<DictionaryInfo, Boolean>(), new LinkedList<String>());
		} else {
			startNextMigration();
		}
	}

}
