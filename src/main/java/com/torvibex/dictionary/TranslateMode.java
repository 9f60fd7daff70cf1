/*
 * Enum constants only, with no data or behaviour of their own.
 */
package com.torvibex.dictionary;

/**
 * What the translation screen shows: the article, or the word forms (morphology).
 */
public enum TranslateMode {
    ARTICLE,
    MORPHO
}
