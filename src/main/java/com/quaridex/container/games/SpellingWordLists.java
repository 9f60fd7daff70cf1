/*
 * Filters a product's catalog items down to those of type DICT.
 */
package com.quaridex.container.games;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;

import java.util.Collections;
import java.util.List;

/**
 * The word lists the spelling game can use: the product's dictionary bases, whose words it plays
 * (EvrivoGames.getDictionary).
 */
public final class SpellingWordLists {

    private SpellingWordLists() {
    }

    public static List<CatalogItem> load(DictionaryInfo product) {
        // A null product yields Collections.emptyList, which is immutable, so callers must not add
        // to the result in that case.
        if (product == null) {
            return Collections.emptyList();
        }
        return product.getItemsOfType(ContentType.DICT);
    }
}
