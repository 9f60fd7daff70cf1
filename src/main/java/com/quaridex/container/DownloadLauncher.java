/*
 * Starts getting a product through PurchaseManager, either by a real purchase or, on test devices,
 * by a direct success.
 */
package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

public final class DownloadLauncher {
	
	public static void launchDownload(ActionBarActivity activity, DictionaryInfo product) {
		// In test mode on a test device, the store purchase is skipped and the purchase is
		// reported as successful at once.
		if (DeviceUtils.isTestMode() && DeviceUtils.isTestDevice(activity)) {
			(PurchaseManager.getInstance()).onPurchaseSuccess(activity, product);
		} else {
			final PurchaseManager purchaseManager = PurchaseManager.getInstance();
			purchaseManager.startPurchase(activity, product);
		}
	}
	
}
