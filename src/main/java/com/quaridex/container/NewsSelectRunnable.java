/*
 * Runnable that passes its stored news item to the fragment's itemListener as a click, reading the
 * listener when it runs.
 */
package com.quaridex.container;

import com.torvibex.component.news.model.NewsItem;

final class NewsSelectRunnable implements Runnable {
    final NewsFragment fragment;
    final NewsItem item;

    NewsSelectRunnable(NewsFragment fragment, final NewsItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void run() {
        fragment.itemListener.onItemClick(item);
    }
}
