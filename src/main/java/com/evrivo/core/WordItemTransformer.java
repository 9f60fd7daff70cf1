/*
 * Declares a single hook that turns each loaded word item into the item that is displayed.
 */
package com.evrivo.core;

/**
 * Maps each word item a list loads to the item shown.
 */
public interface WordItemTransformer {

    WordItem transform(WordItem item);
}
