/*
 * Enum with the same two constants as TranslateMode, but it is a separate type.
 */
package com.torvibex.dictionary;

/**
 * What the morphology screen opens with (its "as" extra): the linked article or the word's forms.
 */
public enum TranslationMode {
    ARTICLE,
    MORPHO
}
