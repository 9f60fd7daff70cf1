/*
 * Immutable description of a known DRM package: its package name, the expected signing certificate
 * as a character string, and the market it belongs to. equals requires super.equals and also
 * compares the strings with the null-tolerant TextUtils.equals and the markets with
 * MarketUtils.sameMarket.
 */
package com.evrivo.branding.drm;

import android.text.TextUtils;

import com.quaridex.container.MarketUtils;
import com.evrivo.core.MarketType;

final class DrmPackage {

	/**
	 * When null, DrmMigrationChecker skips the signature comparison for this package.
	 */
	final String signature;
	final String packageName;
	final MarketType store;

	DrmPackage(String packageName, String signature,
			MarketType store) {
		this.signature = signature;
		this.packageName = packageName;
		this.store = store;
	}

	@Override
	public final boolean equals(Object o) {
		return super.equals(o)
				&& o instanceof DrmPackage
				&& TextUtils.equals(((DrmPackage) o).signature, signature)
				&& TextUtils.equals(((DrmPackage) o).packageName, packageName)
				&& MarketUtils.sameMarket(((DrmPackage) o).store, store);

	}

}
