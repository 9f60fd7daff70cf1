/*
 * Serializable pair of a base word and the index of the word list that holds it.
 */
package com.evrivo.morphology;

import java.io.Serializable;

/**
 * A base (dictionary) form of an inflected word and the list it is found in, -1 when none.
 */
public final class BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String word;
    public final int listIndex;

    public BaseForm(String word, int listIndex) {
        this.word = word;
        this.listIndex = listIndex;
    }

    /**
     * Gives just the word, so showing the object as text shows the base form alone.
     */
    @Override
    public String toString() {
        return word;
    }
}
