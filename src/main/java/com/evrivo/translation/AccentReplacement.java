/*
 * Immutable pair of CSS class-and-rule pairs, one for lower-case and one for upper-case letters
 * that carry the accent.
 */
package com.evrivo.translation;

import android.util.Pair;

/**
 * How an article draws a combining accent it cannot render: a CSS class and its rule, once for
 * lower-case and once for upper-case letters.
 */
public final class AccentReplacement {

    /**
     * In each pair, first is the CSS class and second is its rule.
     */
    public final Pair<String, String> lowerCase;
    public final Pair<String, String> upperCase;

    public AccentReplacement(Pair<String, String> lowerCase, Pair<String, String> upperCase) {
        this.lowerCase = lowerCase;
        this.upperCase = upperCase;
    }
}
