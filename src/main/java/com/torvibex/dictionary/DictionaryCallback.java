/*
 * Listener with a single hook, onNavigate, fired before the translator switches articles; it
 * carries no data about the target.
 */
package com.torvibex.dictionary;

/**
 * Told by the translator before it opens another article.
 */
public interface DictionaryCallback {
    void onNavigate();
}
