/*
 * Numbers the five flashcard menu entries from 1 to 5, as the host activity receives them.
 */
package com.quaridex.container.flashcard.ui;

/**
 * Entries of the flashcard hub's menu, as passed to PositionListener.onPositionSelected (one-based).
 */
public final class DialogTagKind {
    public static final int START_QUIZ = 1;
    public static final int DELETE_ALL = 2;
    public static final int SETTINGS = 3;
    public static final int HOW_TO_MAKE_CARD = 4;
    public static final int ICONS_HELP = 5;

    private DialogTagKind() {
    }
}
