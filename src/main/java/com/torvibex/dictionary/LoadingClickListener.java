/*
 * Click listener whose onClick is empty; once registered, the view counts as clickable and taps
 * end there.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * Takes taps on the loading view so they do not reach the article beneath it while it loads.
 */
final class LoadingClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    LoadingClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
