/*
 * Click listener that ignores the clicked view and hands its activity to the static
 * openSelectedArticle of TranslateStrActivity.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * The translation preview opens the full article of the selected word.
 */
final class LauncherClickListener implements View.OnClickListener {

    private final TranslateStrActivity activity;

    LauncherClickListener(TranslateStrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TranslateStrActivity.openSelectedArticle(activity);
    }
}
