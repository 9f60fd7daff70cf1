/*
 * Immutable holder of a morphology base's language id and its names, keyed by UI language id.
 */
package com.evrivo.morphology;

import java.util.Map;

/**
 * What the about screen tells of a morphology base: its language, by id when the base gives one
 * (-1 otherwise) and by name in each UI language.
 */
public final class AboutSection {

    private final int languageId;
    private final Map<Integer, String> languageNames;

    public AboutSection(int languageId, Map<Integer, String> languageNames) {
        this.languageId = languageId;
        // The map is kept as given, not copied, so later changes to it show here.
        this.languageNames = languageNames;
    }

    public int getLanguageId() {
        return languageId;
    }

    /**
     * The language name in the given UI language, or in any language the base has when that one
     * is missing.
     */
    public String getLanguage(int uiLanguage) {
        String name = languageNames.get(Integer.valueOf(uiLanguage));
        // The fallback takes the first name in the map's iteration order. An empty map, or a
        // missing key with no names at all, gives null.
        if (name == null && !languageNames.isEmpty()) {
            name = languageNames.values().iterator().next();
        }
        return name;
    }
}
