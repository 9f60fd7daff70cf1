/*
 * Methods called from the card page's JavaScript. Each one posts its work through a Handler to the
 * thread that built the bridge, because WebView runs such calls on a thread of its own.
 */
package com.quaridex.container.flashcard.ui;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class JsBridge {
	final FCQuizFragment fragment;
	private Handler handler;
	final WebView webView;

	JsBridge(final FCQuizFragment fragment, final WebView webView) {
		this.fragment = fragment;
		// The Handler is bound to the Looper of the thread that runs the constructor.
		handler = new Handler();
		this.webView = webView;
	}
	
	
	@JavascriptInterface
	public final void pronounce() {
		handler.post(new PronounceTask(this));
	}
	
	@JavascriptInterface
	public final void scrollToFirstHighLight(int x, int y) {
		handler.post(new ScrollHighlightTask(this));
	} 
}
