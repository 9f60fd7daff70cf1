/*
 * Handles taps on sub-entry rows of the cross-reference list.
 */
package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrivo.core.WordItem;

/**
 * A tapped sub-entry is passed on as the chosen article and the dialog closes.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final CrossRefDialog dialog;

    ChildClickListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Takes the item from the adapter the list holds, which CrossRefAdapter fills with
        // WordItem children.
        dialog.listener.onArticleChosen((WordItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
        dialog.dismiss();
        // Returning true marks the click as consumed.
        return true;
    }
}
