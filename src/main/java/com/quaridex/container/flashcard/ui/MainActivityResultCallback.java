/*
 * When selection mode is turned on and the settings fragment is attached, tells that fragment to
 * persist its selection; turning selection mode off does nothing.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.SelectionListener;

final class MainActivityResultCallback implements SelectionListener {
    final FCMainActivity activity;

    MainActivityResultCallback(FCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean inSelectionMode) {
        if (inSelectionMode && activity.settingsFragment.isAdded()) {
            activity.settingsFragment.persistSelection();
        }
    }
}
