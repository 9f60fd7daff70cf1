package com.quaridex.container;

import android.view.View;

import com.torvibex.ActionBarActivity;

/**
 * Click handler that starts a purchase from the dialog, passing the activity to run it in.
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
		dialog.startPurchase(activity);
	}
}
