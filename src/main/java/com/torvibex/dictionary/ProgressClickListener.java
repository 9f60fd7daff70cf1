/*
 * Click handler holding one WordsFragmentDictionary.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A tap on the search progress cancels the running search.
 */
final class ProgressClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    ProgressClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelPendingWork();
        // Pending work is cancelled first, then progressView is set to GONE, so the indicator also
        // stops taking layout space.
        fragment.progressView.setVisibility(View.GONE);
    }
}
