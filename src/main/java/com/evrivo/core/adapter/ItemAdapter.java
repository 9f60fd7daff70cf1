/*
 * Binds the rows of a cursor over a stored item table. On getItem it rebuilds a WordItem from the
 * list, word, id, _id and path columns, and it draws the word and, optionally, the time into a
 * two-line platform layout. The base class moves the cursor to the row before these calls, so each
 * method reads the current row.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evrivo.core.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.ListInfo;

/**
 * Rows of stored words (history, favourites) read from an item store cursor, one row each,
 * showing the word; with dates shown, the time it was stored goes under it.
 */
public class ItemAdapter extends CursorAdapter {

    protected final Dictionary dictionary;
    private final boolean showsTime;

    public ItemAdapter(Context context, Dictionary dictionary, Cursor cursor) {
        this(context, dictionary, cursor, false);
    }

    protected ItemAdapter(Context context, Dictionary dictionary, Cursor cursor, boolean showsTime) {
        // Flag 0 sets neither auto-requery nor content observer registration, so the cursor is
        // only refreshed when a new one is swapped in.
        super(context, cursor, 0);
        this.dictionary = dictionary;
        this.showsTime = showsTime;
    }

    /**
     * The row's stored word as the word item it was stored from: its list and index there, its
     * folders and the list's languages; the row id as its id.
     */
    @Override
    public Object getItem(int position) {
        // CursorAdapter's getItem moves the cursor to the position and returns it, or null when
        // there is no cursor.
        Cursor cursor = (Cursor) super.getItem(position);
        if (cursor == null)
            return null;
        int list = cursor.getInt(cursor.getColumnIndexOrThrow("list"));
        // The list's source and target languages form the article key, so the stored list number
        // must be known to the dictionary.
        ListInfo info = dictionary.getListInfo(list);
        WordItem item = new WordItem(cursor.getString(cursor.getColumnIndexOrThrow("word")), list,
                cursor.getInt(cursor.getColumnIndexOrThrow("id"))).setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                .setArticleKey(new ArticleKey(info.getSourceLanguage(), info.getTargetLanguage()));
        // path holds comma-separated integers: "3,12" adds 3 then 12, an empty string adds
        // nothing, and a non-number throws NumberFormatException.
        for (String level : TextUtils.split(cursor.getString(cursor.getColumnIndexOrThrow("path")), ","))
            item.getPath().add(Integer.valueOf(level));
        return item;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndexOrThrow("word")));
        TextView time = (TextView) view.findViewById(android.R.id.text2);
        if (showsTime) {
            // time is read as epoch milliseconds and shown as a date only, in the device's locale
            // format.
            time.setText(android.text.format.DateFormat.getDateFormat(context)
                    .format(new java.util.Date(cursor.getLong(cursor.getColumnIndexOrThrow("time")))));
            time.setVisibility(View.VISIBLE);
        } else {
            // The line is set to GONE instead of empty text, so it takes no space in the row.
            time.setVisibility(View.GONE);
        }
    }
}
