/*
 * Shows one news item as a drawer screen. It passes the serialized item from the intent extra into
 * a NewsContentFragment and keeps the news entry selected in the drawer.
 */
package com.quaridex.container;

import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.component.news.model.NewsItem;

/**
 * One news item on its own screen (phones); the item comes in the "news_item_to_show" extra.
 */
public class NewsContentActivity extends ChildDrawerActivity implements NavDrawerHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a null item, and the fragment then shows an empty page.
        setupDrawer(savedInstanceState, NewsContentFragment.newInstance((NewsItem) getIntent().getSerializableExtra("news_item_to_show")));
    }

    @Override
    public DrawerType getSelectedType() {
        return DrawerType.INFO_NEWS;
    }

    @Override
    public void onItemSelected(DataItem item) {
    }
}
