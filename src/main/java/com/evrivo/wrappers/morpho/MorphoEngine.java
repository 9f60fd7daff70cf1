/*
 * Filters a dictionary's morphology entries. findForms fetches the entries for a form and keeps
 * the base forms that equal the word, ignoring case. The result is therefore either empty or the
 * word repeated once per matching entry, spelled as each entry spells it.
 */
package com.evrivo.wrappers.morpho;

import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.morphology.MorphoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up word forms in the morphology lists of a base.
 */
public final class MorphoEngine {

    private final Dictionary dictionary;

    public MorphoEngine(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public DeviceInfo getLanguageInfo() {
        // The dictionary's source language id is turned into its DeviceInfo.
        return DeviceInfo.fromId(dictionary.getSourceLanguage());
    }

    /** The base forms of the given form that equal the word (ignoring case). */
    public List<String> findForms(String word, String form) {
        List<String> result = new ArrayList<String>();
        for (MorphoEntry entry : dictionary.getMorphology(form).entries) {
            if (entry.baseForm != null && entry.baseForm.equalsIgnoreCase(word)) {
                result.add(entry.baseForm);
            }
        }
        return result;
    }
}
