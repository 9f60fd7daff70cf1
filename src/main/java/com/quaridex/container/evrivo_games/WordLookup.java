/*
 * Looks a game word up in the dictionary after switching the dictionary to the list of the word's
 * language, when the dictionary's set has such a list.
 */
package com.quaridex.container.evrivo_games;

import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Finds a word of the games in the dictionary list of its language.
 */
public final class WordLookup {

    private WordLookup() {
    }

    /**
     * Selects the list of the language when the dictionary has one; null when the word is missing.
     */
    public static WordItem findWordItem(Dictionary dictionary, String word, String languageCode) {
        // The language code is turned into a language id, and the set is asked for the list with
        // that number.
        Integer list = dictionary.getDictionarySet().findIndexByNumber(DeviceInfo.fromCode(languageCode).languageId);
        // A null or negative index leaves the current list selected, so the search then runs in
        // whatever list was selected before.
        if (list != null && list >= 0) {
            dictionary.selectList(list);
        }
        return dictionary.findWord(word, -1, false, false);
    }
}
