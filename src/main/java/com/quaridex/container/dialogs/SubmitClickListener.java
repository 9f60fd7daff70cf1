/*
 * Handles the OK button as wired after a configuration-change rebuild; it submits the serial the
 * same way as the first-show handler.
 */
package com.quaridex.container.dialogs;

import android.view.View;

import java.util.Locale;

final class SubmitClickListener implements View.OnClickListener
{
	final SerialRegistrationDialog dialog;
	
	SubmitClickListener(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void onClick(final View view)
	{
		// There is no length check here; only the button's enabled state, kept by updateOkButton,
		// stops an incomplete serial.
		final String serial = (dialog.partOne.getText() + "-" + dialog.partTwo.getText()+ "-" + dialog.partThree.getText()+ "-" + dialog.partFour.getText()).toUpperCase(Locale.ENGLISH);
		
		dialog.registerSerial(serial);
	}
}
