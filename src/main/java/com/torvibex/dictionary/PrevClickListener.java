/*
 * Steps MorphoFormsActivity back one form with SwipeDirection.PREV and a false last argument,
 * unless formIndex is already 0.
 */
package com.torvibex.dictionary;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {

    private final MorphoFormsActivity activity;

    PrevClickListener(MorphoFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.formIndex > 0)
            MorphoFormsActivity.switchForm(activity, SwipeDirection.PREV, false);
    }
}
