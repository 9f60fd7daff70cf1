/*
 * On click, stops the running translation, then calls showPopup with a null word, article and
 * data.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    ResetClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stopCurrentTranslation();
        this.fragment.showPopup(null, null, null);
    }
}
