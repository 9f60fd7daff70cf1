/*
 * Writes each check change of a settings checkbox straight into that item's shared preferences,
 * under the item's key, using an asynchronous apply.
 */
package com.quaridex.container;

import android.widget.CompoundButton;

final class CheckboxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsCheckboxItem item;

    CheckboxChangeListener(SettingsCheckboxItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.item.prefs.edit().putBoolean(this.item.key, checked).apply();
    }
}
