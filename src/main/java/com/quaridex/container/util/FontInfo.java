/*
 * Describes one font file; the constructor derives three name fields from the family and the asset
 * path from the file name.
 */
package com.quaridex.container.util;

/**
 * One font file: its family name (as CSS uses it), its file name and its path in the assets.
 */
public final class FontInfo {

    /** The family name; familyName and name are the same value. */
    public final String family;
    public final String familyName;
    public final String name;
    public final String fileName;
    public final String assetPath;

    public FontInfo(String family, String fileName) {
        this.family = family;
        this.familyName = family;
        this.name = family;
        this.fileName = fileName;
        // For example, fileName "X.ttf" gives assetPath "fonts/X.ttf", the full path form that
        // FontLoader.fromAsset takes.
        this.assetPath = "fonts/" + fileName;
    }
}
