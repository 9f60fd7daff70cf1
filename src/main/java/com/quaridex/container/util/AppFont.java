/*
 * Five font families, each with the fontName string set in its constructor.
 */
package com.quaridex.container.util;

/**
 * Font families of the Van Dale brand; fontName as in FontFamily.id.
 */
public enum AppFont {
    ATLAS_GROTESK_APP("AtlasGroteskApp"),
    FONT_1234_SANS_REGULAR("1234Sans"),
    GENTIUM("Gentium"),
    LYON_TEXT_APP("LyonTextApp"),
    TRAJECTUM("Trajectum");

    public final String fontName;

    AppFont(String fontName) {
        this.fontName = fontName;
    }
}
