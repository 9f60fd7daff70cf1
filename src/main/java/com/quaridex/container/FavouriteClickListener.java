/*
 * Toggles the answer word in favourites from the win/lose dialog. A click adds the word if it is
 * absent and removes it if it is present, swaps the star drawable to match, and notifies listeners
 * of the change with the spell game as the source. The database, word and icon all come from
 * WinLoseDialog, so the listener works on that dialog's open database and updates its view in
 * place.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.quaridex.container.spell_game.SpellGame;
import com.quaridex.container.util.DemoRestrictions;
import com.quaridex.container.util.FavoritesNotifier;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;

final class FavouriteClickListener implements View.OnClickListener {
    final WinLoseDialog owner;
    final Activity activity;
    final FavoritesDatabase favourites;
    final WordItem word;
    final ImageView icon;
    /**
     * Dictionary index into the engine's dictionary list, used only for the demo restriction
     * check.
     */
    final int index;

    FavouriteClickListener(WinLoseDialog owner, Activity activity, FavoritesDatabase favourites,
                           WordItem word, ImageView icon, int index) {
        this.owner = owner;
        this.activity = activity;
        this.favourites = favourites;
        this.word = word;
        this.icon = icon;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // In demo mode restricted words show the demo dialog instead of toggling favourites
        if (LaunchApplication.isDemoMode() && DemoRestrictions.isRestricted(word,
                LaunchApplication.getInstance().getOrCreateSession().getEngine().getDictionaries().get(index))) {
            final DemoDialog demoDialog = new DemoDialog((ActionBarActivity) activity);
            demoDialog.setCancelable(true);
            demoDialog.show();
            return;
        }
        // After the toggle the icon follows WinLoseDialog's rule: the disabled drawable marks a
        // word that is already in favourites, and the plain drawable marks a word that is not.
        if (!favourites.contains(word)) {
            favourites.add(word);
            icon.setBackgroundResource(R.drawable.icn_add_favorites_dis);
            FavoritesNotifier.notifyChanged(activity, true, SpellGame.SOURCE);
        } else {
            favourites.remove(word);
            icon.setBackgroundResource(R.drawable.icn_add_favorites);
            FavoritesNotifier.notifyChanged(activity, false, SpellGame.SOURCE);
        }
    }

}
