/*
 * Callback that receives the news item the user clicked.
 */
package com.quaridex.container;

import com.torvibex.component.news.model.NewsItem;

public interface NewsItemListener {
    void onItemClick(NewsItem item);
}
