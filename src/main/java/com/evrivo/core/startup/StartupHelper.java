package com.evrivo.core.startup;

import android.content.Context;

import com.evrivo.core.AppPreferences;
import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Set up once the start screen knows the product: the saved dictionary state is read back.
 */
public final class StartupHelper {

    private static DictionaryInfo product;

    private StartupHelper() {
    }

    public static void init(Context context, DictionaryInfo config) {
        if (product == config)
            return;
        product = config;
        AppPreferences.loadState(context);
    }
}
