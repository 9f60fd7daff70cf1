/*
 * Builds the custom action-bar row for a translation page, placing a search bar, chosen by SDK
 * level, beside a history navigation bar. attach installs the row on the activity's action bar,
 * and SearchModeListener later resizes it and hides the navigation part while search is active.
 */
package com.torvibex.dictionary;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;

public final class SearchActionBar {
    public final ActionBarActivity activity;
    public final SearchBar searchBar;
    public final NavBar navBar;
    LinearLayout customView;

    public SearchActionBar(ActionBarActivity activity, WebView webView, NavigationControls navigationControls, TitleSource titleSource, boolean historyButton) {
        this.activity = activity;
        // The listener reads navBar and customView, which are assigned later in this constructor,
        // so it must not fire before construction finishes.
        SearchModeCallback modeListener = new SearchModeListener(this, historyButton, activity);
        // Inflated with the action bar's themed context so the views take the action bar's theme.
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity.getSupportActionBar().getThemedContext()).inflate(R.layout.actionbar_in_websearch, null);
        ImageView searchIcon = (ImageView) v.findViewById(R.id.search);
        searchIcon.setScaleType(ImageView.ScaleType.CENTER);
        if (Build.VERSION.SDK_INT >= 16) {
            this.searchBar = new SearchBarApi16(activity, searchIcon, v, webView, modeListener, titleSource, historyButton);
        } else {
            this.searchBar = new SearchBarLegacy(activity, searchIcon, v, webView, modeListener, titleSource, historyButton);
        }
        this.navBar = new HistoryNavBar(activity, navigationControls);
        LinearLayout wrapper = new LinearLayout(this.activity);
        // Orientation 0 is horizontal, so the search bar and navigation bar sit side by side.
        wrapper.setOrientation(0);
        // Width 0 with weight 1 lets the search bar take all the space the content-sized nav bar
        // leaves; both fill the height.
        wrapper.addView(this.searchBar.container, new LinearLayout.LayoutParams(0, -1, 1.0F));
        wrapper.addView(this.navBar.view, new LinearLayout.LayoutParams(-2, -1));
        this.customView = wrapper;
    }

    public final void attach() {
        // Only a view without a parent is set, so repeated calls keep the one already installed.
        if (this.customView.getParent() == null) {
            // Width wrap-content, height match-parent, and gravity 5 for right alignment, matching
            // the inactive layout in SearchModeListener.
            this.activity.getSupportActionBar().setCustomView(this.customView, new ActionBar.LayoutParams(-2, -1, 5));
        }
    }

    public final void setSearchMode(boolean searchMode) {
        // NavBar.setEnabled inverts its argument, so in search mode the arrows stop taking clicks.
        this.searchBar.setClickableState(searchMode);
        this.navBar.setEnabled(searchMode);
    }
}
