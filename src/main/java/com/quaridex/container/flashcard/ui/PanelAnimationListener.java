/*
 * Disables every panel button while a panel animation runs and enables them again when it ends.
 */
package com.quaridex.container.flashcard.ui;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
	private final PanelController controller;
	
	PanelAnimationListener(final PanelController controller) {
		this.controller = controller;
	}
	
	public final void onAnimationEnd(final Animation animation) {
		controller.setPanelsEnabled(true);
	}

	public final void onAnimationRepeat(final Animation animation) {}

	public final void onAnimationStart(final Animation animation) {
		controller.setPanelsEnabled(false);
	}
}
