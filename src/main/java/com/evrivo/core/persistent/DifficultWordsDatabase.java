/*
 * An ItemStore on a "difficult_words" table, which is created on the first open with the history
 * columns.
 */
package com.evrivo.core.persistent;

import android.content.Context;

/**
 * Words a learner often gets wrong in the games, kept like history rows.
 */
public final class DifficultWordsDatabase extends ItemStore {

    public DifficultWordsDatabase(Context context) {
        super(context, "difficult_words", true);
    }
}
