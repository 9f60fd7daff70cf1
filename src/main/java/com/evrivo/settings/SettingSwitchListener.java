package com.evrivo.settings;

import android.widget.CompoundButton;

/**
 * A switch of the settings screen stores its setting.
 */
final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final String key;

    SettingSwitchListener(String key) {
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsActivity.putBoolean(key, checked);
    }
}
