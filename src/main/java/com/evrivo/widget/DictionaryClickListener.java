/*
 * Cancels the dictionary base download for one catalog item when the view is clicked; when the
 * manager's cancel call returns false, the onDone callback runs instead.
 */
package com.evrivo.widget;

import android.view.View;

import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

final class DictionaryClickListener implements View.OnClickListener {
	final Runnable onDone;
	final DictionaryInfo item;
	final DownloadButton button;

	DictionaryClickListener(DownloadButton button, DictionaryInfo item,
	                        Runnable onDone) {
		this.button = button;
		this.item = item;
		this.onDone = onDone;
	}

	public final void onClick(View view) {
		// The manager takes an array of catalog items, so this button's single item is wrapped in
		// a one-element array.
		if (!DictionaryDownloadManager.getInstance().cancelBaseDownloads(item, new CatalogItem[]{button.catalogItem})) {
			onDone.run();
		}
	}
}
