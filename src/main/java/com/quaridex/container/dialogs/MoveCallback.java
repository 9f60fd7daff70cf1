/*
 * Applies the stages of a drag-and-drop move to the row view as results arrive. A null result
 * moves the row into the target group at once; true then keeps it there and rebinds its actions,
 * while false moves it back. Each non-null result also updates the source group's space bars and
 * shows a success or failure toast. The false step relies on the insertIndex recorded by the
 * earlier null step.
 */
package com.quaridex.container.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quaridex.container.R;
import com.quaridex.container.ResultCallback;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.CatalogItem;

final class MoveCallback implements ResultCallback<Boolean, Void> {
	final DragListener dragListener;
	final LinearLayout parent;
	final View view;
	final CatalogItem tag;
	/**
	 * The row's original position in the source layout, set only by a null result.
	 */
	private int insertIndex;

	MoveCallback(DragListener dragListener, LinearLayout parent, View view, CatalogItem tag) {
		this.dragListener = dragListener;
		this.parent = parent;
		this.view = view;
		this.tag = tag;
	}

	public final Void onResult(Boolean result) {
		if (result == null) {
			insertIndex = parent.indexOfChild(view);
			parent.removeViewAt(insertIndex);
			// Dictionaries go to the top of the target group, and other content types go to its
			// end.
			dragListener.layout.addView(view, ((CatalogItem) view.getTag()).getType() == ContentType.DICT ? 0 : dragListener.layout.getChildCount());
		} else {
			ManageBasesDialog.updateSpaceBars(dragListener.sourceViews);
			Toast.makeText(dragListener.activity, result ? R.string.move_base_success : R.string.move_base_failed, Toast.LENGTH_SHORT).show();
			// Rebinding attaches the row's actions using the target group's location.
			if (result)
				ManageBasesDialog.bindDraggableItemActions(dragListener.owner, dragListener.activity, dragListener.group, dragListener.item, dragListener.dragged, tag, view, dragListener.layout, dragListener.sourceViews, dragListener.handler);
			else {
				dragListener.layout.removeView(view);
				parent.addView(view, insertIndex);
			}
		}
		return null;
	}
}
