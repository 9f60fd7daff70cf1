/*
 * Immutable pair of a WordItem and its tab title, read through its fields.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

/**
 * One word of the translation tab strip and the title its tab shows.
 */
final class TabEntry {
    final WordItem word;
    final String title;

    TabEntry(WordItem word, String title, byte unused) {
        this.word = word;
        this.title = title;
    }
}
