/*
 * An immutable holder for a popup's width, height and a flag; the constructor sets all three final
 * primitive fields once.
 */
package com.evrivo.branding;

/**
 * Size a brand gives to popups shown over a view, with a flag each brand sets (no caller reads
 * it yet).
 */
public final class PopupSize {
    public final boolean flag;
    public final int width;
    public final int height;

    public PopupSize(boolean flag, int width, int height) {
        this.flag = flag;
        this.width = width;
        this.height = height;
    }
}
