/*
 * Keeps a ';'-terminated list of hidden setting keys for each dictionary in shared preferences,
 * and signals a content change on a fixed URI after each setHidden call so that registered
 * observers can refresh. Instances come from forProduct, and each one reads its stored list once
 * when it is built.
 */
package com.quaridex.container.catalog;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import com.quaridex.container.PreferenceScope;
import com.torvibex.dictionary.LaunchApplication;

public final class HideSettings {
    public static final Uri contentUri = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/hide_settings");
    /**
     * Static, so it is reassigned whenever any instance is constructed and is shared by all of
     * them.
     */
    private static SharedPreferences prefs;
    private final String prefsKey;
    // Hidden setting keys, each followed by ';'.
    private String hiddenList;

    private HideSettings(DictionaryInfo info) {
        prefs = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.HideBlocks, true);
        // The preference key is the dictionary code with a fixed prefix, so for code "xy" it is
        // "unc_xy".
        prefsKey = "unc_" + info.code;
        hiddenList = prefs.getString(prefsKey, "");
    }

    public static HideSettings forProduct(DictionaryInfo info) {
        return new HideSettings(info);
    }

    public static void registerObserver(ContentObserver contentObserver) {
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(contentUri, false, contentObserver);
    }

    public final String getHiddenList() {
        return this.hiddenList;
    }

    /**
     * Hides the key unless visible is true, which shows it again.
     */
    public final void setHidden(String settingKey, boolean visible) {
        if (!visible) {
            if (!isHidden(settingKey)) {
                // For example, hiding "b" when the list is "a;" stores "a;b;". commit writes
                // synchronously before the change notification below.
                this.hiddenList = this.hiddenList + settingKey + ";";
                prefs.edit().putString(this.prefsKey, this.hiddenList).commit();
            }
        } else if (isHidden(settingKey)) {
            // Showing "b" again turns "a;b;" back into "a;".
            this.hiddenList = this.hiddenList.replace(settingKey + ";", "");
            prefs.edit().putString(this.prefsKey, this.hiddenList).commit();
        }
        // The notification is sent even when the list did not change.
        LaunchApplication.getInstance().getContentResolver().notifyChange(contentUri, (ContentObserver)null);
    }

    public final boolean isHidden(String settingKey) {
        boolean equals = false;
        // A null or empty key is never reported as hidden. Splitting "a;b;" yields "a" and "b",
        // because the trailing empty string is dropped.
        if (!TextUtils.isEmpty(settingKey))
            for (String str : this.hiddenList.split(";")) {
                if (settingKey.equals(str)) {
                    equals = true;
                    break;
                }
            }
        return equals;
    }
}
