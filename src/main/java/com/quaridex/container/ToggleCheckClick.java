/*
 * Flips the fragment's news check box on click; any listener on that box then sees the change.
 */
package com.quaridex.container;

import android.view.View;

final class ToggleCheckClick implements View.OnClickListener {

    final SettingsFragment fragment;

    ToggleCheckClick(SettingsFragment SettingsFragment) {
        this.fragment = SettingsFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.newsCheckBox.setChecked(!fragment.newsCheckBox.isChecked());
    }
}
