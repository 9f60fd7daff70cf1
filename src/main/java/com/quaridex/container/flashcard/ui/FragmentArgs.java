/*
 * Reads the fragment's options from an arguments Bundle. Keys that are missing, or a null Bundle,
 * leave the defaults in place.
 */
package com.quaridex.container.flashcard.ui;

import android.os.Bundle;

public final class FragmentArgs {
	boolean inflateActionBar = true;
	/**
	 * -1 marks that no initial box was given.
	 */
	private long initialBoxId = -1;
	
	@SuppressWarnings("UnusedDeclaration")
	public FragmentArgs() {}
	
	FragmentArgs(final Bundle args) {
		if (args != null) {
			if (args.containsKey("INFLATE_ACTION_BAR")) {
				inflateActionBar = args.getBoolean("INFLATE_ACTION_BAR");
			}
			if (args.containsKey("INITIAL_FLASHCARD_BOX_ID")) {
				initialBoxId = args.getLong("INITIAL_FLASHCARD_BOX_ID", -1);
			}
		}
	}
}
