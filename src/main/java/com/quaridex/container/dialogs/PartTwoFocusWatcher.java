/*
 * Moves focus from the second serial field to the third once it holds five characters; the other
 * two callbacks do nothing.
 */
package com.quaridex.container.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class PartTwoFocusWatcher implements TextWatcher
{
	final SerialRegistrationDialog dialog;
	
	PartTwoFocusWatcher(final SerialRegistrationDialog _dialog)
	{ dialog = _dialog; }
	
	@Override
	public final void afterTextChanged(final Editable editable)
	{
		// Five matches the length isSerialComplete requires of the second part. Focus moves only
		// on an exact length of five, so longer input does not move it.
		if (editable.length() == 5)
			dialog.partThree.requestFocus();
	}

	@Override
	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after)
	{}

	@Override
	public final void onTextChanged(final CharSequence sequence, final int start, final int before, final int count)
	{}
}
