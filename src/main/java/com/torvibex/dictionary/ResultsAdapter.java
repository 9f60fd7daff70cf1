package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.HeadwordListAdapter;
import com.evrivo.core.list.FolderStack;
import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

/**
 * Headword list of the words screen; a folder of the list opens in place and the list follows the
 * dictionary's open level.
 */
final class ResultsAdapter extends HeadwordListAdapter implements FolderStack {

    ResultsAdapter(WordsFragmentDictionary fragment, ActionBarActivity activity, Dictionary dictionary,
            int listId, int count, boolean links) {
        super(activity, fragment, dictionary, listId, count, links);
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
