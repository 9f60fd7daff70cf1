/*
 * Checked-change listener for the storage radios of the download screen: it unchecks every other
 * radio by hand and refreshes the screen for the new choice.
 */
package com.torvibex.dictionary;

import android.widget.CompoundButton;

/** Makes the checked storage radio the download storage, as the only one checked. */
final class StorageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadSelectedActivity activity;

    StorageCheckListener(DownloadSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecks end here, including those made below, so clearing the other radios does not
        // loop back into this work.
        if (!checked) {
            return;
        }
        activity.storage = StorageLocation.byRadioId(button.getId());
        for (StorageLocation location : StorageLocation.values()) {
            if (location != activity.storage) {
                location.getRadioButton(activity).setChecked(false);
            }
        }
        activity.refresh();
    }
}
