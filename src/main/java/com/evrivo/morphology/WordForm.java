/*
 * Serializable result of a form lookup: the word, the parts of speech it may be, and a mutable
 * matched flag.
 */
package com.evrivo.morphology;

import java.io.Serializable;

/**
 * A word form found for a query, with the parts of speech it may be; matched is set when the form
 * differs from the query and is in the dictionary.
 */
public final class WordForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String word;
    public final String[] partsOfSpeech;
    /**
     * Unlike the other fields this is not final, so it is set after construction; it starts false.
     */
    public boolean matched;

    public WordForm(String word, String[] partsOfSpeech) {
        this.word = word;
        // A null array becomes an empty one, so readers can loop over it without a null check.
        this.partsOfSpeech = partsOfSpeech == null ? new String[0] : partsOfSpeech;
    }
}
