package com.evrivo.core.startup;

import android.content.Context;

import com.evrivo.core.AppPreferences;
import com.quaridex.container.catalog.Catalog;

/**
 * Set up once per catalog when the start screen comes up: the saved dictionary state is read back.
 */
public final class StartupHelper {

    private static Catalog catalog;

    private StartupHelper() {
    }

    public static void init(Context context, Catalog config) {
        if (catalog == config)
            return;
        catalog = config;
        AppPreferences.loadState(context);
    }
}
