/*
 * Runnable that asks the activity to scroll its tab strip so the current tab is in view; it passes
 * null instead of a specific tab.
 */
package com.torvibex.dictionary;

/**
 * Scrolls the result tabs so the current one is in view, once they are laid out.
 */
final class DictionaryScrollToTab implements Runnable {

    private final DictionaryActivity activity;

    DictionaryScrollToTab(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing.
        if (!activity.isFinishing())
            activity.scrollToTab(null);
    }
}
