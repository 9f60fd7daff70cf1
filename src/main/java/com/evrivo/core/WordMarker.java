/*
 * Holds one row position in a serializable value; the field is final, so a mark never changes
 * after it is built.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * A mark set on a list row (such as the row last opened from a folder).
 */
public final class WordMarker implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int position;

    public WordMarker(int position) {
        this.position = position;
    }
}
