/*
 * Holds everything needed to delete one base row and, on click, asks for confirmation with a
 * yes/no dialog, passing a DeleteRunnable that reads these fields back. The fields tie the row's
 * view and its layout to the storage location, the catalog item and the views list that are used
 * after removal to recount rows and update space bars.
 */
package com.quaridex.container.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.quaridex.container.R;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.LinkedList;

final class DeleteClickListener implements View.OnClickListener {
	final ManageBasesDialog owner;
	final Activity activity;
	final MoveHandler handler;
	final DictionaryInfo group;
	final StorageLocation item;
	final LinkedList items;
	final CatalogItem info;
	final LinearLayout layout;
	final View view;
	/**
	 * Group views whose content rows are counted after a delete; a total of zero triggers the
	 * dialog's OK button.
	 */
	final LinkedList views;

	DeleteClickListener(
			ManageBasesDialog owner, Activity activity, MoveHandler handler, DictionaryInfo group,
			StorageLocation item, LinkedList items, CatalogItem info, LinearLayout layout, View view, LinkedList views
	) {
		this.owner = owner;
		this.activity = activity;
		this.handler = handler;
		this.group = group;
		this.item = item;
		this.items = items;
		this.info = info;
		this.layout = layout;
		this.view = view;
		this.views = views;
	}

	/**
	 * The click changes nothing by itself; the move is only attempted when DeleteRunnable runs.
	 */
	public final void onClick(final View clickedView) {
		DialogUtils.showYesNoDialog(activity, activity.getString(R.string.delete_bases_single_confirm), new DeleteRunnable(this));
	}
}
