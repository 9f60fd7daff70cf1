/*
 * Fires 3000 ms after a restore starts: if it has not completed, it stops listening, cancels the
 * restore and clears waitingForLogin, then reports readiness if the splash was already drawn.
 */
package com.torvibex.dictionary;

import com.quaridex.container.PurchaseRestorer;

final class AccountCheckTimeout implements Runnable {

	final AccountCheckController controller;

	AccountCheckTimeout(final AccountCheckController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (!controller.accountsReady) {
			PurchaseRestorer.getInstance().removeListener(controller);
			PurchaseRestorer.getInstance().cancelRestore();
			controller.waitingForLogin = false;
		}

		if (controller.resumed) {
			controller.notifyReady();
		}
	}

}
