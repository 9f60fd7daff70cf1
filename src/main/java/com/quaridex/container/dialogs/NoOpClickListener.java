/*
 * Click listener that does nothing, so a view takes clicks without any action.
 */
package com.quaridex.container.dialogs;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ManageBasesDialog owner;

	NoOpClickListener(ManageBasesDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
	}
}
