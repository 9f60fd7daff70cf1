/*
 * Closes the serial registration dialog when the view it is attached to, the cancel button in
 * buildView, is clicked.
 */
package com.quaridex.container.dialogs;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	final SerialRegistrationDialog dialog;
	
	DismissClickListener(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void onClick(final View view)
	{ dialog.dismiss(); }
}
