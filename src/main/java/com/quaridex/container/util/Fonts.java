/*
 * Builds the asset file names of a font family from style flags, and loads the brand's text
 * typeface from the app's assets, falling back to the platform default. getTypeface asks
 * BrandSpecs for the font and FontLoader for the Typeface; the other getters are shortcuts to its
 * regular style.
 */
package com.quaridex.container.util;

import android.content.Context;
import android.graphics.Typeface;

import com.evrivo.branding.BrandSpecs;

/**
 * The font files of a family by style ("Family-Bold.ttf", "Family-CondensedItalic.ttf", ...) and
 * the brand's text typeface.
 */
public final class Fonts {

    private Fonts() {
    }

    public static FontInfo getFont(String family, boolean bold, boolean italic, boolean condensed) {
        // Style parts always come in the order Condensed, Bold, Italic: all three flags give
        // "Family-CondensedBoldItalic.ttf", and none gives "Family-Regular.ttf".
        String style = (condensed ? "Condensed" : "") + (bold ? "Bold" : "") + (italic ? "Italic" : "");
        return new FontInfo(family, family + "-" + (style.length() == 0 ? "Regular" : style) + ".ttf");
    }

    public static Typeface getTypeface(Context context, boolean bold, boolean italic) {
        FontInfo font = BrandSpecs.getInstance().getDefaultTypeface(Typeface.NORMAL, bold, italic, false);
        return font == null ? Typeface.DEFAULT : FontLoader.fromAsset(context.getAssets(), font.assetPath);
    }

    public static Typeface getTypeface(Context context) {
        return getTypeface(context, false, false);
    }

    public static Typeface getDefault(Context context) {
        return getTypeface(context);
    }

    /** The CSS that makes the regular file of the family the articles' "customFont". */
    public static String getFontFaceCss(String family) {
        return "@font-face {\n\tsrc: url('file:///android_asset/" + getFont(family, false, false, false).assetPath + "');\n}\n";
    }
}
