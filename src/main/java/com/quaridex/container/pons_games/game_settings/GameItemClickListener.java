/*
 * Handles a tap on the game list by deciding whether the chosen game may start. Outside full and
 * purchased mode only position 0 passes, and any other position gets the demo dialog. Otherwise it
 * loads the saved word and topic selections and expands them into word entries. It then checks the
 * entry count against the game's minimum and either starts GameActivity, with the game class and
 * language settings as extras, or shows the not-enough-words dialog. The activity's isLaunching
 * flag blocks repeat taps and is cleared by a ResetFlagRunnable posted one second later.
 */
package com.quaridex.container.pons_games.game_settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.quaridex.container.DemoDialog;
import com.quaridex.container.NotEnoughWordsDialog;
import com.quaridex.container.gamedata.WordRecord;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.pons_games.GameActivity;
import com.torvibex.dictionary.LaunchApplication;

import java.util.List;

import org.json.JSONArray;

final class GameItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsGamesActivity activity;

    GameItemClickListener(SettingsGamesActivity activity) {

        this.activity = activity;
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the one game open in demo, and GameNameAdapter draws no lock on that row
        // for the same reason. This check runs before the launch flag is set, so showing the demo
        // dialog never blocks later taps.
        if (position != 0 && !LaunchApplication.isFullMode() && !LaunchApplication.isPurchasedMode()) {

            Dialog dialog = new DemoDialog(this.activity);
            dialog.setCancelable(true);
            dialog.show();
            return;
        }


        // The flag is set below and cleared by the delayed runnable, so a second tap within about
        // a second is ignored.
        if (this.activity.isLaunching) {
            return;
        }

        this.activity.isLaunching = true;
        Pair<JSONArray, JSONArray> pair = GameSettingsUtil.loadSettings(this.activity.languageCode, this.activity.changedLangTo, this.activity.changedLangFrom);
        JSONArray words = pair.first;
        JSONArray topics = pair.second;

        List<WordRecord> entries = GameSettingsUtil.buildEntries(words, topics, this.activity.changedLangTo, this.activity.changedLangFrom);

        boolean allowed = true;
        // Positions 0 and 1 need at least 12 entries on tablets and 6 otherwise; later positions
        // need just one. On a phone with 5 entries, position 1 is refused while position 2 starts.
        int minWords = TabletUtils.isTablet() ? 12 : 6;

        if (((position == 0) || (position == 1)) && (entries.size() < minWords)) {

            allowed = false;

        }
        if ((position > 1) && (entries.size() == 0)) {

            allowed = false;

        }

        if (allowed) {
            Intent intent = new Intent(this.activity, GameActivity.class);
            Bundle b = new Bundle();
            // gameClasses is indexed by list position, so its order must match the order of the
            // game list.
            b.putString("gameClass", this.activity.gameClasses[position].getCanonicalName());
            b.putString("changedLangTo", this.activity.changedLangTo);
            b.putString("changedLangFrom", this.activity.changedLangFrom);
            b.putBoolean("stateproduct", SettingsGamesActivity.stateProduct);
            b.putInt("typeofsample", this.activity.sampleType);

            intent.putExtras(b);
            intent.putExtra("curgamenum", position);

            this.activity.startActivity(intent);
        } else {
            Dialog dialog = new NotEnoughWordsDialog(
                    this.activity, this.activity.changedLangTo, this.activity.changedLangFrom,
                    !SettingsGamesActivity.stateProduct.booleanValue(), position, this.activity.sampleType);
            dialog.setCancelable(true);
            dialog.show();
        }

        Handler handler = new Handler();
        // Both branches reach this. The Handler is bound to the looper of the calling UI thread,
        // where the flag is reset after 1000 ms.
        handler.postDelayed(new ResetFlagRunnable(this), 1000);
    }
}
