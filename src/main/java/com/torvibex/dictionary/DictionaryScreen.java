/*
 * Contract between a screen and the code that changes a dictionary: the screen exposes its
 * dictionary and refreshes itself when it is told to.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;

/**
 * A screen showing one dictionary, told when the dictionary's content changed.
 */
interface DictionaryScreen {

    Dictionary getDictionary();

    void refreshAfterChange();
}
