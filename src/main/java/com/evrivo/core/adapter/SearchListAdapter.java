/*
 * Shows full-text search results from several word lists as one adapter built on the base
 * word-list rows. Every position is mapped to a list by walking the lists in order and subtracting
 * each list's count, so getSearchList, getIndexInList and isTitle all repeat the same walk. In
 * titled mode, offset 0 of each list is a header row and word indices shift down by one. Positions
 * past the summed counts fall through to the base class's added items, and setFooter keeps at most
 * one of these.
 */
package com.evrivo.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.ListType;

import java.util.Collections;
import java.util.List;

/**
 * Search results of one or more word lists in one list. Built from several lists, each list's
 * first row is its name (its count includes that row); built from one list (a tab), the rows are
 * its words only. A footer row may follow the results.
 */
public class SearchListAdapter extends WordListAdapter {

    /**
     * These are the view type ids. Because getViewTypeCount returns 2, the list view recycles
     * title rows and word rows separately.
     */
    private static final int TYPE_WORD = 0;
    private static final int TYPE_TITLE = 1;

    protected final List<SearchList> lists;
    private final boolean titled;
    protected final DictionaryController controller;

    public SearchListAdapter(ActionBarActivity activity, Dictionary dictionary, List<SearchList> lists,
                             DictionaryController controller) {
        this(activity, dictionary, lists, true, controller);
    }

    public SearchListAdapter(ActionBarActivity activity, Dictionary dictionary, SearchList list,
                             DictionaryController controller) {
        this(activity, dictionary, Collections.singletonList(list), false, controller);
    }

    private SearchListAdapter(ActionBarActivity activity, Dictionary dictionary, List<SearchList> lists,
                              boolean titled, DictionaryController controller) {
        // The base class gets the first list's index as its list id, or -1 when there are no
        // lists. Its count argument of -1 plays no part here, because getListCount is overridden.
        super(activity, null, dictionary, lists.isEmpty() ? -1 : lists.get(0).listIndex, -1, false, false);
        this.lists = lists;
        this.titled = titled;
        this.controller = controller;
    }

    /**
     * Shows the item as the last row, or no last row when it is null.
     */
    public void setFooter(WordItem footer) {
        // Clearing first means there is at most one added row, so a new footer replaces the
        // earlier one rather than stacking under it.
        items.clear();
        if (footer != null) {
            items.add(footer);
        }
        notifyDataSetChanged();
    }

    @Override
    public ListType getType() {
        return ListType.FTS;
    }

    @Override
    protected int getListCount() {
        // In titled mode each count already includes the header row. With counts 3 and 2 there are
        // 5 list rows, and a footer sits at position 5.
        int count = 0;
        for (SearchList list : lists) {
            count += list.count;
        }
        return count;
    }

    /**
     * The search list the row belongs to, or null for a footer row.
     */
    public SearchList getSearchList(int position) {
        // With counts 3 and 2, position 4 skips the first list (4 - 3 = 1) and lands in the
        // second. Positions past the sum reach the end and return null.
        for (SearchList list : lists) {
            if (position < list.count) {
                return list;
            }
            position -= list.count;
        }
        return null;
    }

    /**
     * This walk is the same as in getSearchList but returns the offset inside the list: position 4
     * with counts 3 and 2 gives 1. It returns -1 past all lists.
     */
    private int getIndexInList(int position) {
        for (SearchList list : lists) {
            if (position < list.count) {
                return position;
            }
            position -= list.count;
        }
        return -1;
    }

    private boolean isTitle(int position) {
        // Only titled adapters have title rows, and only at offset 0 of a list. The bound check
        // keeps added rows from ever counting as titles.
        return titled && position < getListCount() && getIndexInList(position) == 0;
    }

    /**
     * The word of the row; title rows have none.
     */
    @Override
    protected WordItem getListItem(int position) {
        if (isTitle(position)) {
            return null;
        }
        int index = getIndexInList(position);
        // In titled mode the header takes offset 0, so offset 1 is word 0. Position 4 with counts
        // 3 and 2 therefore reads word 0 of the second list. Untitled, the offset is the word
        // index itself.
        return dictionary.getWordItem(getSearchList(position).listIndex, titled ? index - 1 : index, false);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(position) ? TYPE_TITLE : TYPE_WORD;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked, so item listeners only ever see word and footer rows.
        return !isTitle(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isTitle(position)) {
            return super.getView(position, convertView, parent);
        }
        // A recycled view reaching this point is a title view, because getItemViewType keeps the
        // two kinds apart. The platform preference category layout is cast to TextView here.
        TextView title = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.preference_category, parent, false));
        title.setText(getSearchList(position).name);
        return title;
    }
}
