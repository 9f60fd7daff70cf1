/*
 * Click listener that switches the forms activity to the next form, but only while its formIndex
 * is below the length of its forms array.
 */
package com.torvibex.dictionary;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    private final MorphoFormsActivity activity;

    NextClickListener(MorphoFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.formIndex < activity.forms.length)
            MorphoFormsActivity.switchForm(activity, SwipeDirection.NEXT, false);
    }
}
