/*
 * Turns a chosen popup entry back into its option string and hands that string to the parent
 * listener's callback.
 */
package com.quaridex.container;

import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.MenuItem;

import java.util.ArrayList;

final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenuClickListener parent;
    final ArrayList items;

    PopupItemClickListener(PopupMenuClickListener parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Menu item ids are list indices, so item id 2 reads items.get(2) and passes that pair's
        // first value. Returning true marks the click as consumed.
        String value = (String) ((Pair) this.items.get(menuItem.getItemId())).first;
        this.parent.callback.onResult(value);
        return true;
    }
}
