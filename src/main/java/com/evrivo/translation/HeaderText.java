/*
 * Immutable value holding an article's headword title and the variant text that sets apart entries
 * with the same headword.
 */
package com.evrivo.translation;

/**
 * Title line of an article: the headword and a variant, such as the part of speech, to tell
 * same headwords apart.
 */
public final class HeaderText {

    private final String title;
    private final String variant;

    public HeaderText(String title, String variant) {
        this.title = title;
        this.variant = variant;
    }

    public String getTitle() {
        return title;
    }

    public String getVariant() {
        return variant;
    }
}
