/*
 * Runnable that FavoritesInitializer.notifyFinished posts to the main thread. It ends the
 * favorites write and closes the store, records success in the INIT_FAVS_PREFS preferences, and
 * then reports the result through the owner's settings store callback.
 */
package com.evrivo.branding.favorites;

final class FinishFavoritesTask implements Runnable {
    final FavoritesInitializer owner;   final boolean success;

    FinishFavoritesTask(final FavoritesInitializer initializer, final boolean ok) {
        this.owner = initializer;
        this.success = ok;
    }

    @Override public final void run() {
        new StringBuilder().append(hashCode()).append("|\tfinishInitFavourites ok:").append(success);
        // The write is ended and the store closed whether initialization succeeded or failed.
        owner.store.endWrite();
        owner.store.close();
        if( success ) {
            // The ALREADY_INITIALIZED flag is written only on success and committed synchronously.
            owner.context.getSharedPreferences("INIT_FAVS_PREFS", 0)
                    .edit().putBoolean("ALREADY_INITIALIZED", true).commit();
        }
        // The settings store is told only after the store is closed and the flag is saved.
        owner.callback.onFinished(success);
    }
}
