package com.torvibex.dictionary;

/**
 * Run by the dictionary manager once it has loaded: the start screen then goes on.
 */
final class StartCallback implements Runnable {

    private final Start start;

    StartCallback(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        // A start screen closed while loading does not open the tabs any more.
        if (!start.isFinishing())
            Start.onManagerLoaded(start);
    }
}
