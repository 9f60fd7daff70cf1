/*
 * Forwards a click on a view to the fragment's options-item handler as a menu item carrying the
 * view's id; views that are not clickable are ignored.
 */
package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    MenuClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.isClickable()) {
            this.fragment.onOptionsItemSelected(new ActionMenuItem(this.fragment.activity, 0, view.getId(), 0, 0, null));
        }
    }
}
