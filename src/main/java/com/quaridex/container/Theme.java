/*
 * Holds one article theme as plain data: its stored key, a string resource for its label, and a
 * resource for its background colour.
 */
package com.quaridex.container;

import com.torvibex.dictionary.LaunchApplication;

/**
 * One selectable article theme: its stored key, its label and its background colour resource.
 */
public class Theme {
    /**
     * The value stored to remember which theme was picked.
     */
    public final String key;
    /**
     * A string resource id, resolved each time toString() is called.
     */
    public final int label;
    public final int color;

    public Theme(String key, int label, int color) {
        this.key = key;
        this.label = label;
        this.color = color;
    }

    @Override
    public String toString() {
        // The theme dialog lists the themes through an ArrayAdapter, which shows toString().
        return LaunchApplication.getInstance().getString(label);
    }
}
