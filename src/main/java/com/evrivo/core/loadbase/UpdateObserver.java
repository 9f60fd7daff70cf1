/*
 * A ContentObserver whose callbacks run on a Handler of the main looper. Each change notification
 * makes the service broadcast progress again, but only while a load state exists, so nothing is
 * sent once loadState is null.
 */
package com.evrivo.core.loadbase;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Sends the progress again when a screen asks for it through the notification URI.
 */
final class UpdateObserver extends ContentObserver {

    private final BaseLoaderService service;

    UpdateObserver(BaseLoaderService service) {
        super(new Handler(Looper.getMainLooper()));
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (service.loadState != null) BaseLoaderService.sendProgressUpdate(service);
    }
}
