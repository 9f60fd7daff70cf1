/*
 * A direction selector for phrase books that adds nothing to DirectionSelector but its type.
 */
package com.evrivo.core;

/**
 * The direction dialog of a phrase book.
 */
public class PhrasebookDirectionSelector extends DirectionSelector {

    public PhrasebookDirectionSelector(DictionarySet dictionarySet) {
        super(dictionarySet);
    }
}
