/*
 * Expandable list adapter over a two-level DataItem tree: top-level items are groups and their
 * children are rows. Each row view is created by its DrawerType, then given an icon, a title,
 * brand styling and a background coloured by whether it is the owner's selected item. Lookup
 * helpers find items by type for selection and refresh decisions. NavDrawer rebuilds by creating a
 * new adapter.
 */
package com.quaridex.container;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavDrawerAdapter extends BaseExpandableListAdapter
{
	protected NavDrawer owner;
	ArrayList<DataItem> items;
	private Resources resources;
	private LayoutInflater inflater;

	public NavDrawerAdapter(NavDrawer owner, ArrayList<DataItem> items)
	{
		this.owner = owner;
		this.resources = owner.activity.getResources();
		this.items = items;
		this.inflater = LayoutInflater.from(owner.activity);
	}

	/**
	 * Scans groups only and returns the first index whose type matches, or -1 when none does.
	 */
	int indexOfType(DrawerType type)
	{
		int pos = 0;
		for (int count = this.items.size(); pos < count; pos++)
			if (this.items.get(pos).type == type)
				return pos;
		return -1;
	}

	// Expands the group that holds the item and moves the list selection to it
	void selectItem(DataItem item)
	{
		// A child is located through its parent's type; the group index comes from the first group
		// of that type.
		int groupPosition = indexOfType(item.parent == null ? item.type : item.parent.type);
		owner.drawerList.expandGroup(groupPosition);
		if (item.parent != null)
			owner.drawerList.setSelectedChild(groupPosition, item.parent.children.indexOf(item), true);
		else
			owner.drawerList.setSelectedGroup(groupPosition);
	}

	/**
	 * Searches children only, group by group, and returns the first child of the type or null;
	 * group items are never matched.
	 */
	DataItem findChildOfType(DrawerType type)
	{
		int size = this.items.size();
		for (int i = 0; i < size; i++)
		{
			DataItem item = this.items.get(i);
			int childCount = item.children.size();
			for (int j = 0; j < childCount; j++)
			{
				if (((DataItem) item.children.get(j)).type == type)
					return (DataItem) item.children.get(j);
			}
		}
		return null;
	}

	/**
	 * Identity comparison with the owner's selected item picks the highlight colour.
	 */
	protected final int getChildBackground(DataItem item)
	{
		return this.owner.selectedItem == item ? R.color.drawer_list_item_sel_bg : R.color.drawer_item_child_background;
	}

	public final DataItem getGroupItem(int groupPosition)
	{
		return this.items.get(groupPosition);
	}

	public final DataItem getChildItem(int groupPosition, int childPosition)
	{
		return (DataItem) getGroupItem(groupPosition).children.get(childPosition);
	}

	/**
	 * True if any group or any child has one of the types; the labelled block exits with true on
	 * the first hit, and reaching its end sets false.
	 */
	public final boolean hasItemOfType(DrawerType... validTypes)
	{
		boolean hasValid;
		label:
		{
			for (DataItem item : this.items)
			{
				if (DrawerType.isOneOf(item.type, validTypes))
				{
					hasValid = true;
					break label;
				}
				for (Object child : item.children)
				{
					if (DrawerType.isOneOf(((DataItem) child).type, validTypes))
					{
						hasValid = true;
						break label;
					}
				}
			}
			hasValid = false;
		}
		return hasValid;
	}

	protected final int getGroupBackground(DataItem item)
	{
		return this.owner.selectedItem == item ? R.color.drawer_list_item_sel_bg : R.color.drawer_list_bg;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are positions within their own group, so the same id appears in different groups.
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition)
	{
		// The view type comes from the child's DrawerType so recycled views match the row layout;
		// every value typeIndex returns must be below getChildTypeCount.
		return DrawerType.typeIndex(getChildItem(groupPosition, childPosition).type);
	}

	@Override
	public int getChildTypeCount()
	{
		return DrawerType.childTypeCount();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		DataItem childItem = getChildItem(groupPosition, childPosition);
		View view = childItem.type.createChildView(this.inflater, convertView, parent, childItem);
		view.setContentDescription(childItem.type.getDescription((Object) childItem.tag));
		// When set, groupId is used as the icon's drawable resource.
		if (childItem.groupId != null)
		{
			ImageView imageView = (ImageView) view.findViewById(R.id.drawer_child_item_icon);
			imageView.setImageResource(childItem.groupId);
		}
		TextView text = (TextView) view.findViewById(R.id.drawer_child_item_title);
		// Text containing a line break may wrap; null or single-line text is held to one line.
		text.setSingleLine(childItem.text == null || !childItem.text.toString().contains("\n"));
		text.setText(childItem.text);
		NavDrawer.styleItem(view, text, owner.activity);
		int background = getChildBackground(childItem);
		view.setBackgroundDrawable(ActionLauncher.createBackground(owner.activity, resources.getColor(background)));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return getGroupItem(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition)
	{
		// All groups share one view type, so any group view can be recycled for any group.
		return 0;
	}

	@Override
	public int getGroupTypeCount()
	{
		return 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		DataItem groupItem = getGroupItem(groupPosition);
		View view = groupItem.type.createGroupView(this.inflater, convertView, parent);
		view.setContentDescription(groupItem.type.getDescription((Object) groupItem.tag));
		if (groupItem.groupId != null)
		{
			ImageView imageView = (ImageView) view.findViewById(R.id.drawer_group_item_icon);
			imageView.setImageResource(groupItem.groupId);
		}
		TextView text = (TextView) view.findViewById(R.id.drawer_group_item_title);
		text.setText(groupItem.text);
		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
		// Leaf groups hide the arrow with INVISIBLE, which keeps its space in the layout.
		if (groupItem.children.isEmpty())
		{
			arrow.setVisibility(View.INVISIBLE);
		}
		else
		{
			// The arrow icon and its spoken description follow the current expanded state.
			arrow.setImageResource(isExpanded ? R.drawable.drawer_navigation_collapse : R.drawable.drawer_navigation_expand);
			arrow.setContentDescription(isExpanded ? "collapse" : "expand");
			arrow.setVisibility(View.VISIBLE);
		}
		NavDrawer.styleItem(view, text, owner.activity);
		int background = getGroupBackground(groupItem);
		view.setBackgroundDrawable(ActionLauncher.createBackground(owner.activity, resources.getColor(background)));
		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public String toString()
	{
		// Debug dump: the class name, then one line per group type with its children's types
		// indented beneath.
		StringBuilder sb = new StringBuilder(getClass().getCanonicalName());
		sb.append("\nitems:");
		int size = this.items.size();
		for (int i = 0; i < size; i++)
		{
			DataItem item = this.items.get(i);
			sb.append("\n ").append(item.type);
			int childCount = item.children.size();
			for (int j = 0; j < childCount; j++)
			{
				DataItem child = (DataItem) item.children.get(j);
				sb.append("\n |-- ").append(child.type);
			}
		}
		return sb.toString();
	}
}
