package com.evrivo.mode;

import android.graphics.drawable.Drawable;

import com.evrivo.core.search.SearchMode;

/**
 * One search or input mode of a mode popup, with its icon and label.
 */
public final class ModeItem {

    private final SearchMode mode;
    private final Drawable icon;
    private final String label;

    public ModeItem(SearchMode mode, Drawable icon, String label) {
        this.mode = mode;
        this.icon = icon;
        this.label = label;
    }

    public SearchMode getMode() {
        return mode;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return label;
    }
}
