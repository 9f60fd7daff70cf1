/*
 * Click listener that starts MorphoFormsActivity from the held activity with a bare intent, so the
 * forms screen receives no extras from here.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.view.View;

/**
 * The forms button shows the word forms of the article's word.
 */
final class MorphoClickListener implements View.OnClickListener {

    private final TranslateActivity activity;

    MorphoClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MorphoFormsActivity.class));
    }
}
