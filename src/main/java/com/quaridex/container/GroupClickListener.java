/*
 * Handles a tap on a drawer group row by running that group type's click action first.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final NavDrawer owner;

	GroupClickListener(NavDrawer owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView group, View view, int position, long id)
	{
		boolean handled = false;
		DataItem groupItem = owner.adapter.getGroupItem(position);
		groupItem.type.onClick(owner, groupItem);
		// Leaf groups close the drawer and consume the click; groups with children return false,
		// so the list's own expand or collapse still happens.
		if (groupItem.children.isEmpty())
		{
			handled = true;
			owner.closeDrawerChain();
		}
		return handled;
	}
}
