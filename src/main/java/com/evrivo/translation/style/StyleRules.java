/*
 * Static holder of the default style mode and of a content check.
 */
package com.evrivo.translation.style;

/**
 * Which article blocks get the brand's block styles.
 */
public final class StyleRules {

    public static final StyleMode DEFAULT = StyleMode.DICTIONARY;

    private StyleRules() {
    }

    /**
     * Only blocks with content can be styled.
     */
    public static boolean isSupported(String content) {
        // Null, empty and whitespace-only content are rejected, so "  " gives false.
        return content != null && content.trim().length() > 0;
    }
}
