/*
 * Calls scrollToFirstHighLight in the bridge's WebView page by loading a javascript: URL.
 */
package com.quaridex.container.flashcard.ui;

final class ScrollHighlightTask implements Runnable {
	private final JsBridge bridge;
	
	ScrollHighlightTask(final JsBridge bridge) {
		this.bridge = bridge;
	}

	public final void run() {
		bridge.webView.loadUrl("javascript:scrollToFirstHighLight()");
	}
}
