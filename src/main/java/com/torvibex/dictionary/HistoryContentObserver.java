/*
 * Reacts to a change in observed content by reloading the history activity's list. When the
 * persistent store has no unsaved changes and a translation fragment is present, it also closes
 * that fragment's translation.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

import com.quaridex.container.R;

final class HistoryContentObserver extends ContentObserver {

    final HistoryActivity activity;

    HistoryContentObserver(final HistoryActivity activity, final Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        activity.refreshHistory();
        if (!activity.persistentStore.isDirty() && activity.getSupportFragmentManager().findFragmentById(R.id.translation_fragment) != null) {
            ((TranslationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.translation_fragment)).closeTranslation();
        }
    }
}
