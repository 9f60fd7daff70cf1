/*
 * Screen listing the lookup history of the current product. Like the favourites screen, it leaves
 * at once when there is no current product. Otherwise it opens the history store, fills a ListView
 * through an ItemAdapter and registers a HistoryContentObserver on the store's URI. Each refresh
 * queries the store with the current language filter and then sets the action bar subtitle from
 * that same filter. setFilter only records a choice, so refreshHistory must follow it before the
 * list or the subtitle change.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.adapter.ItemAdapter;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.persistent.HistoryDatabase;

/**
 * The words looked up in the current product, newest first, filtered by the language they were
 * looked up from (or both directions).
 */
public class HistoryActivity extends ActionBarActivity {

    DictionaryController session;
    HistoryDatabase persistentStore;
    ItemListView historyList;
    ItemAdapter historyAdapter;
    PopupWindow filterPopup;
    /** The filter of both directions. */
    final String defaultFilter = null;
    private String filter;
    private HistoryContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current product nothing can be shown; the fields stay null, and onDestroy
        // checks for that.
        if (LaunchApplication.getCurrentProduct() == null) {
            finish();
            return;
        }
        session = ((LaunchApplication) getApplication()).getSessionFor(this);
        persistentStore = new HistoryDatabase(this);
        // The store is opened before the first query in refreshHistory and closed in onDestroy.
        persistentStore.open();
        setTitle(R.string.shdd_history);

        ListView list = new ListView(this);
        setContentView(list);
        historyList = ItemListView.from(list);
        historyList.setItemListener(new HistoryItemSelectListener(this));
        // The list is loaded once here, before the observer is registered.
        refreshHistory();

        observer = new HistoryContentObserver(this, new Handler());
        // false means only changes notified on contentUri itself are observed, not changes on URIs
        // below it.
        getContentResolver().registerContentObserver(persistentStore.contentUri, false, observer);
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered first, so no change can reach the list while the store is
        // being closed.
        if (observer != null)
            getContentResolver().unregisterContentObserver(observer);
        if (filterPopup != null && filterPopup.isShowing())
            filterPopup.dismiss();
        if (persistentStore != null)
            persistentStore.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds only the clear item; showFilterPopup is not reached from this menu.
        menu.add(Menu.NONE, R.id.clear, Menu.NONE, R.string.clear_history);
        return super.onCreateOptionsMenu(menu);
    }

    /** Clear: the brand empties the history, asking first where it has a dialog for it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            // The brand object receives the store itself and does the clearing; the list then
            // follows through the observer when the store notifies its URI.
            BrandSpecs.getInstance().onPersistentUpdate(this, persistentStore);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void refreshHistory() {
        Dictionary dictionary = session.getCurrentDictionary();
        // The adapter is also kept in historyAdapter; the query takes the filter, and null gives
        // both directions.
        historyList.setAdapter(historyAdapter = new ItemAdapter(this, dictionary, persistentStore.queryHistory(routeToDictionaryOrFinder())));
        // The subtitle is updated on every refresh, so it names the filter the list was built
        // with.
        updateSubtitle(this, dictionary);
    }

    final void setFilter(String languageCode) {
        // The filter is only stored here; the list and the subtitle keep the old filter until
        // refreshHistory runs.
        filter = languageCode;
    }

    /** The language filter of the history query; null for both directions. */
    final String routeToDictionaryOrFinder() {
        return filter;
    }

    static void updateSubtitle(HistoryActivity activity, Dictionary dictionary) {
        // A null filter shows the both-directions label; any other filter shows the language name
        // for its code.
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setSubtitle(activity.filter == null ? activity.getString(R.string.both_directions)
                    : ResourceUtils.getLanguageName(activity.filter, activity.filter));
    }

    static void onFilterChanged(HistoryActivity activity) {
        // Only the options menu is rebuilt; neither the list nor the subtitle is touched.
        activity.supportInvalidateOptionsMenu();
    }

    /** The popup of the three filters of the product's language pair. */
    static void showFilterPopup(HistoryActivity activity, DictionaryInfo pair) {
        // Without a language pair there is nothing to build the popup from.
        if (pair == null)
            return;
        // Row 0 is the pair's source language, row 1 both directions, and row 2 any other code.
        // For example, with langFrom "en", the filter "en" selects 0, null selects 1 and "de"
        // selects 2.
        int selected = activity.filter == null ? 1 : activity.filter.equals(pair.langFrom) ? 0 : 2;
        ListView list = new ListView(activity);
        list.setAdapter(new LanguagePairFilterAdapter(activity, activity, pair, selected));
        list.setOnItemClickListener(new HistoryFilterClickListener(activity, pair));
        // Focusable, so the popup takes the back key; it is kept in filterPopup so onDestroy can
        // dismiss it.
        activity.filterPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.filterPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
    }
}
