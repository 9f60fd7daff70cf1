/*
 * On click, passes the currently selected storage location to a result callback and dismisses the
 * dialog only when the callback returns true. It relies on the selection tag that
 * TagSelectListener stores on the same layout.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.quaridex.container.ResultCallback;
import com.quaridex.container.StorageLocation;

final class DismissOnResultListener implements View.OnClickListener {
	final ResultCallback callback;
	final LinearLayout layout;
	final Dialog dialog;

	DismissOnResultListener(ResultCallback callback, LinearLayout layout, Dialog dialog) {
		this.callback = callback;
		this.layout = layout;
		this.dialog = dialog;
	}

	public final void onClick(View clicked) {
		// the layout's tag holds the selected row view, whose tag holds the location
		if ((Boolean) callback.onResult((StorageLocation) ((View) layout.getTag()).getTag()))
			dialog.dismiss();
	}
}
