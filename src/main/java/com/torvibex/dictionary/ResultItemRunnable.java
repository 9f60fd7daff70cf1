/*
 * Deferred action that captures a row position and its ResultItem. When run, it looks up the word
 * at that position in the item's list of the activity's current dictionary and passes a valid one
 * to onWordSelected.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ResultItem;

/**
 * Opens the word clicked in a result block: the row's place in the block's list.
 */
final class ResultItemRunnable implements Runnable {

    private final DictionaryActivity activity;
    private final int position;
    private final ResultItem item;

    ResultItemRunnable(DictionaryActivity activity, int position, ResultItem item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        // The action may run after the activity has begun finishing; in that case it does nothing.
        if (activity.isFinishing())
            return;
        Dictionary dictionary = activity.getCurrentDictionary();
        WordItem word = dictionary.getWordItem(item.listIndex, position, false);
        // A lookup that WordItem.isValid rejects is dropped silently, so nothing opens.
        if (WordItem.isValid(word))
            activity.onWordSelected(word);
    }
}
