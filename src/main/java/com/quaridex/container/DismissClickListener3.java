/*
 * Click handler that closes the given demo dialog when its view is tapped.
 */
package com.quaridex.container;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener
{
	final DemoDialog dialog;

	DismissClickListener3(DemoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
