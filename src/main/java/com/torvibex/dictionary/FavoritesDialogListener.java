/*
 * Connects the favourites dialog of the words screen to the rest of the app: onOpen starts
 * FavoritesActivity with the product menu section under the extra "w", and the dialog's title
 * comes from FavoritesDialog itself.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.torvibex.MenuSection;
import com.evrivo.branding.favorites.FavoritesDialog;

/**
 * Opens the full favourites screen of the product from the favourites dialog of the words screen.
 */
final class FavoritesDialogListener implements com.evrivo.branding.favorites.FavoritesDialogListener {
    final WordsActivity activity;

    FavoritesDialogListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.startActivity(new Intent(activity, FavoritesActivity.class).putExtra("w", MenuSection.PRODUCT));
    }

    @Override
    public String getTitle() {
        return FavoritesDialog.getTitle();
    }
}
