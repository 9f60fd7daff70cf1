/*
 * Completion callback given to the drawer code; each call hides the keyboard through the
 * fragment's searchInput field, which is read at the time of the call.
 */
package com.torvibex.dictionary;

import com.quaridex.container.CompletionListener;
import com.quaridex.container.util.NetworkUtils;

/**
 * Hides the keyboard as soon as the navigation drawer starts moving.
 */
final class DrawerSlideListener implements CompletionListener {
    final WordsFragmentDictionary fragment;

    DrawerSlideListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        NetworkUtils.hideKeyboard(fragment.searchInput);
    }
}
