/*
 * Holds the display settings of one dictionary text style, which TranslationBuilder.finish turns
 * into one CSS class per style index. The language is fixed at construction, while weight, slant,
 * colour and alpha can be changed later.
 */
package com.evrivo.translation;

import com.evrivo.core.DeviceInfo;

/**
 * Look of one article style of a dictionary: its language, weight, slant and colour.
 */
public final class SldStyleInfo {

    private final DeviceInfo language;
    private int weight;
    private boolean italic;
    private int color;
    /**
     * Kept apart from color: getColor drops color's top byte and puts this value there, so the
     * default 255 makes every colour opaque unless setColorAlpha changes it.
     */
    private int colorAlpha = 255;

    public SldStyleInfo() {
        // Defaults are no language, normal weight 400, upright, and colour 0, which getColor
        // returns as opaque black 0xFF000000.
        this(null, 400, false, 0);
    }

    public SldStyleInfo(DeviceInfo language, int weight, boolean italic, int color) {
        this.language = language;
        this.weight = weight;
        this.italic = italic;
        this.color = color;
    }

    public DeviceInfo getLanguage() {
        return language;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isBold() {
        // Weights of 700 and above count as bold, so 600 reports false and 900 reports true.
        return weight >= 700;
    }

    /**
     * Takes a CSS weight, for example 700 for bold.
     */
    public void setBold(int weight) {
        this.weight = weight;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * The colour with the alpha from setColorAlpha, as 0xAARRGGBB.
     */
    public int getColor() {
        // Example: color 0x00336699 with alpha 128 gives 0x80336699; whatever is in color's top
        // byte is always replaced.
        return (colorAlpha << 24) | (color & 0xFFFFFF);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorAlpha(int alpha) {
        this.colorAlpha = alpha;
    }
}
