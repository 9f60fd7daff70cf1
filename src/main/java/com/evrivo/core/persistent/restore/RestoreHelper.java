package com.evrivo.core.persistent.restore;

import com.evrivo.core.DictionaryController;
import com.evrivo.core.persistent.DataImporter;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Once a base is open, completes the history and favourites brought over from an earlier package
 * of the app with what only the base knows (the languages of their entries).
 */
public final class RestoreHelper {

    private RestoreHelper() {
    }

    public static void restore(DictionaryController controller) {
        if (controller.getDictionarySet() != null) {
            DataImporter.applyPendingUpdates(LaunchApplication.getInstance(), controller.getDictionarySet());
        }
    }
}
