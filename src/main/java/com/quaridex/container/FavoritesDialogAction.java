/*
 * Listens to the favorites dialog opened from the drawer. It keeps the host and screen it was
 * built with, and on open starts FavoritesActivity through DrawerLauncher's launch-mode rule for
 * that screen. The title comes from FavoritesDialog.
 */
package com.quaridex.container;

import android.app.Activity;
import android.content.Intent;

import com.torvibex.dictionary.FavoritesActivity;
import com.evrivo.branding.favorites.FavoritesDialog;
import com.evrivo.branding.favorites.FavoritesDialogListener;

final class FavoritesDialogAction implements FavoritesDialogListener {

    final Activity host;
    final DrawerType screen;

    FavoritesDialogAction(Activity host, DrawerType screen) {
        this.host = host;
        this.screen = screen;
    }

    @Override
    public final void onOpen() {
        final Intent intent = new Intent(host, FavoritesActivity.class);
        DrawerLauncher.startActivityForScreen(host, intent, screen);
    }

    @Override
    public final String getTitle() {
        return FavoritesDialog.getTitle();
    }

}
