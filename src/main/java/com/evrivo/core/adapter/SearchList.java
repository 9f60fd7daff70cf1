/*
 * Value object for one list's search results. The name, count, query and words are fixed, while
 * the list index, subtitle and full-text flag can change after construction.
 */
package com.evrivo.core.adapter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The results of a search in one word list: the first {@code count} rows of the list, the name
 * and subtitle its tab shows, the query, and the words to highlight in the articles it opens.
 */
public class SearchList {

    public final String name;
    public final int count;
    public int listIndex;
    public final String query;
    public final Set<String> words;
    public String subtitle;
    public boolean fulltext;

    public SearchList(String name, int count, int listIndex, String query, Collection<String> words) {
        this.name = name;
        this.count = count;
        this.listIndex = listIndex;
        this.query = query;
        // The words are copied into a new set, so later changes to the caller's collection do not
        // reach it; null gives an empty set and duplicates collapse.
        this.words = words == null ? new HashSet<String>() : new HashSet<String>(words);
    }

    public void setListIndex(Integer listIndex) {
        // Unboxing a null Integer throws NullPointerException.
        this.listIndex = listIndex.intValue();
    }
}
