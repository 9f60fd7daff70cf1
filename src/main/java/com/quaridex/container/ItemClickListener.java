/*
 * Forwards clicks on a settings row to the item's handleClick, so subclasses change the click
 * behaviour by overriding it.
 */
package com.quaridex.container;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final SettingsItem item;

    ItemClickListener(SettingsItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.item.handleClick();
    }
}
