/*
 * Drawer listener that acts each time the drawer finishes opening. It hides the keyboard, finds
 * the first ExpandableListView inside the drawer, and has the fragment rebuild the search-mode
 * list from the stored modes, dictionary info and input handlers. It passes itself as that list's
 * TramActionListener, so choosing an item calls onItemSelected, which closes the drawer. The other
 * drawer callbacks and onInfoRequested do nothing.
 */
package com.torvibex.dictionary;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Fills the search-mode drawer with the modes each time it opens; choosing a mode closes it.
 */
final class SearchDrawerListener implements DrawerLayout.DrawerListener, TramActionListener {
    final WordsFragmentDictionary fragment;
    final DrawerLayout drawerLayout;
    final View drawer;
    /**
     * Held by reference and read again at every opening, so changes made to this list elsewhere
     * show up the next time the drawer opens.
     */
    final LinkedList<InputMode> searchMethods;
    final DictionaryInfo info;
    final Collection<InputHandler> inputHandlers;

    SearchDrawerListener(WordsFragmentDictionary fragment, DrawerLayout drawerLayout, View drawer,
            LinkedList<InputMode> searchMethods, DictionaryInfo info, Collection<InputHandler> inputHandlers) {
        this.fragment = fragment;
        this.drawerLayout = drawerLayout;
        this.drawer = drawer;
        this.searchMethods = searchMethods;
        this.info = info;
        this.inputHandlers = inputHandlers;
    }

    /**
     * Depth-first search of the view tree: the view itself first, then each child in order,
     * returning the first ExpandableListView found, or null.
     */
    private static ExpandableListView findList(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        NetworkUtils.hideKeyboard(fragment.searchInput);
        ExpandableListView list = findList(drawerView);
        // A drawer without such a list is left as it is, without an error.
        if (list != null) {
            fragment.setupSearchModeList(list, searchMethods, info, inputHandlers, this);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onItemSelected() {
        drawerLayout.closeDrawer(drawer);
    }

    @Override
    public void onInfoRequested(TramInfoPopup infoPopup) {
    }
}
