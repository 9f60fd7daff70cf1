/*
 * Runs the sound menu action of the quiz fragment, when posted from JsBridge.
 */
package com.quaridex.container.flashcard.ui;

final class PronounceTask implements Runnable {
	private final JsBridge bridge;
	
	PronounceTask(final JsBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public final void run() {
		bridge.fragment.onOptionsItemSelected(bridge.fragment.soundItem);
	}
}
