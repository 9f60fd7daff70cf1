/*
 * On the not-enough-words dialog's "yes" button, opens the group settings screen with an empty
 * selection list, the two languages and the dialog's allowAll and groupIndex. It then records
 * OPEN_GROUPS as DialogUtils' pending mode, applies a slide-left transition and dismisses the
 * dialog.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;

import com.quaridex.container.ivs.ApplicationHelper;
import com.quaridex.container.pons_games.game_settings.ResultCodes;
import com.quaridex.container.pons_games.game_settings.SettingsGamesActivityGroups;

import java.util.ArrayList;

final class StartGameClickListener implements View.OnClickListener {
    final NotEnoughWordsDialog dialog;

    final Activity activity;

    final ApplicationHelper helper;

    final String firstLanguage;

    final String secondLanguage;

    StartGameClickListener(NotEnoughWordsDialog dialog, Activity activity, ApplicationHelper helper, String firstLanguage, String secondLanguage) {
        this.dialog = dialog;
        this.activity = activity;
        this.helper = helper;
        this.firstLanguage = firstLanguage;
        this.secondLanguage = secondLanguage;
    }

    @Override
    public final void onClick(View view) {
        NotEnoughWordsDialog owner = this.dialog;
        Activity host = this.activity;
        String first = this.firstLanguage;
        String second = this.secondLanguage;

        SettingsGamesActivityGroups.start(host, new ArrayList<Integer>(), first, second, owner.allowAll, owner.groupIndex);
        // A static field, so the value stays set for whatever code reads
        // DialogUtils.pendingDialogMode next.
        DialogUtils.pendingDialogMode = ResultCodes.OPEN_GROUPS;
        // overridePendingTransition applies to the activity just started, so it has to follow the
        // start call.
        host.overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
        owner.dismiss();
    }
}
