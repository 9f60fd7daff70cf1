/*
 * Immutable pair of a text run and its style, where the style is given by name rather than by
 * index.
 */
package com.evrivo.translation.markup;

/**
 * A run of article text together with the name of the style it is set in.
 */
public final class StyledText {

    public final String text;
    public final String styleName;

    public StyledText(String text, String styleName) {
        this.text = text;
        this.styleName = styleName;
    }
}
