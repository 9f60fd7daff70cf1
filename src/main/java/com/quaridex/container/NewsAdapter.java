/*
 * Adapts a cursor of news rows to a list. Each position is read by moving the cursor and building
 * a NewsItem. Each row shows title and date, bold while unread, on a background that marks the
 * selected item, read items or neither. The adapter owns the cursor it holds and closes it when
 * swapCursor installs another. Row views are recycled through a NewsItemViewHolder kept as the
 * view's tag.
 */
package com.quaridex.container;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvibex.component.news.model.NewsItem;

import java.text.DateFormat;
import java.util.Date;

public final class NewsAdapter extends BaseAdapter {

    private DateFormat dateFormat;

    private NewsItem selectedItem;

    public final NewsItem getSelectedItem() {
        return selectedItem;
    }

    private Cursor cursor;
    private Context context;

    public final void swapCursor(Cursor newCursor) {
        // The old cursor is closed before it is replaced, so callers must not keep using it;
        // passing null leaves the adapter with no items.
        if (cursor != null) cursor.close();
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public final void setSelectedItem(NewsItem item) {
        this.selectedItem = item;
    }

    public NewsAdapter(NewsFragment fragment, Context context, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
        this.context = context;
        this.dateFormat = android.text.format.DateFormat.getDateFormat(this.context);
    }

    final NewsFragment fragment;

    @Override
    public final int getCount() {
        // No cursor, as after the view is destroyed, counts as no items.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public final Object getItem(int position) {
        // Builds a new NewsItem from the cursor row on every call; a position the cursor cannot
        // move to gives null.
        return cursor.moveToPosition(position) ? NewsItem.fromCursor(cursor) : null;
    }

    @Override
    public final long getItemId(int position) {
        return ((NewsItem) getItem(position)).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsItemViewHolder holder;

        if (convertView == null) {
            final View view = LayoutInflater.from(context).
                    inflate(R.layout.mnews_item, null);
            holder = new NewsItemViewHolder(this, view);
        } else {
            holder = (NewsItemViewHolder) convertView.getTag();
        }

        final NewsItem item = (NewsItem) getItem(position);
        // Selection is matched by id rather than by identity because getItem creates a new
        // NewsItem on each call.
        final boolean selected = selectedItem != null && selectedItem.getId() == item.getId();

        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(dateFormat.format(new Date(item.getDate())));

        {
            boolean read = item.isRead();
            // When TextProvider supports news items it styles both views by read state; otherwise
            // unread rows are set bold and read rows normal, which TypefaceHelper applies only
            // while custom typefaces are enabled.
            if (TextProvider.isSupported(TextKey.NEWS_ITEM)) {
                TextProvider.showString(TextKey.NEWS_ITEM, holder.dateView, read);
                TextProvider.showString(TextKey.NEWS_ITEM, holder.titleView, read);
            } else {
                TypefaceHelper.applyTypefaceStyle(holder.dateView, null, read ? Typeface.NORMAL : Typeface.BOLD);
                TypefaceHelper.applyTypefaceStyle(holder.titleView, null, read ? Typeface.NORMAL : Typeface.BOLD);
            }
        }

        int color;

        // Selection takes precedence over read state; an unselected unread row gets a transparent
        // background.
        if (selected) {
            color = R.color.item_news_sel_color;
        } else {
            if (item.isRead()) {
                color = R.color.item_news_read_color;
            } else {
                color = android.R.color.transparent;
            }
        }

        Drawable colorDrawable = Utils.createColorDrawable(holder.adapter.context,
                holder.adapter.context.getResources().getColor(color));
        holder.root.setBackgroundDrawable(colorDrawable);

        holder.setItem(item);
        holder.root.setTag(holder);
        return holder.root;
    }
}
