/*
 * Click handler that starts SettingsFontActivity from the fragment's activity, passing
 * LaunchMode.CONTAINER under the extra key w.
 */
package com.quaridex.container;

import android.content.Intent;
import android.view.View;

import com.torvibex.LaunchMode;

/**
 * Opens Font settings.
 *
 */
final class OpenFontSettingsClick implements View.OnClickListener {

    final SettingsFragment fragment;

    OpenFontSettingsClick(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Started through the fragment, which must still be attached for getActivity to supply the
        // context.
        fragment.startActivity(
                new Intent(fragment.getActivity(), SettingsFontActivity.class)
                        .putExtra("w", LaunchMode.CONTAINER));
    }
}
