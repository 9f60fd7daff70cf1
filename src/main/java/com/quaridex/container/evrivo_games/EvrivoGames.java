/*
 * Gives the games their word source and their checks. The dictionary always comes from the current
 * session. A product's game base counts as present when it can be opened for the product's
 * language pair, and the download state decides per game. Words are looked up by variant values
 * and stripped of syllable bullets for spelling.
 */
package com.quaridex.container.evrivo_games;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.gamedata.WordSource;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.List;

/**
 * Access to the game bases (hang man, spelling) of the current product.
 */
public final class EvrivoGames {

    private EvrivoGames() {
    }

    /**
     * The dictionary the games of a language read their words from: the session's dictionary.
     */
    public static Dictionary getDictionary(String language) {
        // The language argument plays no part; every language gets the session's default
        // dictionary.
        return LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
    }

    /**
     * Without a catalog entry, a game base shipped for the product's pair counts when the language
     * is one of the pair.
     */
    public static boolean isInstalled(DictionaryInfo product, String languageCode) {
        // languageCode must not be null; a language outside the pair, e.g. "fr" for an en-de
        // product, returns false without touching storage.
        if (product == null || !(languageCode.equals(product.langFrom) || languageCode.equals(product.langTo))) {
            return false;
        }
        // Opened only to test that the base exists; null means it could not be opened, and closing
        // it at once releases it again.
        GameDictionary base = GameDictionary.open(product.langFrom, product.langTo);
        if (base == null) {
            return false;
        }
        base.close();
        return true;
    }

    public static boolean isGameInstalled(DictionaryInfo product, CatalogItem game) {
        // Decided by the download state alone, through GameAvailability.
        return GameAvailability.isAvailable(product, game);
    }

    /**
     * Index of the word whose variants equal the given values in order, or a negative number.
     */
    public static int findWord(Dictionary dictionary, List<String> values, boolean exact) {
        // Value i is matched against variant i, e.g. two values give the variant indexes {0, 1}.
        int[] variants = new int[values.size()];
        for (int i = 0; i < variants.length; i++) {
            variants[i] = i;
        }
        return dictionary.findWord(variants, values.toArray(new String[values.size()]), exact);
    }

    /**
     * The word as the spelling game expects it: without syllable bullets and outer spaces.
     */
    public static String normalizeWord(WordItem item, Dictionary dictionary) {
        return WordSource.stripBullets(item.getWord()).trim();
    }
}
