/*
 * A NavBar whose back and forward images come from the history action-bar layout, inflated without
 * a parent and wired to the given controls by NavBar.
 */
package com.torvibex.dictionary;

import android.view.LayoutInflater;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;

final class HistoryNavBar extends NavBar {
    HistoryNavBar(ActionBarActivity actionBarActivity, NavigationControls navigationControls) {
        super(actionBarActivity, LayoutInflater.from(actionBarActivity).inflate(R.layout.actionbar_in_history, null), navigationControls);
    }
}
