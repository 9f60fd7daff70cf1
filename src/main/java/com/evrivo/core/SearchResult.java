package com.evrivo.core;

import java.io.Serializable;

/**
 * a wrapper for the results produced by the search manager upon a query
 */
public final class SearchResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public String word;
    public int wordId;
    public boolean inDictionary;
    public boolean allMatch;
    public com.evrivo.morphology.WordForm[] forms;
    public int matchPosition = -1;
    /**
     * Set when any form's spelling differs case-sensitively from the first form.
     */
    boolean formsDiffer;

    /**
     * matchPosition stays -1 until buildResult finds a form that matches a dictionary entry.
     */
    SearchResult(String word, int id, boolean inDictionary) {
        this.word = word;
        this.wordId = id;
        this.inDictionary = inDictionary;
    }

}
