package com.evrivo.core;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;

/**
 * Purpose of this class is to describe current Application mode controlled by dictionary type
 * if no dictionary is loaded - UNKNOWN value will be returned in most cases
 */
public enum DictionaryType {
    DICTIONARY,
    PHRASEBOOK,
    VERBTABELLEN,
    AEB,
    GRAMMATIK,
    UNKNOWN;


    /**
     * A null product gives UNKNOWN; otherwise the brand decides the type.
     */
    public static DictionaryType fromArray(DictionaryInfo info) {
        return info == null ? UNKNOWN : BrandSpecs.getInstance().getDictionaryType(info);
    }

    public static DictionaryType current() {
        return fromArray(LaunchApplication.getCurrentProduct());
    }

    public final boolean isDictionary() {
        return DICTIONARY == this;
    }

    public final boolean isAnyOf(DictionaryType... dictionaryTypes) {
        for ( DictionaryType type : dictionaryTypes) {
            if (this == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for regular dictionaries when sound is enabled in the launcher.
     */
    public final boolean isDictionaryWithSound() {
        return DICTIONARY == this && ActionLauncher.isSoundEnabled();
    }

    /**
     * Dictionaries and phrasebooks translate between two languages, so they have two directions.
     */
    public final boolean hasDirections() {
        return this == DICTIONARY || this == PHRASEBOOK;
    }
}
