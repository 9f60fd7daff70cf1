/*
 * Runnable posted with a DataEvent; when it runs, it tells the fragment's list adapter that its
 * data changed, so the list rebinds its rows.
 */
package com.torvibex.dictionary;

import com.evrivo.core.adapter.DataEvent;

/**
 * Redraws the fragment's word list on the main thread after its data changed.
 */
final class DataEventTask implements Runnable {
    final WordsFragment fragment;
    final DataEvent event;

    DataEventTask(WordsFragment fragment, DataEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // Both null checks let the task run harmlessly when the fragment has no word list or no
        // adapter at that moment.
        if (fragment.wordList != null && fragment.getListAdapter() != null) {
            fragment.getListAdapter().notifyDataSetChanged();
        }
    }
}
