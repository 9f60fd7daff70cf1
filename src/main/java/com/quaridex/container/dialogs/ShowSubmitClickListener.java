/*
 * Handles the OK button as wired on the dialog's first show: it joins the four serial parts and
 * submits them.
 */
package com.quaridex.container.dialogs;

import android.view.View;

import java.util.Locale;

final class ShowSubmitClickListener implements View.OnClickListener
{
	final RegisterShowListener showListener;
	
	ShowSubmitClickListener(final RegisterShowListener listener)
	{ showListener = listener; }
	
	@Override
	public final void onClick(final View view)
	{
		// Joins the parts with hyphens and uppercases using Locale.ENGLISH, which avoids
		// locale-specific case rules. Example: abc123, 12345, 67890, 11111 give
		// ABC123-12345-67890-11111.
		final String serial = (showListener.dialog.partOne.getText() + "-" + showListener.dialog.partTwo.getText()+ "-" + showListener.dialog.partThree.getText()+ "-" + showListener.dialog.partFour.getText()).toUpperCase(Locale.ENGLISH);
		
		showListener.dialog.registerSerial(serial);
	}
}
