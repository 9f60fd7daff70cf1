/*
 * Snapshot of the serial dialog's four edit fields, of which field had focus and of whether the OK
 * button was enabled, so they can be put back onto rebuilt views. The constructor captures
 * everything, and restoreButtonState and restoreState then apply it to the new views.
 */
package com.quaridex.container.dialogs;

import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

final class EditTextsState {
	final SerialRegistrationDialog owner;
	private final boolean wasEnabled;
	private Parcelable[] savedStates;
	private int focusedIndex;

	public EditTextsState(SerialRegistrationDialog owner, TextView okButton, EditText[] texts) {
		this.owner = owner;
		// Integer.MIN_VALUE marks that no field had focus; it matches no index, so restoreState
		// then requests no focus.
		focusedIndex = Integer.MIN_VALUE;
		wasEnabled = okButton.isEnabled();
		savedStates = new Parcelable[4];
		// Reads exactly the first four fields, so the array must hold at least four.
		for (int idx = 0; idx < 4; ++idx) {
			if (texts[idx].isFocused()) focusedIndex = idx;
			final EditText text = texts[idx];
			savedStates[idx] = text.onSaveInstanceState();
		}
	}

	public final void restoreButtonState(TextView okButton) {
		okButton.setEnabled(wasEnabled);
	}

	public final void restoreState(EditText[] texts) {
		// Restoring without exactly four saved states throws IllegalStateException.
		if (savedStates == null || savedStates.length <= 0 || savedStates.length != 4)
			throw new IllegalStateException("Cant restore state for edit texts");
		for (int idx = 0; idx < savedStates.length; idx++) {
			texts[idx].onRestoreInstanceState(savedStates[idx]);
			// Focus is requested as each field is restored, at that field's original position in
			// the array.
			if (focusedIndex == idx) texts[idx].requestFocus();
		}
	}

	@Override
	public String toString() {
		return "RotationState{" +
				"isOkEnabled=" + wasEnabled +
				", focusedIndex=" + focusedIndex +
				", texts=" + Arrays.toString(savedStates) +
				'}';
	}
}
