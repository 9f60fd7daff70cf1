/*
 * Checkbox listener shared by the sound rows of the download screen.
 */
package com.torvibex.dictionary;

import android.widget.CompoundButton;

/** Selects or drops the sound component whose checkbox changed (the component is the box's tag). */
final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadSelectedActivity activity;

    SoundCheckListener(DownloadSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Object item = button.getTag();
        // Boxes whose tag is not a BaseItem, null included, are ignored; the flag is set before
        // onSelectionChanged so that call sees the new choice.
        if (item instanceof BaseItem) {
            ((BaseItem) item).selected = checked;
            DownloadSelectedActivity.onSelectionChanged(activity);
        }
    }
}
