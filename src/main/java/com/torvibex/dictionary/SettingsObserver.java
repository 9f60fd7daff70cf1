/*
 * ContentObserver that only sets the fragment's needsRefresh flag on any change, doing no other
 * work on the handler's thread.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Marks the word list for a redraw when the settings change; the redraw happens on resume.
 */
final class SettingsObserver extends ContentObserver {
    final WordsFragment fragment;

    SettingsObserver(WordsFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fragment.needsRefresh = true;
    }
}
