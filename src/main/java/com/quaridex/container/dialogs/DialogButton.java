/*
 * Dialog button kinds whose labels are stored on the enum constants themselves, so a label set
 * anywhere is shared by every later use until it is changed. defaultButtons labels POSITIVE with
 * the OK string and returns a set holding only that constant.
 */
package com.quaridex.container.dialogs;

import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;

import java.util.EnumSet;

public enum DialogButton {
	POSITIVE, NEGATIVE, NEUTRAL;

	private String label;

	public static EnumSet<DialogButton> defaultButtons() {
		POSITIVE.label = LaunchApplication.getAppResources().getString(R.string.ok);
		return EnumSet.of(POSITIVE);
	}

	public final DialogButton withLabel(String label) {
		this.label = label;
		return this;
	}

	/**
	 * Throws IllegalStateException when no label has been set for this constant.
	 */
	public final String getLabel() {
		if (label == null)
			throw new IllegalStateException("You must set text to enum value " + this.getClass().getCanonicalName() + " before using it");
		else
			return label;
	}
}
