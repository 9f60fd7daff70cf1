/*
 * Handles a tap on one storage row of the destination picker. A row with too little space only
 * shows a short toast. Any other row becomes the single selected row, recorded as the tag of the
 * row container, which DestinationConfirmListener later reads.
 */
package com.quaridex.container.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quaridex.container.R;

/**
 * Selects a storage row of the destination picker; a row without enough free space only says so.
 */
final class DestinationClickListener implements View.OnClickListener {
    final boolean enough;
    final Activity activity;
    final LinearLayout locationsView;
    final View child;

    DestinationClickListener(boolean enough, Activity activity, LinearLayout locationsView, View child) {
        this.enough = enough;
        this.activity = activity;
        this.locationsView = locationsView;
        this.child = child;
    }

    @Override
    public final void onClick(View v) {
        // The flag is fixed at construction, so a row lacking space can never be selected and the
        // previous choice stays as it was.
        if (!enough) {
            Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
            return;
        }
        // The container's tag is the one shared selection; clearing the old row first keeps at
        // most one row marked as selected.
        View selected = (View) locationsView.getTag();
        if (selected != null) {
            selected.setSelected(false);
        }
        child.setSelected(true);
        locationsView.setTag(child);
    }
}
