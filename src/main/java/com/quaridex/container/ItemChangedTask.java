/*
 * Is posted when a row's item changes, and asks the fragment's word adapter to redraw the list.
 */
package com.quaridex.container;

import com.evrivo.core.adapter.WordItemHolder;

/**
 * A row's item changed (loaded or unlocked): the list is drawn again.
 */
final class ItemChangedTask implements Runnable {
    final WissenwertesFragment fragment;
    final WordItemHolder holder;

    ItemChangedTask(WissenwertesFragment fragment, WordItemHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The adapter can be null by the time the task runs, for example after the view is gone,
        // and then nothing happens.
        if (fragment.wordAdapter != null) {
            fragment.wordAdapter.notifyDataSetChanged();
        }
    }
}
