/*
 * Stores where a word sits in a dictionary (dictionary id and uid, list index, word index, word
 * text and names) and moves it to and from JSON for the stored flash card sets. It is built from a
 * WordItem, optionally with list and index replaced so that it points at one side of a card.
 * Equality and hashing use only list index, word index and word, and getKey turns the ids into a
 * string key.
 */
package com.quaridex.container.flashcard.model;

import android.text.TextUtils;

import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Points at a word of the dictionary: an article, or the side of a card cut out of an article.
 */
public final class CardIdentity implements Serializable {
    public String word;
    public String wordKey;
    public String listName;
    public String dictionaryKey;
    public String dictionaryUid;
    public int dictionaryId;
    public int listIndex;
    public int wordIndex;

    public CardIdentity() {
    }

    public CardIdentity(JSONObject json) {
        // Missing keys leave the string fields null rather than empty.
        word = json.optString("word", null);
        wordKey = json.optString("wordKey", null);
        listName = json.optString("listName", null);
        dictionaryKey = json.optString("dictionaryKey", null);
        dictionaryUid = json.optString("dictionaryUid", null);
        // dictionaryId and listIndex fall back to 0 when absent.
        dictionaryId = json.optInt("dictionaryId");
        listIndex = json.optInt("listIndex");
        // A missing wordIndex becomes -1, which isEmpty treats as no word.
        wordIndex = json.optInt("wordIndex", -1);
    }

    public static CardIdentity fromWordItem(WordItem item) {
        CardIdentity id = new CardIdentity();
        id.word = item.getWord();
        // wordKey starts equal to the word text.
        id.wordKey = item.getWord();
        id.dictionaryId = item.getListId();
        // the flash card dictionary's, which the stored sets are checked against when they are read
        id.dictionaryUid = LaunchApplication.getInstance().getOrCreateSession().getEngine().getFlashcardDictionary().uid;
        id.listIndex = item.getListIndex();
        id.wordIndex = item.getIndex();
        return id;
    }

    /**
     * A side of a card of the item's article: the entry at index (global) of a flash card list.
     */
    public static CardIdentity create(WordItem item, int list, int index) {
        // Keeps the word, dictionary id and uid of the item but replaces its list and word index
        // with the given values.
        CardIdentity id = fromWordItem(item);
        id.listIndex = list;
        id.wordIndex = index;
        return id;
    }

    public static boolean isEmpty(CardIdentity id) {
        // Null, a negative word index, or a null or empty word all count as empty.
        return id == null || id.wordIndex < 0 || TextUtils.isEmpty(id.word);
    }

    /**
     * Unique per word, usable as a file name.
     */
    public String getKey() {
        // E.g. dictionaryId 3, listIndex 0 and wordIndex 17 give "3_0_17".
        return dictionaryId + "_" + listIndex + "_" + wordIndex;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so null fields are left out and read
        // back as null by the JSON constructor.
        json.put("word", word);
        json.put("wordKey", wordKey);
        json.put("listName", listName);
        json.put("dictionaryKey", dictionaryKey);
        json.put("dictionaryUid", dictionaryUid);
        json.put("dictionaryId", dictionaryId);
        json.put("listIndex", listIndex);
        json.put("wordIndex", wordIndex);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardIdentity)) {
            return false;
        }
        CardIdentity other = (CardIdentity) o;
        // dictionaryId, the uid and the names are ignored, so identities with the same list index,
        // word index and word are equal even across dictionaries.
        return listIndex == other.listIndex && wordIndex == other.wordIndex && TextUtils.equals(word, other.word);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping the two consistent.
        return (listIndex * 31 + wordIndex) * 31 + (word == null ? 0 : word.hashCode());
    }

    @Override
    public String toString() {
        return word + "[" + getKey() + "]";
    }
}
