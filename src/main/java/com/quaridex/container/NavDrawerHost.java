/*
 * Implemented by the activity hosting the drawer; NavDrawer casts its activity to this.
 */
package com.quaridex.container;

public interface NavDrawerHost
{
	DrawerType getSelectedType();

	void onItemSelected(DataItem item);
}
