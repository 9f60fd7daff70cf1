/*
 * Adapts a dictionary word list to a list view. The first getListCount rows come from the
 * dictionary, read through the list chosen by listId and a folder path. Rows added with add follow
 * them from an in-memory list. getWordItem splits each position between the two sources, and
 * getRowView inflates or reuses a row with its WordItemHolder before the brand binds it. The
 * folder methods act on the dictionary's live path, so they change what getListItem reads unless a
 * path was captured at construction.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ResultListener;
import com.evrivo.core.SearchMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.ListType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows of one word list of a dictionary, each bound by the brand's bindWordRow.
 */
public class WordListAdapter extends BaseAdapter {

    public final Context context;
    public int listId;
    protected final Dictionary dictionary;
    /**
     * This is the listener the rows came from, handed out through getItemSource. It is null when
     * the constructor was not given one.
     */
    private final ResultListener source;
    /**
     * A negative count makes getListCount ask the dictionary for its word count on every call.
     */
    private final int count;
    /** The open folders of the list the rows lie in, as the dictionary had them when the adapter was made; null follows the dictionary's. */
    private final LinkedList<Integer> path;
    /** Rows added after the list's rows (all rows of an adapter without a dictionary). */
    protected final List<WordItem> items = new ArrayList<WordItem>();
    private SearchMode searchKind;

    public WordListAdapter(ActionBarActivity activity, ResultListener source, Dictionary dictionary, int listId, int count,
                           boolean folders, boolean actions) {
        this.context = activity;
        this.source = source;
        this.dictionary = dictionary;
        this.listId = listId;
        this.count = count;
        // Keeps the path object the dictionary returns now. Without a dictionary, getListCount is
        // 0 and every row is an added item.
        this.path = dictionary != null ? dictionary.getPath() : null;
    }

    public WordListAdapter(ActionBarActivity activity, Dictionary dictionary, int listId, int count, boolean folders) {
        this(activity, null, dictionary, listId, count, folders, false);
    }

    /**
     * All words of the dictionary's current list, at the level its path opens; the list is chosen with setListId.
     */
    public WordListAdapter(Context context, Dictionary dictionary) {
        this.context = context;
        this.source = null;
        this.dictionary = dictionary;
        this.listId = dictionary.getListId();
        // A count of -1 and a null path make this adapter follow the dictionary's current word
        // count and current path on every call.
        this.count = -1;
        this.path = null;
    }

    public void add(WordItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes an added row.
     */
    public void removeItem(int position) {
        // Takes an adapter position and subtracts the list rows, so only positions at or after
        // getListCount are valid. With 10 list rows, position 11 removes added item 1.
        items.remove(position - getListCount());
        notifyDataSetChanged();
    }

    /**
     * What the rows are: a plain dictionary list here.
     */
    public ListType getType() {
        return ListType.SIMPLE_DICT;
    }

    public SearchMode getSearchKind() {
        return searchKind;
    }

    public void setSearchKind(SearchMode searchKind) {
        this.searchKind = searchKind;
    }

    public ResultListener getItemSource() {
        return source;
    }

    public void setListId(int listId) {
        this.listId = listId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getListCount() + items.size();
    }

    public WordItem getWordItem(int position) {
        int listCount = getListCount();
        // Positions below the list count read from the dictionary; the rest index the added items.
        // With 10 list rows, position 12 is added item 2.
        return position < listCount ? getListItem(position) : items.get(position - listCount);
    }

    /**
     * The number of rows taken from the dictionary list.
     */
    protected int getListCount() {
        if (dictionary == null) {
            return 0;
        }
        // Zero is a valid count and gives no dictionary rows.
        return count >= 0 ? count : dictionary.getWordCount();
    }

    /**
     * True while a folder of the dictionary's list is open (the folder walk of a FolderStack).
     */
    public boolean hasParent() {
        // Reads the dictionary's current path, not the one captured at construction.
        return !dictionary.getPath().isEmpty();
    }

    public int getSelectedIndex() {
        LinkedList<Integer> path = dictionary.getPath();
        // The open folder's entry is the last index on the path; at top level this returns -1.
        return path.isEmpty() ? -1 : path.getLast();
    }

    public void popFolder() {
        LinkedList<Integer> path = dictionary.getPath();
        // An empty path means top level, and nothing happens. Otherwise the last level is dropped
        // and the shortened path is reopened to show the parent list.
        if (!path.isEmpty()) {
            path.removeLast();
            dictionary.openPath(path);
            notifyDataSetChanged();
        }
    }

    protected WordItem getListItem(int position) {
        // A captured path takes precedence, so this adapter keeps showing its folder level even
        // after the dictionary opens another one.
        LinkedList<Integer> levels = path != null ? path : dictionary.getPath();
        return dictionary.selectList(listId).withPath(levels).getWordItem(null, position, false);
    }

    @Override
    public Object getItem(int position) {
        return getWordItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay with a row when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, getWordItem(position), convertView);
    }

    public View getRowView(int position, WordItem item, View convertView) {
        View row = convertView;
        WordItemHolder holder;
        // A recycled view is reused only when its tag is a WordItemHolder. Any other view, such as
        // a SearchListAdapter title, gets a freshly inflated row. Inflating with no parent leaves
        // the layout params to the list view.
        if (row == null || !(row.getTag() instanceof WordItemHolder)) {
            row = LayoutInflater.from(context).inflate(R.layout.words_list_item, null);
            holder = new WordItemHolder(context, row);
        } else {
            holder = (WordItemHolder) row.getTag();
        }
        // Binding runs on every call, new row or reused, so a reused holder's views are
        // overwritten with this item.
        BrandSpecs.getInstance().bindWordRow(holder, item, context, LaunchApplication.getInstance().getOrCreateSession(),
                null, null, null);
        return row;
    }
}
