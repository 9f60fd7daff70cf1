/*
 * Wraps the AbsListView of a layout, which may be a list, grid or expandable list, and forwards
 * row clicks to an AdapterItemListener. One selectedPosition is shared by the click handler,
 * setItemChecked, setSelection and setAdapter, and openGroup reads it. Scroll callbacks are
 * filtered before they reach a ListScrollListener.
 */
package com.evrivo.core.list;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.evrivo.core.WordItem;

/**
 * The word list of a screen: wraps the list (or grid) view of the layout and tells row clicks to
 * an AdapterItemListener.
 */
public final class ItemListView {

    private final AbsListView list;
    private AdapterItemListener itemListener;
    /**
     * -1 means no row has been selected since the last setAdapter.
     */
    private int selectedPosition = -1;

    private ItemListView(AbsListView list) {
        this.list = list;
        // The position is recorded before the listener runs, so the listener and a later openGroup
        // both see the clicked row.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (itemListener != null) {
                    itemListener.onItemClick(ItemListView.this, position);
                }
            }
        });
    }

    public static ItemListView from(View view) {
        // The view must be an AbsListView, or the cast throws ClassCastException.
        return new ItemListView((AbsListView) view);
    }

    public AbsListView getView() {
        return list;
    }

    /**
     * The view that carries the list's background.
     */
    public View getBackgroundView() {
        // Returns the wrapped list itself, as getGrid does.
        return list;
    }

    /**
     * The list as a layout of cells, for lists shown as a grid.
     */
    public ViewGroup getGrid() {
        return list;
    }

    public ViewGroup getContainer() {
        // The parent is cast to ViewGroup.
        return (ViewGroup) list.getParent();
    }

    public ListAdapter getAdapter() {
        return (ListAdapter) list.getAdapter();
    }

    public void setAdapter(ListAdapter adapter) {
        // A new adapter brings different rows, so the old selection is dropped.
        selectedPosition = -1;
        list.setAdapter(adapter);
    }

    public int getCount() {
        // Gives 0 while no adapter is set; getItem, by contrast, needs an adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    public Object getItem(int position) {
        return list.getAdapter().getItem(position);
    }

    public void setItemListener(AdapterItemListener listener) {
        this.itemListener = listener;
    }

    public void setChoiceMode(int mode) {
        list.setChoiceMode(mode);
    }

    /**
     * Mode 1 (tablets, where the article stays beside the list) keeps the opened row checked;
     * mode 0 checks no rows.
     */
    public void setMode(int mode) {
        // Any mode other than 1 gives CHOICE_MODE_NONE.
        list.setChoiceMode(mode == 1 ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
    }

    public void setStateListener(final ListScrollListener listener) {
        // A null listener removes the scroll listener entirely.
        list.setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
            // Starting at -1 makes the first onScroll always report a position.
            private int firstVisible = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires on every scroll frame, but only changes of the first visible row
                // are passed on. First rows 0, 0, 1 produce reports for 0 and 1.
                if (firstVisibleItem != firstVisible) {
                    firstVisible = firstVisibleItem;
                    listener.onScrollPositionChanged(firstVisibleItem);
                }
            }
        });
    }

    public void setItemChecked(int position, boolean checked) {
        list.setItemChecked(position, checked);
        // Unchecking a row leaves selectedPosition unchanged.
        if (checked) {
            selectedPosition = position;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        list.setSelection(position);
    }

    /** Scrolls the row to the top; also right after setSelection, whose layout comes later. */
    public void scrollTo(int position) {
        list.smoothScrollToPositionFromTop(position, 0);
    }

    public int getScrollPosition() {
        return list.getFirstVisiblePosition();
    }

    /**
     * Selects the row showing the item, when the list has one.
     */
    public void highlight(WordItem item) {
        // A linear scan by equals, so the first equal row wins. With no match, both the checked
        // row and the scroll position stay as they were.
        for (int i = 0; i < getCount(); i++) {
            if (item.equals(getItem(i))) {
                setItemChecked(i, true);
                scrollTo(i);
                return;
            }
        }
    }

    /**
     * Opens the group of the last clicked row, in a list that shows groups.
     */
    public void openGroup() {
        if (list instanceof ExpandableListView && selectedPosition >= 0) {
            ExpandableListView groups = (ExpandableListView) list;
            // Flat positions count expanded children too, so the position is first converted to a
            // packed group/child value. Only group rows are expanded; child rows are ignored.
            long packed = groups.getExpandableListPosition(selectedPosition);
            if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                groups.expandGroup(ExpandableListView.getPackedPositionGroup(packed));
            }
        }
    }

    public Parcelable saveState() {
        return list.onSaveInstanceState();
    }

    public void restoreState(Parcelable state) {
        // A null state, meaning nothing was saved, is skipped.
        if (state != null) {
            list.onRestoreInstanceState(state);
        }
    }
}
