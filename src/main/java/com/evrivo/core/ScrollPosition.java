/*
 * A pair of row index and fraction in final fields; the no-argument form means the top of the
 * list, row 0 with no offset.
 */
package com.evrivo.core;

/**
 * Where a list was scrolled to: the first visible row and how far (as a fraction of that row's
 * height) it was scrolled out at the top.
 */
public final class ScrollPosition {

    public final int position;
    public final float offset;

    public ScrollPosition() {
        this(0, 0f);
    }

    public ScrollPosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
    }
}
