/*
 * Runnable that moves focus to the activity's input and then shows the keyboard, in that order.
 */
package com.torvibex.dictionary;

/**
 * Shows the keyboard on the search input a moment after the screen comes up.
 */
final class KeyboardRunnable implements Runnable {

    private final DictionaryActivity activity;

    KeyboardRunnable(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A posted run can fire after the activity began closing; it then does nothing.
        if (activity.isFinishing())
            return;
        activity.focusInput();
        activity.showKeyboard();
    }
}
