/*
 * Forwards child clicks of an expandable list to a TramListAdapter as plain item clicks.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

	final WordsFragmentDictionary dictionary;
	final TramListAdapter listener;

	ExpandableChildClickListener(
			final WordsFragmentDictionary dictionary,
			final TramListAdapter listener) {
		this.dictionary = dictionary;
		this.listener = listener;
	}

	@Override
	public final boolean onChildClick(
			final ExpandableListView parent,
			final View v,
			final int groupPosition,
			final int childPosition,
			final long id) {
		// The group position is not passed on, so the adapter sees only the child index; parent,
		// view and id are given as null, null and -1.
		this.listener.onItemClick(null, null, childPosition, -1);
		// Returning true marks the click as handled.
		return true;
	}

}
