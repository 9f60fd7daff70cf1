/*
 * Implemented by the screen that shows FavoritesDialog: getTitle heads the dialog, and onOpen runs
 * on its positive button.
 */
package com.evrivo.branding.favorites;

/**
 * What the favourites dialog asks of its screen: its title and the opening of the full favourites.
 */
public interface FavoritesDialogListener {

    void onOpen();

    String getTitle();
}
