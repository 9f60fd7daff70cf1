/*
 * Two integer drawer-layout constants, 0 and 1, in a class that cannot be instantiated.
 */
package com.evrivo.branding;

/**
 * Drawer layout of the words screen: one drawer, or drawers on both sides.
 */
public final class DrawerStyle {
    public static final int SINGLE = 0;
    public static final int LEFT_RIGHT = 1;

    private DrawerStyle() {
    }
}
