/*
 * Two font families, each with the fontName string set in its constructor.
 */
package com.quaridex.container.util;

/**
 * Font families of the Oxford grammar brand; fontName as in FontFamily.id.
 */
public enum Font {
    CHARIS_SIL("CharisSIL"),
    SOURCE_SANS_PRO("SourceSansPro");

    public final String fontName;

    Font(String fontName) {
        this.fontName = fontName;
    }
}
