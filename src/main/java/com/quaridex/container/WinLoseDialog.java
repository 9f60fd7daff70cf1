/*
 * Shows the end-of-game dialog: the win or lose layout with the answer word, a favourites star and
 * a new-game button. The constructor opens a FavoritesDatabase, looks up the word in the
 * dictionary at index dictId, and sets the star from whether the word is already saved. The same
 * open database is shared with the star's listener and handed to the dismiss listener.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.util.FontProvider;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;

public final class WinLoseDialog extends Dialog {
    public WinLoseDialog(final Activity activity, final int dictId, final String word, final Boolean win) {
        super(activity, R.style.ContainerDialogTheme);
        // Back presses and outside taps are both ignored; of the dialog's own controls, only the
        // new-game button dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View myView;
        // win is unboxed here, so a null Boolean throws NullPointerException.
        if (win) {
            myView = LayoutInflater.from(activity).inflate(R.layout.dialog_win, null);
        } else {
            myView = LayoutInflater.from(activity).inflate(R.layout.dialog_lose, null);
        }
        setContentView(myView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TypefaceHelper.applyTypeface((TextView) myView.findViewById(R.id.answer),
                FontProvider.getTypeface(activity, true, false));
        ((TextView) myView.findViewById(R.id.answer)).setText(word);
        final FavoritesDatabase db =
                (FavoritesDatabase) new FavoritesDatabase(activity.getApplicationContext()).open();

        final WordItem item = LaunchApplication.getInstance().getOrCreateSession().getEngine().getDictionaries()
                .get(dictId).findWord(word, -1, false, false);
        final ImageView icon = ((ImageView) myView.findViewById(R.id.icon_favourites));
        // The plain drawable means the word is not yet a favourite, and the disabled drawable
        // means it already is, matching the toggle in FavouriteClickListener.
        icon.setBackgroundResource(!db.contains(item) ?
                R.drawable.icn_add_favorites : R.drawable.icn_add_favorites_dis);
        icon.setOnClickListener(new FavouriteClickListener(this, activity, db, item, icon, dictId));

        myView.findViewById(R.id.new_game).setOnClickListener(new NewGameClickListener(this, activity));

        setOnDismissListener(new PersistentDismissListener(this, db));
    }

}
