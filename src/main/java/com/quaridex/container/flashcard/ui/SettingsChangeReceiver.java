/*
 * Runs when the broadcast it is registered for arrives, and points the settings fragment at the
 * current session's flashcards.
 */
package com.quaridex.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvibex.dictionary.LaunchApplication;

// Reloads the flashcard manager and refreshes the list
final class SettingsChangeReceiver extends BroadcastReceiver {
	private final FCSettingsFragment fragment;
	
	SettingsChangeReceiver(final FCSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onReceive(final Context context, final Intent intent) {
		// The deck is fetched again instead of reusing the old reference, so the refresh shows the
		// session's current flashcards.
		fragment.deck = LaunchApplication.getInstance().getOrCreateSession().getFlashcards();
		fragment.refreshCards();
	}
}
