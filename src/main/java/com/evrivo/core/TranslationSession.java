/*
 * The abstract view of a translation session that the text screen uses: a readiness check, the
 * dictionary, a listener slot for the progress activity, and a translate request for a text.
 */
package com.evrivo.core;

import com.torvibex.dictionary.TranslateProgressActivity;

/**
 * The session as the translate-text screen sees it; DictionaryController is the session.
 */
public abstract class TranslationSession {

    public abstract boolean isReady();

    public abstract Dictionary getDictionary();

    public abstract void setListener(TranslateProgressActivity listener);

    public abstract void translate(String text);
}
