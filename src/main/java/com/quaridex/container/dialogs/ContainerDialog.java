/*
 * Dialog with the container theme that returns false from onSearchRequested, so the search key
 * does nothing while the dialog shows.
 */
package com.quaridex.container.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.quaridex.container.R;

final class ContainerDialog extends Dialog {
	ContainerDialog(Context context) {
		super(context, R.style.ContainerDialogTheme);
	}

	@Override
	public final boolean onSearchRequested() {
		return false;
	}
}
