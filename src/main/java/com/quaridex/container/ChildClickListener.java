/*
 * Handles a tap on a drawer child row: runs that row type's click action, redraws the list, closes
 * the drawer, and returns true so the list does no further handling.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
	final NavDrawer owner;

	ChildClickListener(NavDrawer owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		DataItem childItem = owner.adapter.getChildItem(groupPosition, childPosition);
		childItem.type.onClick(owner, childItem);
		owner.refreshList();
		owner.closeDrawerChain();
		return true;
	}
}
