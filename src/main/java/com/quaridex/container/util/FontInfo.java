package com.quaridex.container.util;

/**
 * One font file: its family name (as CSS uses it), its file name and its path in the assets.
 */
public final class FontInfo {

    public final String family;
    public final String fileName;
    public final String assetPath;

    public FontInfo(String family, String fileName) {
        this.family = family;
        this.fileName = fileName;
        this.assetPath = "fonts/" + fileName;
    }
}
