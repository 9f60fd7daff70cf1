/*
 * Opens the theme picker dialog on click and passes a ThemeChangeRunnable that updates this
 * listener's label and background view after a choice.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

final class ThemeClickListener implements View.OnClickListener {

    /**
     * Provides the title string and the host activity.
     */
    final SettingsFragment fragment;

    /**
     * Theme selector
     */
    final ThemeSelector themePicker;

    /**
     * Reference to title text
     */
    final TextView label;

    /**
     * Reference to background container
     */
    final View view;

    ThemeClickListener(SettingsFragment fragment, ThemeSelector themePicker, TextView label, View view) {
        this.fragment = fragment;
        this.themePicker = themePicker;
        this.label = label;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's activity is cast to ActionBarActivity, so the fragment must be hosted by
        // one.
        themePicker.showThemeDialog(
                (ActionBarActivity) fragment.getActivity(),
                new ThemeChangeRunnable(this));
    }
}
