/*
 * Runnable that refreshes the forms activity's title and then its navigation arrows, and is
 * skipped once the activity is finishing.
 */
package com.torvibex.dictionary;

/**
 * Runs once the flipped-in forms page is on screen: title and arrows follow the page.
 */
final class PageShownRunnable implements Runnable {

    private final MorphoFormsActivity activity;

    PageShownRunnable(MorphoFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        activity.updateTitle();
        activity.updateNavArrows();
    }
}
