/*
 * Keeps the current theme out of a fixed array and stores its key under preference "t" in the
 * Themes scope. The constructor restores the stored key and falls back to the first theme when
 * none is stored or none matches. showThemeDialog lists the themes with the current one
 * preselected, and a pick goes through ThemeItemClickListener to selectTheme. Backgrounds are
 * painted from the selected theme's color resource; applyBackground stops painting after lockColor
 * unless it is forced.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaridex.container.dialogs.CommonDialog;
import com.quaridex.container.dialogs.DialogBuilder;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public class ThemeSelector {
    final Theme[] themes;
    Theme selectedTheme;
    /**
     * Set by lockColor and never cleared here; applyBackground checks it, but applyThemeBackground
     * does not.
     */
    private boolean colorLocked;

    /**
     * Needs at least one theme, since themes[0] supplies both the default key and the fallback.
     */
    public ThemeSelector(Theme... themes) {
        this.themes = themes;
        String defaultThemeKey = PreferenceScope.Themes.getPreferences().getString("t", themes[0].key);
        for(Theme theme : themes) {
            if(theme.key.equals(defaultThemeKey)) {
                this.selectedTheme = theme;
                break;
            }
        }

        if(this.selectedTheme == null) {
            this.selectedTheme = themes[0];
        }
    }

    public final int getThemeCount() {
        return this.themes.length;
    }

    /**
     * Ignores colorLocked, and it reads the color through the overridable getSelectedThemeColor
     * instead of the field.
     */
    public ThemeSelector applyThemeBackground(View view) {
        view.setBackgroundColor(view.getContext().getResources().getColor(getSelectedThemeColor()));
        return this;
    }

    public final ThemeSelector applyBackground(boolean forceApply, View view) {
        if(!this.colorLocked || forceApply) {
            view.setBackgroundColor(view.getContext().getResources().getColor(this.selectedTheme.color));
            // List views also get the color as their cache hint, so scrolled rows are drawn on the
            // same background.
            if(view instanceof ListView) {
                ((ListView) view).setCacheColorHint(LaunchApplication.getInstance().getResources().getColor(this.selectedTheme.color));
            }
        }

        return this;
    }

    public final void selectTheme(Theme selectedTheme) {
        // commit writes synchronously before the in-memory selection changes.
        PreferenceScope.Themes.getPreferences().edit().putString("t", selectedTheme.key).commit();
        this.selectedTheme = selectedTheme;
    }

    public final void showThemeDialog(ActionBarActivity activity, Runnable onSelected) {
        // The preselected position comes from SelectedThemeIndexCallable and is -1 if the current
        // theme is not found by reference.
        CommonDialog.create(activity, (new DialogBuilder()).setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, android.R.id.text1, themes), (new SelectedThemeIndexCallable(this)).findSelectedIndex(), new ThemeItemClickListener(this, onSelected))).show();
    }

    public final Theme getSelectedTheme() {
        return this.selectedTheme;
    }

    public int getSelectedThemeColor() {
        return this.selectedTheme.color;
    }

    public final void lockColor() {
        this.colorLocked = true;
    }
}
