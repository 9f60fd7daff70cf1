/*
 * Shows a cancelable, transparent dialog that lists word items from a single dictionary list in an
 * expandable list. The constructor checks that the items are non-empty and all share one list,
 * then derives the list id, the smallest item id and the item count. It passes these, with the
 * group index map, to CrossRefAdapter, and the adapter it builds fills the list. Groups whose item
 * is marked start expanded. Taps on the border view around the content go to TouchOutsideListener,
 * and updateBorderPadding sizes that border from a dimension resource.
 */
package com.evrivo.branding.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quaridex.container.R;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.List;

public final class CrossRefDialog extends Dialog {
	final ArticleActionListener listener;

	private final Dictionary dictionary;

	private int listId;
	private int minItemId;
	private int itemCount;

	private List<Integer> groupIndexes;

	private View borderView;

	public CrossRefDialog(final Activity host, final Dictionary dictionary, final List<WordItem> items, final List<Integer> map, final ArticleActionListener callback) {
		super(host, R.style.TransparentDialogTheme);
		this.dictionary = dictionary;
		this.listener = callback;

		// Null or empty input is rejected here because checkListId and findMinId both read
		// items.get(0) without checking.
		if (items == null || items.isEmpty()) {
			throw new IllegalArgumentException("Word items is null or empty." + items);
		}

		listId = checkListId(items);
		minItemId = findMinId(items);
		itemCount = items.size();
		groupIndexes = map;

		setCancelable(true);
		setCanceledOnTouchOutside(true);

        final View dlg = LayoutInflater.from(host).inflate(R.layout.dlg_cross_ref, null);

        borderView = dlg.findViewById(R.id.border_touch_outside);
		borderView.setOnClickListener(new TouchOutsideListener(this));

		final ExpandableListView list = (ExpandableListView) dlg.findViewById(R.id.list);

		list.setOnChildClickListener(new ChildClickListener(this));
		list.setOnGroupClickListener(new GroupClickListener(this));

		// The adapter gets the derived list id, smallest id and count rather than the item list
		// itself.
		final ExpandableListAdapter listAdapter = new CrossRefAdapter(this.dictionary, listId, minItemId, itemCount, groupIndexes).build();
		list.setAdapter(listAdapter);

		// Expand marked groups
		expandMarkedGroups(list);

		final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(dlg, lp);
	}

	/**
	 * Returns the smallest item id; for example, ids 12, 5 and 8 give 5. Seeding with the first
	 * item instead of Integer.MAX_VALUE works because the caller has already rejected an empty
	 * list.
	 */
	private static int findMinId(final List<WordItem> items) {
		int result = items.get(0).getItemId();
		for (WordItem it : items) {
			result = Math.min(result, it.getItemId());
		}
		return result;
	}

	private static void expandMarkedGroups(final ExpandableListView v) {
		final ExpandableListAdapter a = v.getExpandableListAdapter();
		for (int i = 0; i < a.getGroupCount(); i++) {
			// Assumes every group the adapter returns is a WordItem; any other group object would
			// throw ClassCastException here.
			if (((WordItem) a.getGroup(i)).isMarked()) {
				v.expandGroup(i);
			}
		}
	}

	/**
	 * Returns the list id shared by all items; for example, ids 4, 4, 4 return 4, while 4, 4, 6
	 * throw on the third item.
	 */
	private static int checkListId(final List<WordItem> items) {
		int id = items.get(0).getListId();
		for (WordItem it : items) {
			if (id != it.getListId())
				throw new IllegalArgumentException("WordItems placed in different lists");
		}
		return id;
	}

	/**
	 * Correct height/width of "Border Touch Outside".
	 * Accept some pixels with touches to dismiss the dialog.
	 */
	public final void updateBorderPadding() {
		final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dummy_dlg_touch_outside_border_size);
		borderView.setPadding(padding, padding, padding, padding);
	}
}
