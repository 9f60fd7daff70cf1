/*
 * One click listener shared by all the result tabs: the clicked view itself is passed to
 * selectTab, so a single instance can serve every tab.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * A result tab of the dictionary screen shows its results.
 */
final class DictionaryTabClickListener implements View.OnClickListener {

    private final DictionaryActivity activity;

    DictionaryTabClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View tab) {
        activity.selectTab(tab);
    }
}
