/*
 * Runs after a theme is picked: sets the label to the themes title, a dash and the selected theme,
 * then reapplies the background to the stored view.
 */
package com.quaridex.container;

final class ThemeChangeRunnable implements Runnable {

    final ThemeClickListener parent;

    ThemeChangeRunnable(ThemeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.label.setText(parent.fragment.getString(R.string.settings_themes_title)
                + " - "
                + parent.themePicker.getSelectedTheme());

        parent.themePicker.applyBackground(false, parent.view);
    }
}
