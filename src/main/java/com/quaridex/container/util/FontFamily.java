/*
 * Seven font families, each built from one id string. The constructor copies that id into key,
 * fontKey, familyName and path, so all five fields always agree.
 */
package com.quaridex.container.util;

/**
 * Font families the brands set their texts in; id is the family name and the file name stem
 * under assets/fonts.
 */
public enum FontFamily {
    AUGEAN("Augean"),
    COMBINUMERALS_LTD("CombiNumeralsLtd"),
    DEJA_VU_SANS("DejaVuSans"),
    MERRIWEATHER("Merriweather"),
    MERRIWEATHER_SANS("MerriweatherSans"),
    NOTO_SANS("NotoSans"),
    SOURCE_SANS_PRO("SourceSansPro");

    /** The family name; key, fontKey, familyName and path are the same value. */
    public final String id;
    public final String key;
    public final String fontKey;
    public final String familyName;
    public final String path;

    /**
     * Because path equals id, it holds no folder or file extension; NOTO_SANS.path is just
     * "NotoSans".
     */
    FontFamily(String id) {
        this.id = id;
        this.key = id;
        this.fontKey = id;
        this.familyName = id;
        this.path = id;
    }
}
