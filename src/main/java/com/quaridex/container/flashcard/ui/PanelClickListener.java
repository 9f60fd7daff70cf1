/*
 * Passes a click on to the wrapped listener and then disables every panel button, so further taps
 * do nothing until the panels are enabled again.
 */
package com.quaridex.container.flashcard.ui;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
	private final PanelController controller;
	private final View.OnClickListener listener;
	
	PanelClickListener(final PanelController controller, final View.OnClickListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	public final void onClick(final View view) {
		listener.onClick(view);
		controller.setPanelsEnabled(false);
	}
}
