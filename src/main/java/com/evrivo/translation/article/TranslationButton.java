/*
 * Immutable holder of a button id that adds no behaviour.
 */
package com.evrivo.translation.article;

/**
 * A button shown in an article (for example "sound_button" or "wordforms_verb"), by its id.
 */
public final class TranslationButton {

    public final String id;

    public TranslationButton(String id) {
        this.id = id;
    }
}
