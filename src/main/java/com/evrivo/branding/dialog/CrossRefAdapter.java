/*
 * Takes a snapshot of the cross-reference entries by moving the shared Dictionary cursor. It saves
 * the current list and path, selects the target list, enters the given path, reads the group items
 * and then each group's sub-entries, and restores the saved position in a finally block. The items
 * are copied into plain lists, so the EntriesAdapter that build returns no longer reads the
 * dictionary.
 */
package com.evrivo.branding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the cross-reference entries (count rows of one list level, starting at the first index)
 * and their sub-entries from the dictionary, and shows them as an expandable list.
 */
final class CrossRefAdapter {

    private final Dictionary dictionary;
    private final int listId;
    private final int firstIndex;
    private final int count;
    private final List<Integer> path;

    CrossRefAdapter(Dictionary dictionary, int listId, int firstIndex, int count, List<Integer> path) {
        this.dictionary = dictionary;
        this.listId = listId;
        this.firstIndex = firstIndex;
        this.count = count;
        // A null path becomes an empty list, so enterPath always receives a list.
        this.path = path == null ? new ArrayList<Integer>() : path;
    }

    ExpandableListAdapter build() {
        final List<WordItem> groups = new ArrayList<WordItem>();
        final List<List<WordItem>> children = new ArrayList<List<WordItem>>();
        // The dictionary is shared: its list and path are put back once the entries are read.
        final int savedList = dictionary.getCurrentListId();
        final LinkedList<Integer> savedPath = dictionary.getPath();
        try {
            // The current path is cleared before switching lists, so the path below is entered
            // from a fresh start.
            dictionary.resetPath();
            dictionary.selectList(listId);
            dictionary.enterPath(path);
            // Reads rows firstIndex through firstIndex + count - 1; e.g. firstIndex 5 and count 3
            // read rows 5, 6 and 7, and a count of 0 gives no groups.
            for (int index = firstIndex; index < firstIndex + count; index++) {
                groups.add(dictionary.getItem(null, index, false));
            }
            for (WordItem group : groups) {
                final List<WordItem> subentries = new ArrayList<WordItem>();
                // A null group, or one without sub-entries, gets an empty child list, which keeps
                // children matched to groups by position.
                if (group != null && group.hasSubentries()) {
                    dictionary.goTo(group.getIndex());
                    // After goTo, getWordCount counts the group's sub-entries and is read again on
                    // each pass.
                    for (int index = 0; index < dictionary.getWordCount(); index++) {
                        subentries.add(dictionary.getItem(null, index, false));
                    }
                    // Goes back to the groups' level before the next group's goTo.
                    dictionary.enterPath(path);
                }
                children.add(subentries);
            }
        } finally {
            // Also runs when a read throws, so the dictionary returns to its saved list and path
            // either way.
            dictionary.resetPath();
            dictionary.selectList(savedList);
            dictionary.setPath(savedPath);
        }
        return new EntriesAdapter(groups, children);
    }

    private static final class EntriesAdapter extends BaseExpandableListAdapter {

        private final List<WordItem> groups;
        private final List<List<WordItem>> children;

        EntriesAdapter(List<WordItem> groups, List<List<WordItem>> children) {
            this.groups = groups;
            this.children = children;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so the list does not rely on them
            // across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return bind(convertView, parent, android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            return bind(convertView, parent, android.R.layout.simple_list_item_1,
                    children.get(groupPosition).get(childPosition));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * A recycled row is reused without new inflation, and a null item shows as empty text;
         * both platform layouts have their text view at android.R.id.text1.
         */
        private static View bind(View convertView, ViewGroup parent, int layout, WordItem item) {
            final View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(item == null ? "" : item.getText());
            return row;
        }
    }
}
