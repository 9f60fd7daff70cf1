/*
 * Opens the QR code scanner activity from the serial registration dialog's scan button.
 */
package com.quaridex.container.dialogs;

import android.content.Intent;
import android.view.View;

import com.quaridex.container.QRCodeScanner;

final class QrCodeClickListener implements View.OnClickListener
{
	final SerialRegistrationDialog dialog;
	
	QrCodeClickListener(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void onClick(final View v)
	{ dialog.activity.startActivityForResult(new Intent(v.getContext(), QRCodeScanner.class), 5566); }
}
