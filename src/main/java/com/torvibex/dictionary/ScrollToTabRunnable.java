/*
 * Scrolls the tab bar to its selected tab once the scroll view has a width; a hidden scroll view
 * skips the wait and scrolls at once.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ScrollToTabRunnable implements Runnable {
	final TabBar tabBar;

	ScrollToTabRunnable(TabBar tabbar) {
		tabBar = tabbar;
	}

	@Override
	public final void run() {
		if (tabBar.scrollView.getVisibility() == View.VISIBLE
				&& tabBar.scrollView.getWidth() == 0) {
			// not laid out yet, try again later
			tabBar.handler.post(this);
		} else {
			tabBar.scrollToTab(tabBar.selectedTab);
		}
	}
}
