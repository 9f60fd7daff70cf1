/*
 * Enum of article link kinds.
 */
package com.evrivo.translation;

/**
 * Kind of an article link; link URIs carry the ordinal as their "type" parameter.
 */
public enum LinkType {
    ARTICLE,
    PATH,
    SCROLL,
    SMART_NAVIGATE_ARTICLE;

    public static LinkType[] types() {
        // values() returns a new array on each call, so callers may change it freely.
        return values();
    }
}
