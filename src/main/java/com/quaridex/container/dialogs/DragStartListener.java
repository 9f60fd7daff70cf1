/*
 * Starts a drag on long click, carrying the row's storage location and the row view as a Pair that
 * DragListener reads back. The drag shadow is drawn from the long-clicked view.
 */
package com.quaridex.container.dialogs;

import android.util.Pair;
import android.view.View;

import com.quaridex.container.StorageLocation;

final class DragStartListener implements View.OnLongClickListener {
	final ManageBasesDialog owner;
	final StorageLocation item;
	final View view;

	DragStartListener(ManageBasesDialog owner, StorageLocation item, View view) {
		this.owner = owner;
		this.item = item;
		this.view = view;
	}

	public final boolean onLongClick(View view) {
		// The Pair uses the view given at construction rather than the parameter, which shadows
		// that field.
		return view.startDrag(null, new View.DragShadowBuilder(view), new Pair<StorageLocation, View>(item, this.view), 0);
	}
}
