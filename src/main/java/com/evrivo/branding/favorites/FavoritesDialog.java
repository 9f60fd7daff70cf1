/*
 * Shows the saved favourite words as a read-only list in an alert dialog. show reads every word
 * from the favourites database on the calling thread and then builds the dialog. The listener
 * supplies the title and is asked to open the full favourites when the positive button is pressed.
 * Nothing is kept between calls, so each show reads the database afresh.
 */
package com.evrivo.branding.favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;

import com.quaridex.container.R;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.torvibex.dictionary.SortOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite words in a dialog over the current screen, with a button to the full favourites
 * screen.
 */
public final class FavoritesDialog {

    private final Activity activity;
    private final FavoritesDialogListener listener;

    public FavoritesDialog(Activity activity, FavoritesDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static String getTitle() {
        return FavoritesInfo.getTitle();
    }

    /**
     * Collects the word column of every favourite, newest first; an empty store gives an empty
     * list and so a dialog with no rows.
     */
    private List<String> loadWords() {
        List<String> words = new ArrayList<String>();
        FavoritesDatabase store = new FavoritesDatabase(activity.getApplicationContext());
        store.open();
        // The nested finally blocks close the cursor before the store, even when reading throws.
        try {
            Cursor c = store.queryFavorites(SortOrder.DATE_SORT_DESC);
            try {
                int column = c.getColumnIndex("word");
                while (c.moveToNext()) {
                    words.add(c.getString(column));
                }
            } finally {
                c.close();
            }
        } finally {
            store.close();
        }
        return words;
    }

    public void show() {
        List<String> words = loadWords();
        // The word rows get no click listener, so only the positive button calls back into the
        // listener, through onOpen.
        new AlertDialog.Builder(activity)
                .setTitle(listener.getTitle())
                .setItems(words.toArray(new String[words.size()]), null)
                .setPositiveButton(R.string.shdd_menu_favorites, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOpen();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
