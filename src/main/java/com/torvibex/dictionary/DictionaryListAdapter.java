/*
 * WordListAdapter over a dictionary's own list, also acting as a FolderStack; its size is taken
 * from the dictionary rather than from a fixed figure.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.FolderStack;

/**
 * The dictionary's own list (contents mode); a folder opens in place and the list follows the
 * dictionary's open level.
 */
final class DictionaryListAdapter extends WordListAdapter implements FolderStack {

    DictionaryListAdapter(WordsFragmentDictionary fragment, WordsActivity activity, Dictionary dictionary,
            int listId, int count, boolean folders) {
        // The count and folders flag are passed straight through, and the last base argument is
        // always false here.
        super(activity, fragment, dictionary, listId, count, folders, false);
    }

    @Override
    protected int getListCount() {
        // The count is read from the dictionary on every call, so it follows the dictionary
        // without the adapter being rebuilt.
        return dictionary.getWordCount();
    }
}
