/*
 * One favourite to add, with the folder names it belongs to. Exactly one of item and text is set,
 * and the chosen constructor leaves the other null.
 */
package com.evrivo.branding.favorites;

import com.evrivo.core.WordItem;

import java.util.List;

/**
 * One bundled favourite: a dictionary word or a plain text, with the folder names it goes into.
 */
final class FavoritesEntry {
    final WordItem item;
    final String text;
    final List<String> words;

    FavoritesEntry(WordItem item, List<String> words) {
        this.item = item;
        this.text = null;
        this.words = words;
    }

    FavoritesEntry(String text, List<String> words) {
        this.item = null;
        this.text = text;
        this.words = words;
    }
}
