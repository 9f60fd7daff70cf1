/*
 * On click, runs the given action and then dismisses the dialog, so the action executes while the
 * dialog is still showing.
 */
package com.quaridex.container.dialogs;

import android.view.View;

final class RunAndDismissListener implements View.OnClickListener {
	final ManageBasesDialog dialog;
	final Runnable action;

	RunAndDismissListener(ManageBasesDialog dialog, Runnable action) {
		this.dialog = dialog;
		this.action = action;
	}

	public final void onClick(View view) {
		action.run();
		dialog.dismiss();
	}
}
