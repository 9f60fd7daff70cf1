/*
 * Applies the theme at the clicked position through selectTheme, which stores it, then runs the
 * caller's callback; positions line up with the themes array because the dialog's adapter is built
 * from that array.
 */
package com.quaridex.container;

import android.view.View;
import android.widget.AdapterView;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeSelector selector;
    final Runnable onSelected;

    ThemeItemClickListener(ThemeSelector selector, Runnable onSelected) {
        this.selector = selector;
        this.onSelected = onSelected;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.selector.selectTheme(this.selector.themes[index]);
        this.onSelected.run();
    }
}
