/*
 * Holds constants only; the private constructor keeps the class from being instantiated.
 */
package com.evrivo.translation;

/**
 * Limits of the article navigation.
 */
public final class TranslationSettings {

    /** Deepest folder level that a search list opens into. */
    public static final int maxLevel = 8;

    private TranslationSettings() {
    }
}
