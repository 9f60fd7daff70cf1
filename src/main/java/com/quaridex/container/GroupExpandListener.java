/*
 * When the list expands a group, fetches that group's item from the list's current adapter and
 * records it through SelectHelper as expanded, keeping stored expansion in step with the view.
 */
package com.quaridex.container;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final NavDrawer owner;

	GroupExpandListener(NavDrawer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onGroupExpand(int position)
	{
		NavDrawerAdapter adapter = (NavDrawerAdapter) owner.drawerList.getExpandableListAdapter();
		boolean expanded = true;
		DataItem groupItem = adapter.getGroupItem(position);
		SelectHelper.setExpanded(expanded, groupItem);
	}
}
