/*
 * Runs after an import and notifies the history and favourites content URIs so their observers
 * reload. The store objects are built only to read each URI; constructing a store does not open
 * its database.
 */
package com.evrivo.core.persistent;

import android.content.Context;

/**
 * Tells the observers of history and favourites that imported rows arrived.
 */
final class ImportFinishedTask implements Runnable {

    private final DataImporter importer;

    ImportFinishedTask(DataImporter importer) {
        this.importer = importer;
    }

    @Override
    public void run() {
        Context context = importer.context;
        context.getContentResolver().notifyChange(new HistoryDatabase(context).contentUri, null);
        context.getContentResolver().notifyChange(new FavoritesDatabase(context).contentUri, null);
    }
}
