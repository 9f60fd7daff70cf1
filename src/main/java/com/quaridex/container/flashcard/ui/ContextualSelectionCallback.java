/*
 * Runs the multi-choice action mode of the flashcard settings list, which offers delete and
 * select-all. Creating or preparing the mode switches the adapter and the fragment to contextual
 * selection, and destroying it switches both back to NORMAL and redraws the list. The title and
 * the select-all item follow the checked count each time a check state changes. Deletion goes
 * through a DeleteConfirmRunnable, which uses this object's fragment and ends the mode.
 */
package com.quaridex.container.flashcard.ui;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

@TargetApi(11)
final class ContextualSelectionCallback implements AbsListView.MultiChoiceModeListener {
	/**
	 * Set in onCreateActionMode; until then it is null, which is why onItemCheckedStateChanged
	 * checks it.
	 */
	private Menu menu;
	final FCSettingsFragment fragment;
	
	@TargetApi(11)
	private void updateTitle(final ActionMode mode, final int count) {
		mode.setTitle(fragment.getString(R.string.flashcard_ab_delete)+": "+String.valueOf(count));
	}

	ContextualSelectionCallback(final FCSettingsFragment fragment) {
		this.fragment = fragment;
	}
		
	@TargetApi(11)
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			// The runnable is started through BrandSpecs with the current mode, so that the
			// runnable can finish that mode after deleting.
			BrandSpecs.getInstance().runOnBrandThread(fragment.getActivity(), new DeleteConfirmRunnable(this, mode));
			break;
		case R.id.select_all:
			// Select-all works as a toggle: when every row is already checked, the mode is ended
			// instead.
			if (fragment.listView.getCount() == fragment.listView.getCheckedItemCount()) {
				mode.finish();
			} else {
				// Only unchecked rows are set, so rows that are already checked get no further
				// change events.
				for (int i = 0; i < fragment.listView.getCount(); i++) {
					if (!fragment.listView.isItemChecked(i)) {
						fragment.listView.setItemChecked(i, true);
					}
				}
			}
			break;
		}
		return true;
	}

	@TargetApi(11)
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		fragment.actionMode = mode;
		this.menu = menu;
		fragment.getActivity().getMenuInflater().inflate(R.menu.flashcard_settings_contextual_action_bar, menu);
		final int count = fragment.listView.getCheckedItemCount();
		updateTitle(mode, count);
		fragment.adapter.setMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
		// The select-all item is told whether some rows are still unchecked; with 5 rows and 3
		// checked it gets true.
		FCSettingsFragment.updateSelectAllItem(menu.findItem(R.id.select_all), fragment.listView.getCount() != count);
		return true;
	}

	public final void onDestroyActionMode(final ActionMode mode) {
		fragment.actionMode = null;
		fragment.adapter.setMode(SelectionMode.NORMAL);
		// Both the adapter and the fragment are reset, so neither one stays in contextual
		// selection after the mode closes.
		fragment.setMode(SelectionMode.NORMAL);
		fragment.adapter.notifyDataSetChanged();
	}

	@TargetApi(11)
	public final void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked) {
		final int count = fragment.listView.getCheckedItemCount();
		updateTitle(mode, count );
		if (menu != null) {
			FCSettingsFragment.updateSelectAllItem(menu.findItem(R.id.select_all), fragment.listView.getCount() != count);
		}
	}

	public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
		fragment.adapter.setMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
		fragment.setMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
		fragment.adapter.notifyDataSetChanged();
		return true;
	}
}
