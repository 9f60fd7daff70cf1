/*
 * Caches a news row's root view and its date and title text views, found once by id so recycled
 * rows skip the lookups, along with the adapter and the NewsItem last bound to the row.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.TextView;

import com.torvibex.component.news.model.NewsItem;

final class NewsItemViewHolder {

    final NewsAdapter adapter;

    public NewsItemViewHolder(NewsAdapter adapter, View root) {
        this.adapter = adapter;
        this.root = root;
        this.dateView = (TextView) root.findViewById(R.id.item_news_date);
        this.titleView = (TextView) root.findViewById(R.id.item_news_title);
    }

    private NewsItem item;

    public final NewsItem getItem() {
        return item;
    }

    public final void setItem(NewsItem item) {
        this.item = item;
    }

    public final View root;

    public final TextView dateView;

    public final TextView titleView;
}
