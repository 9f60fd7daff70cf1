/*
 * Translates between numeric language ids and language codes, and searches a Dictionary's word
 * lists for a word. Ids become codes through DeviceInfo, with a byte-unpacking fallback. The many
 * int-to-int methods return their argument unchanged. The list helpers always restore the list
 * that was selected before they started, so callers see no change of selection.
 */
package com.quaridex.container.util;

import java.util.Locale;
import java.util.MissingResourceException;

import com.evrivo.core.DeviceInfo;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;

/**
 * Conversions between the engine's numeric language ids and language codes. The engine numbers a
 * language as DeviceInfo does: the letters of its code packed into an int.
 */
public final class LanguageCodes {

    private LanguageCodes() {
    }

    /** The two-letter code of the id ("de" for the id of German). */
    public static String fromId(int id) {
        DeviceInfo info = DeviceInfo.fromId(id);
        if (info != null)
            return info.code;
        StringBuilder code = new StringBuilder();
        // Fallback: the two low bytes are read as characters, high byte first, and zero bytes are
        // skipped, so 0x6465 gives "de" and 0x0065 gives "e"; bits above the lowest sixteen are
        // ignored.
        for (int shift = 8; shift >= 0; shift -= 8) {
            int letter = (id >> shift) & 0xFF;
            if (letter != 0)
                code.append((char) letter);
        }
        return code.toString();
    }

    public static String toIsoCode(int id) {
        return fromId(id);
    }

    public static int getLanguageCode(String code) {
        return DeviceInfo.toLanguageId(code);
    }

    public static int getLanguageCode(int id) {
        return id;
    }

    public static int getLanguageId(int id) {
        return id;
    }

    public static int toLanguageId(int id) {
        return id;
    }

    public static int toLocaleId(int id) {
        return id;
    }

    public static int toCode(int id) {
        return id;
    }

    /**
     * The language of the sound package the catalog names so (an article's external sound link),
     * else the three-letter form of a language code ("deu" for "de").
     */
    public static String convert(String value) {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // With no current product there is no catalog lookup, and the value goes straight to the
        // locale conversion.
        CatalogItem item = product == null || value == null ? null : product.findItemByNameAndFlag(value, false);
        try {
            // only a sound package has a language of its own
            return item != null ? item.getTargetLanguage() : new Locale(value).getISO3Language();
        } catch (IllegalArgumentException e) {
            return value;
        } catch (MissingResourceException e) {
            return value;
        }
    }

    /** The dictionary input goes to: the session's current one. */
    public static Dictionary getActiveDictionary(DictionaryController controller) {
        return controller.getCurrentDictionary();
    }

    /** The item comes from a list in the language of the dictionary's current list. */
    public static boolean isSameLanguage(Dictionary dictionary, WordItem item) {
        // Compares the language numbers of the item's own list and of the current list, so any two
        // lists that share a language match.
        return dictionary.getLanguage(item.getListIndex()) == dictionary.getLanguage(dictionary.getCurrentList());
    }

    /**
     * The list, of the given list's language, that has the word: the given list first. -1 when
     * none has it. The dictionary keeps its selected list.
     */
    public static int findListForWord(Dictionary dictionary, int list, String word) {
        // Remembered so that the selection can be put back after the searches below.
        int selected = dictionary.getCurrentList();
        int found = -1;
        if (dictionary.findInList(list, word) >= 0) {
            found = list;
        } else {
            // Other lists are tried in index order, and the loop stops at the first hit: if lists
            // 0 and 3 share list 1's language and both hold the word, 0 is returned.
            for (int i = 0; i < dictionary.getListCount() && found < 0; i++)
                if (i != list && dictionary.getLanguage(i) == dictionary.getLanguage(list) && dictionary.findInList(i, word) >= 0)
                    found = i;
        }
        dictionary.selectList(selected);
        return found;
    }

    /**
     * Another list that has the typed text when the current one lacks it (the text is in the
     * other direction's language); -1 when the current list has it or no list does.
     */
    public static int detectList(Dictionary dictionary, int current, String text) {
        String word = text.trim();
        // Blank or whitespace-only text returns -1 at once, without searching or touching the
        // selection.
        if (word.length() == 0)
            return -1;
        int selected = dictionary.getCurrentList();
        int found = -1;
        // Unlike findListForWord, there is no language check: any other list that holds the word
        // counts, the lowest index first.
        if (dictionary.findInList(current, word) < 0) {
            for (int i = 0; i < dictionary.getListCount() && found < 0; i++)
                if (i != current && dictionary.findInList(i, word) >= 0)
                    found = i;
        }
        dictionary.selectList(selected);
        return found;
    }

    /**
     * The item may be opened from a list: an item locked in the demo stays shut, also while the
     * full base can be downloaded.
     */
    public static boolean isLanguageMatch(WordItem item, boolean fullBaseDownloadable) {
        return !item.isDemoLocked();
    }
}
