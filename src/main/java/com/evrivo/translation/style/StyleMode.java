/*
 * Two choices that are read elsewhere; StyleRules.DEFAULT picks DICTIONARY.
 */
package com.evrivo.translation.style;

/**
 * How article blocks are styled: with the dictionary's own styles only, or with the brand's block
 * styles where it has them.
 */
public enum StyleMode {
    DICTIONARY,
    BRAND
}
