/*
 * Confirm button of the clear-statistics dialog. It deletes the spelling statistics stored for one
 * language, removes every item from the list showing them, and finishes the activity.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quaridex.container.spell_game.SpellGameAdapter;
import com.quaridex.container.spell_game.SpellWord;
import com.evrivo.core.persistent.SpellStatisticsStore;

final class ClearStatisticsClickListener implements View.OnClickListener {
    final ClearStatisticsDialog dialog;
    final Activity activity;
    final String language;
    final ListView listView;

    ClearStatisticsClickListener(ClearStatisticsDialog clearStatisticsDialog, Activity activity, String language, ListView listView) {
        super();
        this.dialog = clearStatisticsDialog;
        this.activity = activity;
        this.language = language;
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // The store is opened and closed around this single delete, within the click.
        SpellStatisticsStore store = new SpellStatisticsStore(activity).open();
        store.deleteLanguage(language);
        store.close();
        // The list's adapter must be a SpellGameAdapter; any other adapter makes this cast throw
        // ClassCastException.
        SpellGameAdapter adapter = (SpellGameAdapter) listView.getAdapter();
        for (SpellWord item : adapter.getItems()) {
            adapter.remove(item);
        }
        activity.finish();
    }
}
