/*
 * Makes the clicked group the chosen one: it highlights the clicked view, resets every other group
 * view to white, enables the own-vocabulary control, copies the current product's language pair
 * onto the activity and stores the position.
 */
package com.quaridex.container.pons_games.game_settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.R;
import com.torvibex.dictionary.LaunchApplication;

final class GroupSelectClickListener implements View.OnClickListener {
   /**
    * Index of this listener's group in groupViews; the loop skips it when resetting the colours.
    */
   int position;
   final SettingsGamesActivity activity;

   GroupSelectClickListener(SettingsGamesActivity settingsActivity, int pos) {
      activity = settingsActivity;
      position = pos;
   }

   public final void onClick(View view) {
      view.setBackgroundColor(Color.parseColor("#B4E7C1"));

      for(int index = 0; index < activity.groupViews.size(); ++index) {
         if(index != position) {
            ((View)activity.groupViews.get(index)).setBackgroundColor(Color.parseColor("#FFFFFF"));
         }
      }

      ((TextView)activity.findViewById(R.id.settings_change_own_vocabulary)).setEnabled(true);
      activity.languageFrom = LaunchApplication.getCurrentProduct().langFrom;
      activity.languageTo = LaunchApplication.getCurrentProduct().langTo;
      activity.selectedGroup = position;
      SharedPreferences.Editor editor = activity.getPreferences(0).edit();
      // The position is persisted as a string under groupPreferenceKey in the activity's private
      // preferences, and commit writes synchronously.
      editor.putString(activity.groupPreferenceKey, position + "");
      editor.commit();
   }
}
