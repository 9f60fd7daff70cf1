package com.evrivo.core;

/**
 * Maps the item a list gives for a row to the item opened (same role as WordItemTransformer).
 */
public interface WordItemFilter {

    WordItem apply(WordItem item);
}
