/*
 * Item listener of the favourites list: it takes the tapped row's WordItem from the list's
 * adapter, resolves it, and passes it to the brand's item action with the favourites title as its
 * label.
 */
package com.torvibex.dictionary;

import android.widget.BaseAdapter;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

/**
 * A tapped favourite opens its article.
 */
final class FavoriteItemListener implements AdapterItemListener {

    private final FavoritesActivity activity;

    FavoriteItemListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ItemListView listView, int position) {
        // The adapter must be a BaseAdapter holding WordItem rows; any other adapter would fail
        // these casts.
        WordItem item = (WordItem) ((BaseAdapter) listView.getAdapter()).getItem(position);
        // A position that yields no item is ignored.
        if (item != null)
            BrandSpecs.getInstance().onItemAction(activity, item.resolve(), activity.getString(R.string.shdd_menu_favorites));
    }
}
