/*
 * Opens a topic row's sublevel when its arrow is tapped. It rebuilds the entries at the adapter's
 * current path and shows the demo dialog for a locked entry without full access. Otherwise, if the
 * level holds topics rather than words, it appends the position to the path and replaces the
 * current activity with one for that sublevel, using a left slide animation.
 */
package com.quaridex.container.pons_games.game_settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quaridex.container.DemoDialog;
import com.quaridex.container.R;
import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.WordRecord;
import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.List;

final class SubcatalogClickListener implements View.OnClickListener {

    final WordCatalogAdapter adapter;
    int position;
    View view;

    SubcatalogClickListener(WordCatalogAdapter adapter, int position, View view) {

        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        GameDictionary dictionary = GameDictionary.open(this.adapter.fromLanguage, this.adapter.toLanguage);

        final List<WordRecord> entries = new ArrayList<>();
        entries.addAll(dictionary.buildWords(this.adapter.hierarchy));

        // Locked entries stay closed without full access. WordCatalogAdapter leaves the arrow
        // listener on locked rows, so this is where they are refused.
        if (!this.adapter.fullAccess && entries.get(this.position).isLocked()) {

            Dialog dialog = new DemoDialog((ActionBarActivity) this.adapter.context);
            dialog.setCancelable(true);
            dialog.show();
            return;
        }

        // Only the first entry is checked, because a level of translated words has no sublevel to
        // open.
        if (entries.get(0).hasTranslations()) {
            return;
        }

        // Changes the adapter's own path list in place, before that list goes into the intent.
        this.adapter.hierarchy.add(this.position);

        Intent intent = SettingsGamesActivityGroups.createIntent(this.adapter.context, this.adapter.hierarchy, this.adapter.fromLanguage, this.adapter.toLanguage, this.adapter.fullAccess, this.adapter.sampleType);
        intent.putExtra("nameheader", entries.get(this.position).getText());
        ((Activity) this.adapter.context).finish();
        this.adapter.context.startActivity(intent);
        // slideDirection is static, so the direction is shared by every adapter instance.
        WordCatalogAdapter.slideDirection = AnimationType.SLIDE_LEFT;
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
    }
}
