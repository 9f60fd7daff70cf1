/*
 * Reads the open tab ids from the dictionary's config and maps a language to a tab by checking
 * each tab list's source language.
 */
package com.evrivo.core;

import java.util.List;

/**
 * The dictionary lists the words screen shows as tabs, one a direction.
 */
public final class DictionaryTabs {

    private final Dictionary dictionary;

    DictionaryTabs(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public List<Integer> getOpenDictionaryIds() {
        return dictionary.getConfig().getTabs();
    }

    /** The tab whose list holds words of the language (an engine language id), -1 when none does. */
    public int findTabByLanguage(int languageId) {
        List<Integer> tabs = getOpenDictionaryIds();
        // Returns the tab's position, not its list id. The first match wins: with tabs [7, 3]
        // where only list 3 has the language, the result is 1.
        for (int i = 0; i < tabs.size(); i++) {
            if (dictionary.getListInfo(tabs.get(i)).getSourceLanguage() == languageId)
                return i;
        }
        return -1;
    }
}
