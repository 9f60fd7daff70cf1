/*
 * A serializable pair of dictionary id and position, kept in public final fields that are set once
 * in the constructor.
 */
package com.evrivo.core;

import java.io.Serializable;

/**
 * A pronunciation article of a word: the dictionary and position it is found at.
 */
public final class PronunciationLink implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int dictionaryId;
    public final int position;

    public PronunciationLink(int dictionaryId, int position) {
        this.dictionaryId = dictionaryId;
        this.position = position;
    }
}
