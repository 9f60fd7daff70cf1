/*
 * On click, builds a PopupMenu anchored to the text view, listing the language options for the
 * current category. A PopupItemClickListener handles the selection and reports the chosen value
 * through the shared callback.
 */
package com.quaridex.container;

import android.content.res.Resources;
import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.catalog.CategoryManager;
import com.quaridex.container.catalog.LanguageManager;

import java.util.ArrayList;
import java.util.List;

final class PopupMenuClickListener implements View.OnClickListener {
    final CatalogoFragment fragment;
    final TextView anchor;
    final LanguageManager sortOptions;
    final Resources resources;
    final List options;
    final ResultCallback callback;

    PopupMenuClickListener(CatalogoFragment fragment, TextView anchor, LanguageManager sortOptions, Resources resources, List options, ResultCallback callback) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.sortOptions = sortOptions;
        this.resources = resources;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(this.fragment.getActivity(), this.anchor);
        // Each element is a Pair of an option string and the string resource id used as its title.
        // The list is rebuilt on every click, so the category in use at that moment applies.
        ArrayList items = this.sortOptions.getLanguagesFor(this.resources, this.options, CategoryManager.getInstance().getCategory());
        for (int i = 0; i < items.size(); ++i) {
            // The item id is the position i and the title comes from the resource in second. For
            // example, the third pair becomes item id 2, which PopupItemClickListener maps back to
            // the same index.
            menu.getMenu().add(0, i, 0, ((Integer) ((Pair) items.get(i)).second));
        }
        menu.setOnMenuItemClickListener(new PopupItemClickListener(this, items));
        menu.show();
    }
}
