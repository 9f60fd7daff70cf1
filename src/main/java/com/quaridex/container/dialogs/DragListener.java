/*
 * Drop-target listener for one base group's row layout. It reads the dragged location and row view
 * from the drag's local state, ignores drags that started in its own group, and on a drop asks the
 * MoveWithCallbackHandler to move the dragged locations into this group. The dragged row is hidden
 * while the drag lasts and shown again when it ends. A MoveCallback built here later moves or
 * restores the row as results arrive.
 */
package com.quaridex.container.dialogs;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quaridex.container.R;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.LinkedList;

final class DragListener implements View.OnDragListener {
	final ManageBasesDialog owner;
	final StorageLocation item;
	final LinearLayout layout;
	final Activity activity;
	final MoveWithCallbackHandler moveHandler;
	final DictionaryInfo group;
	final LinkedList dragged;
	final LinkedList sourceViews;
	final MoveHandler handler;

	DragListener(
			ManageBasesDialog owner, StorageLocation item, LinearLayout layout,
			Activity activity, MoveWithCallbackHandler moveHandler, DictionaryInfo group, LinkedList dragged,
			LinkedList sourceViews, MoveHandler handler
	) {
		this.owner = owner;
		this.item = item;
		this.layout = layout;
		this.activity = activity;
		this.moveHandler = moveHandler;
		this.group = group;
		this.dragged = dragged;
		this.sourceViews = sourceViews;
		this.handler = handler;
	}

	public final boolean onDrag(View view, DragEvent event) {
		// Only drags started by DragStartListener carry a Pair as local state; any other drag is
		// refused.
		if ((event.getLocalState() instanceof Pair)) {
			Pair<StorageLocation, View> pair = (Pair<StorageLocation, View>) event.getLocalState();
			final StorageLocation draggedItem = pair.first;
			// The same location means the drag is over its own group, which never accepts it.
			if (draggedItem == item) return false;
			final View draggedView = pair.second;
			switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					// Returning true here is what lets this view receive the later events of the
					// drag.
					draggedView.setVisibility(View.INVISIBLE);
					return true;

				case DragEvent.ACTION_DRAG_ENTERED:
					// Selection marks the hovered group, and the check avoids scrolling again on
					// repeated enters; the rect spans the view's full height so the scroll view
					// brings the whole group into sight.
					if (!view.isSelected()) {
						view.setSelected(true);
						((ScrollView) owner.contentView.findViewById(R.id.scroll)).requestChildRectangleOnScreen(view, new Rect(0, 0, 0, view.getHeight()), false);
					}
					return true;

				case DragEvent.ACTION_DRAG_EXITED:
					view.setSelected(false);
					return true;

				case DragEvent.ACTION_DRAG_LOCATION:
					return true;

				case DragEvent.ACTION_DRAG_ENDED:
					// Each group that accepted the drag restores the row and clears its highlight,
					// whether or not a drop happened.
					draggedView.setVisibility(View.VISIBLE);
					view.setSelected(false);
					return true;

				case DragEvent.ACTION_DROP: {
					final LinearLayout parent = (LinearLayout) draggedView.getParent();
					final CatalogItem action = (CatalogItem) draggedView.getTag();
					// Tags are compared by identity: if this group already holds a row for the
					// same catalog item, the drop is refused with a toast.
					for (int i = 0; i < layout.getChildCount(); i++) {
						if (action == layout.getChildAt(i).getTag()) {
							Toast.makeText(activity, R.string.move_base_already, Toast.LENGTH_SHORT).show();
							return false;
						}
					}
					// A non-null result is returned as the drop outcome after the source group's
					// space bars are updated; a null result makes the drop report false.
					Boolean actionCompleted = moveHandler.moveItemsWithCallback(owner, group, ManageBasesDialog.getBaseLocations(draggedItem, dragged), item, action, new MoveCallback(this, parent, draggedView, action));
					if (actionCompleted != null) {
						ManageBasesDialog.updateSpaceBars(sourceViews);
						return actionCompleted;
					}
					return false;
				}
			}
		}
		return false;
	}
}
