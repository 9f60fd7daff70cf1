/*
 * Checks a storage location chosen for a base. A location outside known storage, or one without
 * room for the base's remaining bytes, opens the base download dialog. Otherwise the location is
 * handed on to the wrapped callback.
 */
package com.quaridex.container;

import android.app.Activity;

import java.io.File;

import com.quaridex.container.catalog.CatalogItem;
import com.torvibex.component.http_downloader.DiskSpaceUtils;

final class CachedFileCheck implements ResultCallback<StorageLocation, Boolean> {
	final Activity activity;
	final ResultCallback callback;
	final CatalogItem base;

	CachedFileCheck(CatalogItem base, Activity activity, ResultCallback callback) {
		this.base = base;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final Boolean onResult(StorageLocation location) {
		// An unusable location or too little free space falls back to the download dialog.
		if (!StorageLocations.isPathInStorage(location.path) || !DiskSpaceUtils.hasEnoughSpace(new File(location.path), base.getRemainingBytes(location))) {
			DictionaryDownloadManager.showBaseDownloadDialog(activity, base, callback);
			return true;
		} else if(!ActionLauncher.isReady(activity)) return false;
		else {
			// Reached only when both checks pass and ActionLauncher reports ready. When it is not
			// ready, false is returned and the callback is not called.
			callback.onResult(location); 
			return true;
		}
	}
}
