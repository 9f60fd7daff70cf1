/*
 * The screen behind the folder dialog supplies the title and is told of the confirmed addition.
 */
package com.evrivo.branding.favorites;

/**
 * Told when a word was added to the favourites through the folder dialog.
 */
public interface FavoritesCallback {

    void onFavoritesChanged();

    String getTitle();
}
