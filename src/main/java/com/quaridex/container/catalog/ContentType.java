/*
 * Enumerates the kinds of content a catalog item can hold.
 */
package com.quaridex.container.catalog;

public enum ContentType {
    DICT,
    PICT,
    SOUND,
    WORDFORM,
    GAME,
    MORPHO,
    PENREADER
}
