/*
 * A settings row backed by a boolean shared preference. Building it inflates the base row, then
 * shows the checkbox, loads the stored value and attaches a listener that writes every change
 * back. A click anywhere on the row toggles the checkbox, which in turn fires that listener.
 */
package com.quaridex.container;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

public final class SettingsCheckboxItem extends SettingsItem {
    protected CompoundButton checkbox;
    /**
     * Used only when the key has no stored value; call setCheckedByDefault before build for it to
     * take effect.
     */
    private boolean defaultChecked = false;
    final String key;
    final SharedPreferences prefs;

    public SettingsCheckboxItem(String key, SharedPreferences prefs, CharSequence title, CharSequence description, LayoutInflater inflater) {
        super(title, description, inflater, null);
        this.key = key;
        this.prefs = prefs;
    }

    public final void setCheckedByDefault() {
        this.defaultChecked = true;
    }

    public final SettingsCheckboxItem bindCheckbox() {
        super.build();

        this.checkbox = (CompoundButton)this.rootView.findViewById(R.id.checkbox);
        this.checkbox.setVisibility(View.VISIBLE);
        // The stored value is loaded before the listener is attached, so loading it does not write
        // it back.
        this.checkbox.setChecked(prefs.getBoolean(this.key, this.defaultChecked));
        this.checkbox.setOnCheckedChangeListener(new CheckboxChangeListener(this));

        return this;
    }

    @Override
    protected final void handleClick() {
        // Needs build first, since checkbox is set only there.
        this.checkbox.setChecked(!this.checkbox.isChecked());
    }

    @Override
    public final SettingsItem build() {
            return this.bindCheckbox();
    }
}
