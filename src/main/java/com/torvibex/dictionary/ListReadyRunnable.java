package com.torvibex.dictionary;

import android.view.View;

/**
 * Waits for the tab strip to be laid out before scrolling to the selected tab.
 */
final class ListReadyRunnable implements Runnable {

	final WordsFragmentDictionary fragment;

	ListReadyRunnable(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A visible strip with zero width is not measured yet, so retry on the next loop.
		if (this.fragment.tabScroll.getVisibility() == View.VISIBLE && this.fragment.tabScroll.getWidth() == 0) {
			this.fragment.handler.post(this);
		} else {
			this.fragment.scrollToTab(null);
		}
	}

}
