/*
 * Rebuilds the fragment activity's options menu on every observed content change, with callbacks
 * delivered on the Handler passed to the constructor.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class ActivityObserver extends ContentObserver {
    final TranslationFragment fragment;

    ActivityObserver(TranslationFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.fragment.activity.supportInvalidateOptionsMenu();
    }
}
