/*
 * When the list collapses a group, fetches that group's item from the list's current adapter and
 * records it through SelectHelper as not expanded, keeping stored expansion in step with the view.
 */
package com.quaridex.container;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
	final NavDrawer owner;

	GroupCollapseListener(NavDrawer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onGroupCollapse(int position)
	{
		NavDrawerAdapter adapter = (NavDrawerAdapter) owner.drawerList.getExpandableListAdapter();
		boolean expanded = false;
		DataItem groupItem = adapter.getGroupItem(position);
		SelectHelper.setExpanded(expanded, groupItem);
	}
}
