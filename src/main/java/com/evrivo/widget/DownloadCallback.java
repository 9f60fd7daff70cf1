/*
 * Receives the storage location chosen in the base download dialog that DownloadClickListener
 * opens, and then either starts the download or runs the listener's onDone.
 */
package com.evrivo.widget;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.ProductSelector;
import com.quaridex.container.ResultCallback;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.catalog.ContentType;
import com.evrivo.branding.BrandSpecs;

final class DownloadCallback implements ResultCallback<StorageLocation, Void> {
	final DownloadClickListener parent;

	DownloadCallback(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final Void onResult(StorageLocation result) {
		// The base state is read again when the result arrives, so a base that is no longer MISSED
		// falls through to onDone.
		if (DictionaryDownloadManager.getInstance().getBaseState(parent.item, parent.button.catalogItem)
				== AvailabilityStatus.MISSED) {
			DictionaryDownloadManager.getInstance().startDownload(
					parent.item, parent.button.catalogItem, result);
			// Only dictionary content starts the download and also marks the item as selected, and
			// only when the brand reports updates.
			if (parent.button.catalogItem.getType() == ContentType.DICT && BrandSpecs.getInstance().hasUpdates()) {
				ProductSelector.setSelected(parent.item);
			}
		} else {
			parent.onDone.run();
		}
		return null;
	}
}
