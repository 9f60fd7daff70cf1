/*
 * Turns a click on a view into a menu item with that view's id and passes it to the fragment's
 * onOptionsItemSelected; clicks on views that are not clickable are dropped.
 */
package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    ToolbarClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.isClickable()) {
            this.fragment.onOptionsItemSelected(new ActionMenuItem(this.fragment.activity, 0, view.getId(), 0, 0, null));
        }
    }
}
