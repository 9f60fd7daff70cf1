/*
 * Holds the fragment it was built for and, on any click, calls its showPopup with all three
 * arguments null.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A tap on the popup over the article closes it.
 */
final class PopupClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    PopupClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopup(null, null, null);
    }
}
