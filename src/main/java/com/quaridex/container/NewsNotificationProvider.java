/*
 * Supplies the news component with app details and actions through the NewsEnvironment interface,
 * reading from the stored context, the catalog, the market type and the settings. The constructor
 * stores its context in a static field, so every instance uses the context of the one built most
 * recently.
 */
package com.quaridex.container;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.component.news.AdsType;
import com.torvibex.component.news.AppMode;
import com.torvibex.component.news.NewsEnvironment;
import com.torvibex.component.news.NewsParameter;
import com.evrivo.core.MarketType;
import com.evrivo.settings.SettingsActivity;

public final class NewsNotificationProvider implements NewsEnvironment {

    private static Context context;

    public NewsNotificationProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getParameter(int key) {
        // Unknown keys return null, and so does a MARKET query for any market type except the
        // single one handled below.
        String result = null;

        if (key == NewsParameter.MARKET) {
            switch (MarketType.current) {
                case SAMSUNG:
                    result = "samsung";
                    break;
            }
        } else if (key == NewsParameter.PRODUCT_ID) {
            // With a single product the id is that dictionary's code; otherwise it is the
            // catalog's own id.
            if (Catalog.getInstance().hasOneProduct()) {
                result = ((DictionaryInfo) Catalog.getInstance().getProducts().get(0)).code;
            } else {
                result = Catalog.getInstance().getId();
            }
        } else if (key == NewsParameter.NOTIFICATION_TEXT) {
            result = context.getString(R.string.news_banner_notification);
        } else if (key == NewsParameter.LANGUAGE) {
            result = context.getResources().getConfiguration().locale.getLanguage();
        }

        return result;
    }

    @Override
    public final String getClientVersion() {
        return "0";
    }

    @Override
    public final boolean isDevelopmentMode() {
        // Development mode is a private preference flag that reads as false when it was never set.
        return context.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE).
                getBoolean("KEY_NEWS_DEVEL", false);
    }

    @Override
    public final boolean isNotificationEnabled() {
        return SettingsActivity.areNotificationsEnabled();
    }

    @Override
    public final String getTargetingData() {
        return NewsTargeting.getStoredPrcs();
    }

    @Override
    public final PendingIntent createNotificationIntent(AdsType adsType, Bundle extra) {

        // Relaunches the app's launcher activity in a fresh task, marked as coming from a
        // notification and carrying the ads type and the caller's extras.
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName()).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).
                putExtra("ads_from_notification", true).putExtra("ads_type", adsType).putExtras(extra);

        // Request code 0 with FLAG_UPDATE_CURRENT makes these intents share one PendingIntent,
        // whose extras each new call replaces.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final AppMode getAppMode() {
        return Catalog.getInstance().hasOneProduct() ? AppMode.STANDALONE_MODE : AppMode.CONTAINER_MODE;
    }

    @Override
    public final Context getContext() {
        return context;
    }
}
