/*
 * Called by TabBar.selectTab when a tab is selected with its notify flag set.
 */
package com.torvibex.dictionary;

interface TabSelectListener {
	public void onTabSelected(TabHolder tabholder);
}
