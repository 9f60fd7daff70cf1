/*
 * Moves input focus to the owner's fourth serial field once the watched field holds exactly five
 * characters; the other TextWatcher callbacks do nothing.
 */
package com.quaridex.container.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class DigitFocusWatcher implements TextWatcher {
	final SerialRegistrationDialog owner;

	DigitFocusWatcher(SerialRegistrationDialog owner) {
		this.owner = owner;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
		// The match is exact: reaching five characters triggers the focus move, but a paste that
		// jumps straight to six does not.
		if (s.length() == 5) owner.partFour.requestFocus();
	}
}
