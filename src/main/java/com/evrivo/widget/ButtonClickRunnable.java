package com.evrivo.widget;

import com.quaridex.container.purchase.ProductStatusViews;

final class ButtonClickRunnable implements Runnable {
	final ProductStatusViews target;

	ButtonClickRunnable(ProductStatusViews target) {
		this.target = target;
	}

	public final void run() {
		// Runs the demo button's own click listener (it downloads a missing demo base), as if tapped.
		target.buyButtons.demoButton.performClick();
	}
}
