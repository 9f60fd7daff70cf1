/*
 * Abstract read-only view of a collection: one Dictionary, plus integer ids of the full-text
 * lists, the full-text dictionaries and the lists for a language key.
 */
package com.evrivo.core;

import java.util.List;

/**
 * The lists and dictionaries of the loaded bases as the classic dictionary screen sees them;
 * DictionarySet is the collection.
 */
public abstract class DictionaryCollection {

    public abstract Dictionary getDictionary();

    public abstract List<Integer> getFullTextLists();

    public abstract List<Integer> getFullTextDictionaryIds();

    public abstract List<Integer> getListsFor(String languageKey);
}
