/*
 * The host app implements this and hands it to NewsManager.init. NewsManager reads the parameters,
 * targeting data, mode, version and development flag to build the feed URL. It checks
 * isNotificationEnabled and calls createNotificationIntent before posting a notification.
 */
package com.torvibex.component.news;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

/**
 * What the news component needs from the app: request parameters, the notification switch and the
 * intent a news notification opens.
 */
public interface NewsEnvironment {
    String getParameter(int key);

    String getClientVersion();

    boolean isDevelopmentMode();

    boolean isNotificationEnabled();

    String getTargetingData();

    PendingIntent createNotificationIntent(AdsType adsType, Bundle extra);

    AppMode getAppMode();

    Context getContext();
}
