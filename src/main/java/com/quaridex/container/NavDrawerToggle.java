/*
 * Drawer open and close callbacks that tie the drawer to the activity's action bar and listeners.
 * On close, a Runnable stored as the list's tag runs once and is cleared, and the action-bar
 * refresh is deferred to refreshAdapter through pendingRefresh; otherwise the action bar refreshes
 * at once. Opening restyles the action bar and redraws the rows.
 */
package com.quaridex.container;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.torvibex.NavDrawerActivity;
import com.evrivo.branding.BrandSpecs;

final class NavDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle
{
	final NavDrawer owner;
	final NavDrawerActivity activity;

	NavDrawerToggle(NavDrawer owner, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, NavDrawerActivity navDrawerActivity)
	{
		// Both accessibility description resource ids are passed as zero.
		super(activity, drawerLayout, drawerImageRes, 0, 0);
		this.owner = owner;
		this.activity = navDrawerActivity;
	}

	@Override
	public final void onDrawerClosed(View drawerView)
	{
		super.onDrawerClosed(drawerView);
		if (owner.drawerList.getTag() instanceof Runnable)
		{
			((Runnable) owner.drawerList.getTag()).run();
			owner.drawerList.setTag(null);
			owner.pendingRefresh = true;
		}
		else
		{
			owner.refreshActionBar();
		}
		activity.onDrawerClosedRefresh();
		// The state listener and demo-buy step run only while the activity is not finishing.
		if (!activity.isFinishing())
		{
			if (owner.drawerStateListener != null)
				owner.drawerStateListener.onSelectionChanged(false);
			BrandSpecs.getInstance().getDemoBuyInfo(activity);
		}
	}

	@Override
	public final void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		BrandSpecs.getInstance().applyActionBarStyle(activity);
		activity.supportInvalidateOptionsMenu();
		activity.onDrawerOpenedView(drawerView);
		owner.refreshList();
		if (owner.drawerStateListener != null)
			owner.drawerStateListener.onSelectionChanged(true);
	}

	@Override
	public final void onDrawerStateChanged(int newState)
	{
		// Called on every drag, settle and idle transition, so the slide listener fires more than
		// once per open or close.
		super.onDrawerStateChanged(newState);
		if (owner.drawerSlideListener != null)
			owner.drawerSlideListener.onComplete();
	}
}
