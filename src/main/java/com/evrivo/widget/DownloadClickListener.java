/*
 * Handles a click on the download button: sound content goes first to
 * DownloadButton.handleSoundDownload, and a missing base opens the storage dialog. The dialog's
 * DownloadCallback keeps this listener and reads its item, button and onDone fields. Otherwise
 * onDone runs at once.
 */
package com.evrivo.widget;

import android.view.View;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.purchase.ProductStatusViews;
import com.torvibex.ActionBarActivity;

final class DownloadClickListener implements View.OnClickListener {
	final Runnable onDone;
	final ActionBarActivity activity;
	final DictionaryInfo item;
	final DownloadButton button;
	final ProductStatusViews target;

	DownloadClickListener(DownloadButton button, ActionBarActivity activity, DictionaryInfo item,
	                      ProductStatusViews target, Runnable onDone) {
		this.button = button;
		this.activity = activity;
		this.item = item;
		this.target = target;
		this.onDone = onDone;
	}

	public final void onClick(View view) {
		// Sound content may be handled separately by the download button
		if (button.catalogItem.getType() == ContentType.SOUND
				&& DownloadButton.handleSoundDownload(activity, item, target)) {
			// Returning here means the sound handler took over, so neither the dialog nor onDone
			// runs.
			return;
		}

		// Non-sound content reaches this check, and so does sound content the handler did not
		// take.
		if (DictionaryDownloadManager.getInstance().getBaseState(item, button.catalogItem) == AvailabilityStatus.MISSED) {
			DictionaryDownloadManager.showBaseDownloadDialog(activity, button.catalogItem, new DownloadCallback(this));
		} else {
			onDone.run();
		}
	}
}
