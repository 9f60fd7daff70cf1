/*
 * Wires the OK button when the serial dialog is first shown and sets its enabled state from the
 * current input.
 */
package com.quaridex.container.dialogs;

import android.content.DialogInterface;

final class RegisterShowListener implements DialogInterface.OnShowListener
{
	final SerialRegistrationDialog dialog;
	
	RegisterShowListener(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void onShow(final DialogInterface dialogInterface)
	{ 
		dialog.okButton.setOnClickListener(new ShowSubmitClickListener(this));
		
		dialog.updateOkButton();
	}
}
