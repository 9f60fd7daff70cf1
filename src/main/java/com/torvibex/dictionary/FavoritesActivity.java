/*
 * Screen listing the current product's favourites. onCreate leaves at once when there is no
 * current product. Otherwise it opens the favourites store, loads the saved sort order and fills a
 * plain ListView through an ItemAdapter, and a content observer on the store reloads the list
 * whenever the store changes. The sort order lives in order: the menu shows it, the sort popup
 * changes it through setOrder, and every refresh queries the store with it. onDestroy undoes the
 * setup of onCreate: it unregisters the observer, closes the popup and closes the store.
 */
package com.torvibex.dictionary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.adapter.ItemAdapter;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.persistent.FavoritesDatabase;

/**
 * The favourite words of the current product, in the sort order chosen.
 */
public class FavoritesActivity extends ActionBarActivity {

    DictionaryController session;
    FavoritesDatabase persistentStore;
    ItemListView favoritesList;
    PopupWindow sortPopup;
    SortOrder order;
    private FavoritesObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current product there is no session or dictionary to show, so the screen
        // closes before any field is set; the null checks in onDestroy cover this path.
        if (LaunchApplication.getCurrentProduct() == null) {
            finish();
            return;
        }
        session = ((LaunchApplication) getApplication()).getSessionFor(this);
        persistentStore = new FavoritesDatabase(this);
        // The store must be open before the first query in refreshFavorites, and it stays open
        // until onDestroy.
        persistentStore.open();
        order = BrandSpecs.getInstance().getSortMode();
        setTitle(R.string.shdd_menu_favorites);

        ListView list = new ListView(this);
        setContentView(list);
        favoritesList = ItemListView.from(list);
        favoritesList.setItemListener(new FavoriteItemListener(this));
        // The first load happens before the observer is registered, so the list is filled even if
        // the store never changes.
        refreshFavorites();

        observer = new FavoritesObserver(this, new Handler());
        // false means that changes notified on URIs below contentUri are not observed, only
        // changes on contentUri itself.
        getContentResolver().registerContentObserver(persistentStore.contentUri, false, observer);
    }

    @Override
    protected void onDestroy() {
        // observer is null only when onCreate returned early, in which case nothing was
        // registered.
        if (observer != null)
            getContentResolver().unregisterContentObserver(observer);
        // A popup that is still showing is dismissed, so its window does not outlive the activity.
        if (sortPopup != null && sortPopup.isShowing())
            sortPopup.dismiss();
        if (persistentStore != null)
            persistentStore.close();
        super.onDestroy();
    }

    /** The sort orders, under the current order's icon. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item takes the label and icon of the current order, so once setOrder
        // invalidates the menu, the item shows the new order.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.sort, Menu.NONE, order.labelRes).setIcon(order.iconRes),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            showSortPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void refreshFavorites() {
        // Each refresh builds a new adapter from a fresh query, using the dictionary that is
        // current at that moment.
        favoritesList.setAdapter(new ItemAdapter(this, session.getCurrentDictionary(), persistentStore.queryFavorites(order)));
    }

    /** The popup of the sort orders; the one picked sorts the list. */
    final void showSortPopup() {
        final SortOrderAdapter adapter = new SortOrderAdapter(this, this, order);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SortOrderClickListener(this, adapter));
        // Focusable, so the popup receives key input such as the back key.
        sortPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // a light card, on which the rows' dark labels read
        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Placed at the top end corner of the decor view, with no offset.
        sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
    }

    final void setOrder(SortOrder newOrder) {
        // The order is stored before the refresh so the new query uses it, and the menu is rebuilt
        // last so it shows the new order's icon.
        order = newOrder;
        if (sortPopup != null)
            sortPopup.dismiss();
        refreshFavorites();
        supportInvalidateOptionsMenu();
    }
}
