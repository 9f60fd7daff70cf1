/*
 * Click handler that always hides the search input's keyboard first, then toggles the drawer
 * according to whether the DrawerLayout reports that drawer view as open.
 */
package com.torvibex.dictionary;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.quaridex.container.util.NetworkUtils;

/**
 * The search button opens the search-mode drawer, or closes it when it is open.
 */
final class SearchDrawerToggle implements View.OnClickListener {
    final WordsFragmentDictionary fragment;
    final DrawerLayout drawerLayout;
    final View drawer;

    SearchDrawerToggle(WordsFragmentDictionary fragment, DrawerLayout drawerLayout, View drawer) {
        this.fragment = fragment;
        this.drawerLayout = drawerLayout;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.searchInput);
        // The open state is read from the layout on every click, so a drawer opened or closed by
        // swiping still toggles correctly.
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
    }
}
