/*
 * Forwards all four arguments to Fonts.getFont, so the result matches FontManager.getFont.
 */
package com.quaridex.container.util;

public final class FontFactory {

    private FontFactory() {
    }

    public static FontInfo create(String family, boolean bold, boolean italic, boolean condensed) {
        return Fonts.getFont(family, bold, italic, condensed);
    }
}
