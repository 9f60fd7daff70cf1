/*
 * Shows a drop-down PopupWindow holding a ListView under an anchor view and closes it when told
 * that a row was chosen. withConfig builds the list from a TramListConfig through a
 * TramListAdapter. The adapter also receives this helper as its action listener and serves as the
 * list's item click listener. An info popup reported through onInfoRequested is remembered, so
 * dismiss closes both popups.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down list of search types or input methods under the search bar. Choosing a row closes it.
 */
final class ViewHelper implements TramActionListener {
    final WordsActivity activity;
    final View anchor;
    final EditText input;
    /**
     * Null until withConfig runs, which is why dismiss checks for it.
     */
    private PopupWindow popup;
    /**
     * Set only through onInfoRequested; the latest report replaces any earlier popup.
     */
    private TramInfoPopup infoPopup;

    ViewHelper(WordsActivity activity, View anchor, EditText input) {
        this.activity = activity;
        this.anchor = anchor;
        this.input = input;
    }

    /**
     * The popup exists only after this call; each call builds and shows a new popup and replaces
     * the field.
     */
    ViewHelper withConfig(TramListConfig config) {
        TramListAdapter adapter = new TramListAdapter(activity, config, anchor, this);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        popup = new BasePopup(activity);
        popup.setContentView(list);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
        return this;
    }

    void dismiss() {
        // The info popup is closed first, then the list, each only when it exists and is showing,
        // so dismiss can be called repeatedly.
        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.dismiss();
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onItemSelected() {
        dismiss();
    }

    @Override
    public void onInfoRequested(TramInfoPopup infoPopup) {
        this.infoPopup = infoPopup;
    }
}
