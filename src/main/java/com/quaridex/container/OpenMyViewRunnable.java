/*
 * Runnable that starts SettingsMyViewActivity from the fragment's activity, with
 * LaunchMode.CONTAINER under the extra w, the same extra the font screen uses.
 */
package com.quaridex.container;

import android.content.Intent;

import com.torvibex.LaunchMode;

/**
 * Opens My View settings.
 *
 */
final class OpenMyViewRunnable implements Runnable {

    final SettingsFragment fragment;

    OpenMyViewRunnable(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void run() {
        fragment.startActivity(new Intent(fragment.getActivity(),
                SettingsMyViewActivity.class)
                .putExtra("w", LaunchMode.CONTAINER));
    }
}
