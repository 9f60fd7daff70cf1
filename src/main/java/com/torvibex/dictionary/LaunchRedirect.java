/*
 * Runnable that finishes the words activity it holds, so posting it delays the finish until the
 * runnable runs.
 */
package com.torvibex.dictionary;

/**
 * Run when a words screen opened to clear the product is paused: the screen is not kept, so a
 * later start goes through the launcher again.
 */
final class LaunchRedirect implements Runnable {
    final WordsActivity activity;

    LaunchRedirect(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
