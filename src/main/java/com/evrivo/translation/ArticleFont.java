/*
 * Supplies the article font name, which is always DejaVuSans.
 */
package com.evrivo.translation;

/**
 * The font articles are set in (file name under assets/fonts, without ".ttf").
 */
public final class ArticleFont {

    private static final String DEFAULT = "DejaVuSans";

    private ArticleFont() {
    }

    public static String current() {
        return DEFAULT;
    }
}
