/*
 * Holds lookup tables that turn menu positions and DialogTag constants into small case numbers for
 * a switch, with 0 for no action.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.dialogs.DialogTag;

/**
 * Case numbers FCMainActivity switches on: by menu entry and by dialog tag; 0 means no action.
 */
final class DialogTagSwitchMaps {
    /**
     * Five case numbers, 2 to 6, one for each of the five menu entries.
     */
    static final int[] positionMap = {2, 3, 4, 5, 6};
    /**
     * Sized by the count of DialogTag constants, so any tag's ordinal is a valid index; tags not
     * set below stay 0.
     */
    static final int[] dialogTagMap = new int[DialogTag.values().length];

    static {
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_DELETE_ALL.ordinal()] = 1;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_SETTINGS.ordinal()] = 2;
        // Cannot-start-quiz shares case 2 with stop-quiz-show-settings, so both take the same
        // branch.
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_CANT_START_QUIZ.ordinal()] = 2;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED.ordinal()] = 3;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_FOR_RESTART.ordinal()] = 4;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_VOKABELTRAINER_SIGNIN.ordinal()] = 5;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_VOKABELTRAINER_EXPORT.ordinal()] = 6;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_VOKABELTRAINER_OPEN.ordinal()] = 7;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_HOW_MAKE_CARD.ordinal()] = 8;
        dialogTagMap[DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_ICONS_HELP.ordinal()] = 9;
    }

    private DialogTagSwitchMaps() {
    }
}
