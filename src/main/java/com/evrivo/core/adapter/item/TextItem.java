/*
 * A title-only row; its onClick is empty, so a click runs nothing here.
 */
package com.evrivo.core.adapter.item;

import android.app.Activity;

/**
 * A row naming an info list; the info screen opens the list itself, so a click here does
 * nothing.
 */
public class TextItem extends ListItem {

    public TextItem(Activity activity, String title) {
        super(activity, title);
    }

    @Override
    public void onClick() {
    }
}
