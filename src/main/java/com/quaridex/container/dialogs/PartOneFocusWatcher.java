/*
 * Moves focus from the first serial field to the second once it holds six characters; the other
 * two callbacks do nothing.
 */
package com.quaridex.container.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class PartOneFocusWatcher implements TextWatcher
{
	final SerialRegistrationDialog dialog;
	
	PartOneFocusWatcher(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void afterTextChanged(final Editable editable)
	{
		// Six matches the length isSerialComplete requires of the first part. Focus moves only
		// when the length is exactly six, so text longer than that leaves focus where it is.
		if (editable.length() == 6)
			dialog.partTwo.requestFocus();
	}

	@Override
	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after)
	{}

	@Override
	public final void onTextChanged(final CharSequence sequence, final int start, final int before, final int count)
	{}
}
