package com.quaridex.container;

import android.view.View;

import com.torvibex.ActionBarActivity;

/**
 * Restore button of the demo dialog: restores earlier purchases in the given activity.
 */
final class DialogActivityClickListener implements View.OnClickListener
{
	final DemoDialog dialog;
	final ActionBarActivity activity;

	DialogActivityClickListener(DemoDialog dialog, ActionBarActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		DemoDialog.restorePurchases(dialog, activity);
	}
}
