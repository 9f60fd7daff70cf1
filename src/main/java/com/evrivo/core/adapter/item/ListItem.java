/*
 * Base for about-list rows: a fixed title and an onClick that each subclass fills in. toString
 * returns the title, so adapters that show objects as text display it.
 */
package com.evrivo.core.adapter.item;

import android.app.Activity;

/**
 * A row of the info screen's about list: a title and what a click on it does.
 */
public abstract class ListItem {

    protected final Activity activity;
    private final String title;

    protected ListItem(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract void onClick();

    @Override
    public String toString() {
        return title;
    }
}
