/*
 * Logs the owner's batchCount when run. The field is read when the task runs, not when it is
 * created, so a delayed post logs the newest count.
 */
package com.evrivo.branding.favorites;

import android.util.Log;

/**
 * Main-thread progress report of the favourites import: how many entries were offered so far.
 */
final class ProgressTask implements Runnable {

    final FavoritesInitializer owner;

    ProgressTask(FavoritesInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("favourites", "imported entries: " + owner.batchCount);
    }
}
