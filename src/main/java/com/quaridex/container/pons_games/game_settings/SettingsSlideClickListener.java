/*
 * On a click, unless settings are locked, calls SettingsGamesActivityGroups.start with an empty
 * path, the current languages and the selected group, records OPEN_GROUPS as the pending result
 * and applies the slide-left transition.
 */
package com.quaridex.container.pons_games.game_settings;

import android.view.View;

import com.quaridex.container.R;

import java.util.ArrayList;

final class SettingsSlideClickListener implements View.OnClickListener {
    final SettingsGamesActivity activity;

    SettingsSlideClickListener(SettingsGamesActivity settingsActivity) {
        activity = settingsActivity;
    }

    public final void onClick(View v) {
        if (!activity.settingsLocked) {
            // The full-version argument is the inverse of demoVersion, so a demo build passes
            // false.
            SettingsGamesActivityGroups.start(activity, new ArrayList(), activity.languageFrom, activity.languageTo, !SettingsGamesActivity.demoVersion.booleanValue(), activity.selectedGroup);
            SettingsGamesActivity.pendingResult = ResultCodes.OPEN_GROUPS;
            activity.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
        }
    }
}
