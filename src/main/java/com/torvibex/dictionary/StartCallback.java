package com.torvibex.dictionary;

import android.content.Intent;

/**
 * Run by the dictionary manager once it has loaded: the start screen then goes on. Without a base
 * to open it goes to the download wizard, whose progress screen comes back here once loaded.
 */
final class StartCallback implements Runnable {

    private final Start start;

    StartCallback(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        // A start screen closed while loading does not open the tabs any more.
        if (start.isFinishing())
            return;
        if (!((LaunchApplication) start.getApplication()).getManager(start).hasDictionaries()) {
            start.startActivity(new Intent(start, DownloadSelectedActivity.class));
            start.finish();
            return;
        }
        Start.onManagerLoaded(start);
    }
}
