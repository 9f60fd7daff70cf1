package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.FolderStack;

import java.util.LinkedList;

/**
 * The dictionary's own list (contents mode); a folder opens in place and the list follows the
 * dictionary's open level.
 */
final class DictionaryListAdapter extends WordListAdapter implements FolderStack {

    DictionaryListAdapter(WordsFragmentDictionary fragment, WordsActivity activity, Dictionary dictionary,
            int listId, int count, boolean folders) {
        super(activity, fragment, dictionary, listId, count, folders, false);
    }

    @Override
    public boolean hasParent() {
        return !dictionary.getPath().isEmpty();
    }

    @Override
    public int getSelectedIndex() {
        LinkedList<Integer> path = dictionary.getPath();
        return path.isEmpty() ? -1 : path.getLast();
    }

    @Override
    public void popFolder() {
        LinkedList<Integer> path = dictionary.getPath();
        if (!path.isEmpty()) {
            path.removeLast();
            dictionary.openPath(path);
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getListCount() {
        return dictionary.getWordCount();
    }
}
