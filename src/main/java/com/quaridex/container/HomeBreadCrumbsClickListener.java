/*
 * Handles a tap on the bread crumbs: it refreshes the fragment's content and then pops opened
 * folders until the current section's history is empty. After that the first entry is selected
 * again.
 */
package com.quaridex.container;

import android.view.View;

/**
 * The bread crumbs of a single additional list go back to its top.
 */
final class HomeBreadCrumbsClickListener implements View.OnClickListener {
    final WordsFragmentAdditionalList fragment;

    HomeBreadCrumbsClickListener(WordsFragmentAdditionalList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshContent();
        // The loop also stops when current becomes null, so it ends at the root as well as at the
        // section top.
        while (fragment.navigation.current != null && fragment.navigation.current.history.hasEntries()) {
            fragment.popItem();
        }
        fragment.selectFirstEntry(true);
    }
}
