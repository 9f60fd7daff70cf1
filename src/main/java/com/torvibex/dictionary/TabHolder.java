/*
 * Links a tab's descriptor, its view and its navigation history; TabBar stores it as the view's
 * tag.
 */
package com.torvibex.dictionary;

import android.view.View;

final class TabHolder {
	final TabDescriptor tabData;
	final View view;
	final NavigationHistory state;

	TabHolder(TabDescriptor tabdescriptor, View view,
			NavigationHistory navigationstate) {
		tabData = tabdescriptor;
		this.view = view;
		state = navigationstate;
	}
}
