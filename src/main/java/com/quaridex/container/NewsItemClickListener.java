/*
 * Shows a clicked news item in the activity's content fragment when there is one; otherwise starts
 * NewsContentActivity with the item as the news_item_to_show extra.
 */
package com.quaridex.container;

import android.content.Intent;

import com.torvibex.component.news.model.NewsItem;

final class NewsItemClickListener implements NewsItemListener {
    final NewsActivity activity;

    NewsItemClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final NewsItem item) {
        if (activity.contentFragment != null) {
            activity.contentFragment.showNewsItem(item);
        } else {
            activity.startActivity(new Intent(activity, NewsContentActivity.class).
                    putExtra("news_item_to_show", item));
        }
    }
}
