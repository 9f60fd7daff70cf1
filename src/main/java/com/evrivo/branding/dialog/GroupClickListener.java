package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrivo.core.WordItem;

/**
 * A group with sub-entries expands or collapses as usual; a group without any is itself chosen.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CrossRefDialog dialog;

    GroupClickListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) > 0) {
            return false;
        }
        dialog.listener.onArticleChosen((WordItem) parent.getExpandableListAdapter().getGroup(groupPosition));
        dialog.dismiss();
        return true;
    }
}
