/*
 * Opens a tapped history entry. The item is resolved and added to the persistent history, then
 * shown in the translation fragment on a tablet or passed to the brand's item action on a phone.
 */
package com.torvibex.dictionary;

import android.widget.BaseAdapter;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

final class HistoryItemSelectListener implements AdapterItemListener{

    final HistoryActivity activity;

    HistoryItemSelectListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final ItemListView listView, final int position) {
        final WordItem item = (WordItem) ((BaseAdapter) listView.getAdapter()).getItem(position);

        // A null item is ignored. Otherwise the item opens if it has a real id, is editable, or
        // the app is not in demo mode; only an item with id -1 that is not editable is ignored in
        // demo mode.
        if (null != item && (item.getId() != -1 || item.isEditable() || !LaunchApplication.isDemoMode())) {
            final WordItem resolvedItem = item.resolve();

            if (!BrandSpecs.getInstance().hasSearchSuggestions()) {
                //history item must be opened in translation without adding it to favorites or history
                resolvedItem.getOptions().setFavoriteEnabled(false);
                resolvedItem.getOptions().setHistoryEnabled(false);
            }

            // The add happens before the display step, so on a tablet with no translation fragment
            // the item is still recorded but nothing is shown.
            activity.session.getPersistentHistory().add(resolvedItem);
            if (TabletUtils.isTablet()) {
                final TranslationFragment fragment = (TranslationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
                if(null != fragment)
                    fragment.onResult(ActionLauncher.toArticleLink(resolvedItem));
            } else {
                BrandSpecs.getInstance().onItemAction(activity, resolvedItem, activity.getString(R.string.shdd_history));
            }
        }
    }
}
