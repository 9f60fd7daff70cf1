/*
 * HeadwordListAdapter for WordsFragmentDictionary that also declares FolderStack. Its constructor
 * forwards every argument but passes the activity before the fragment, in the order the superclass
 * takes them.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.HeadwordListAdapter;
import com.evrivo.core.list.FolderStack;
import com.torvibex.ActionBarActivity;

/**
 * Headword list of the words screen; a folder of the list opens in place and the list follows the
 * dictionary's open level.
 */
final class ResultsAdapter extends HeadwordListAdapter implements FolderStack {

    ResultsAdapter(WordsFragmentDictionary fragment, ActionBarActivity activity, Dictionary dictionary,
            int listId, int count, boolean links) {
        super(activity, fragment, dictionary, listId, count, links);
    }

    /**
     * The size is read from the dictionary's word count on every call, not taken from the count
     * given to the constructor, so it follows the dictionary's current state.
     */
    @Override
    protected int getListCount() {
        return dictionary.getWordCount();
    }
}
