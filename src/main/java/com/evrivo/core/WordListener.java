/*
 * Declares three callbacks a word list screen receives: a word matched against text, a word
 * selected, and a change of data.
 */
package com.evrivo.core;

import com.evrivo.core.adapter.DataEvent;

/**
 * Listener of a word list screen: word matches, selections and changes of the list data.
 */
public interface WordListener {

    boolean onWordMatch(WordItem item, String text);

    void onWordSelected(WordItem item);

    void onDataEvent(DataEvent event);
}
