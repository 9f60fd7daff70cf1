/*
 * Submits the serial when the keyboard's done action is pressed in the last field, but only if
 * every part has its full length.
 */
package com.quaridex.container.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Locale;

final class SubmitEditorActionListener implements TextView.OnEditorActionListener
{
	final SerialRegistrationDialog dialog;
	
	SubmitEditorActionListener(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
	{
		// Other actions return false so the framework handles them normally.
		boolean result = false;
	          
		if (EditorInfo.IME_ACTION_DONE == actionId)
		{
			// The done action is reported as handled even when the serial is incomplete, so
			// nothing else reacts to it.
			result = true;

			// Unlike the OK button, this path can be triggered with short parts, so completeness
			// is checked here before submitting.
			if (dialog.isSerialComplete())
			{
				final String serial = (dialog.partOne.getText() + "-" + dialog.partTwo.getText()+ "-" + dialog.partThree.getText()+ "-" + dialog.partFour.getText()).toUpperCase(Locale.ENGLISH);
				
				dialog.registerSerial(serial);
			}
		}
	
		return result;
	}
}
