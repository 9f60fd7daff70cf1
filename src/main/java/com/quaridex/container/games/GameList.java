/*
 * Collects the distinct non-null languages of a product's pair as a list of at most two, with the
 * source language first.
 */
package com.quaridex.container.games;

import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Languages a product's word games may exist for: the languages of its pair.
 */
public final class GameList {

    private GameList() {
    }

    /**
     * The dictionary argument is never read. A null product gives an empty list, and a pair with
     * the same language on both sides, such as en to en, yields one entry.
     */
    public static List<String> getLanguagesForDictionary(DictionaryInfo product, Dictionary dictionary) {
        List<String> languages = new ArrayList<String>(2);
        if (product != null) {
            if (product.langFrom != null) {
                languages.add(product.langFrom);
            }
            if (product.langTo != null && !languages.contains(product.langTo)) {
                languages.add(product.langTo);
            }
        }
        return languages;
    }
}
