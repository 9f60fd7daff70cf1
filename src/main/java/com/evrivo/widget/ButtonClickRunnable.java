package com.evrivo.widget;

import com.quaridex.container.purchase.ProductStatusViews;

final class ButtonClickRunnable implements Runnable {
	final ProductStatusViews target;

	ButtonClickRunnable(ProductStatusViews target) {
		this.target = target;
	}

	public final void run() {
		// Runs the download button's own click listener, as if it had been tapped.
		target.buyButtons.downloadButton.performClick();
	}
}
