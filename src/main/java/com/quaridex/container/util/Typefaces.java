/*
 * Forwards a family name and the bold, italic and condensed flags to Fonts.getFont, returning its
 * FontInfo.
 */
package com.quaridex.container.util;

public final class Typefaces {

    private Typefaces() {
    }

    public static FontInfo create(String family, boolean bold, boolean italic, boolean condensed) {
        return Fonts.getFont(family, bold, italic, condensed);
    }
}
