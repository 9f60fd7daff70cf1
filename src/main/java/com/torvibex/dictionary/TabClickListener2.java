/*
 * Reads the TabHolder from the clicked view's tag. An already selected tab only scrolls back into
 * view; any other tab is selected with the listener notified.
 */
package com.torvibex.dictionary;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
	final TabBar tabBar;

	TabClickListener2(TabBar tabbar) {
		tabBar = tabbar;
	}

	@Override
	public final void onClick(View view) {
		TabHolder tabholder = (TabHolder) view.getTag();
		if (tabholder.view.isSelected()) {
			tabBar.scrollToTab(tabholder);
		} else
			tabBar.selectTab(true, tabholder);
	}
}
