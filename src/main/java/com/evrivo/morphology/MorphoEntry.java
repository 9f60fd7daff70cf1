/*
 * Serializable value holding a base form and the forms of its inflection table.
 */
package com.evrivo.morphology;

import java.io.Serializable;

/**
 * One inflection table of a word: its base form and every form of the table.
 */
public final class MorphoEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String baseForm;
    public final String[] forms;

    public MorphoEntry(String baseForm, String[] forms) {
        this.baseForm = baseForm;
        // The array is stored as given, not copied, so the caller shares it.
        this.forms = forms;
    }
}
