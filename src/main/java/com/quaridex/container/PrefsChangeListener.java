/*
 * Refreshes discounts whenever any shared preference changes, whatever the key.
 */
package com.quaridex.container;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Discounts.refresh();
    }
}
