/*
 * Runnable whose run does nothing, for places where an action is required.
 */
package com.quaridex.container.dialogs;

final class NoOpRunnable implements Runnable {
	public final void run() {
	}
}
