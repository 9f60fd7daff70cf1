/*
 * Holds a word's base forms and inflection entries in final fields. Null arrays become empty ones,
 * so readers need no null check.
 */
package com.evrivo.core;

import com.evrivo.morphology.BaseForm;
import com.evrivo.morphology.MorphoEntry;

import java.io.Serializable;

/**
 * The morphology of a word: its base forms (forms and baseForms are the same array) and its
 * inflection tables.
 */
public final class MorphologyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public final BaseForm[] forms;
    public final BaseForm[] baseForms;
    public final MorphoEntry[] entries;

    public MorphologyInfo(BaseForm[] forms, MorphoEntry[] entries) {
        this.forms = forms == null ? new BaseForm[0] : forms;
        // The same array, not a copy: a change made through one field shows through the other.
        this.baseForms = this.forms;
        this.entries = entries == null ? new MorphoEntry[0] : entries;
    }
}
