/*
 * Integer constants 0 to 2 for the action bar modes. The private constructor keeps the class from
 * being instantiated.
 */
package com.evrivo.branding;

/**
 * What the words screen's action bar shows: the plain title, a custom view or a custom drop-down.
 */
public final class ActionBarStyle {
    public static final int DEFAULT = 0;
    public static final int CUSTOM_VIEW = 1;
    public static final int CUSTOM_DROPDOWN = 2;

    private ActionBarStyle() {
    }
}
