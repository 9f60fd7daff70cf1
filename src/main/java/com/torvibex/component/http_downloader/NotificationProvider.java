/*
 * Supplies the content a download notification shows for a DownloadTask. It gives a view id per
 * element number, a text and a layout per part number, the small and large icons, and the intent
 * run on a tap.
 */
package com.torvibex.component.http_downloader;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/** Supplies the layouts, view ids, texts and icons of a download notification. */
public interface NotificationProvider {
    int getViewId(int element);

    PendingIntent getContentIntent(DownloadTask data);

    Bitmap getLargeIcon();

    String getText(DownloadTask data, int part);

    int getSmallIcon(DownloadTask data);

    int getLayout(DownloadTask data, int part);
}
