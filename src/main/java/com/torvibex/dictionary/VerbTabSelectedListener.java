/*
 * On tab selection, switches the engine to the tab's list id and puts the tab's adapter on its
 * list. A saved state is restored when one exists, or else the first page is opened, and the
 * breadcrumbs are updated last.
 */
package com.torvibex.dictionary;

final class VerbTabSelectedListener implements TabSelectListener {
	final WordsFragmentVerbtabellen fragment;

	VerbTabSelectedListener(WordsFragmentVerbtabellen wordsfragmentverbtabellen) {
		fragment = wordsfragmentverbtabellen;
	}

	@Override
	public final void onTabSelected(TabHolder tabholder) {
		fragment.activity.engineState
				.selectEngineDictionary(tabholder.state.dataSource.listId);
		tabholder.state.list.setAdapter(tabholder.state.dataSource);
		if (tabholder.state.savedState != null) {
			tabholder.state.list.restoreState(tabholder.state.savedState);
			// A position other than -1 means the restored state has a selected row. The
			// translation fragment's list state, when present, is then restored over the saved
			// one.
			if (tabholder.state.list.getSelectedPosition() != -1
					&& fragment.activity.translationFragment.getListState() != null) {
				tabholder.state.list.restoreState(fragment.activity.translationFragment.getListState());
			}
		} else {
			// With no saved state the tab has not been shown before, so the first page is opened
			// instead.
			fragment.openFirstPage();
		}
		fragment.updateBreadCrumbs();
	}
}
