/*
 * Each action kind carries, in type, the schema action string that is reported for it. The four
 * viewing kinds share one value, and SHARE and API share another.
 */
package com.evrivo.analytics;

/**
 * App Indexing action kinds; type is the schema.org action the indexer reports.
 */
public enum ActionType {
    VIEW_ARTICLE("http://schema.org/ViewAction"),
    VIEW_DICTIONARY("http://schema.org/ViewAction"),
    FAVOURITES("http://schema.org/ViewAction"),
    FLASHCARD("http://schema.org/ViewAction"),
    SHARE("http://schema.org/SearchAction"),
    API("http://schema.org/SearchAction");

    final String type;

    ActionType(String type) {
        this.type = type;
    }
}
