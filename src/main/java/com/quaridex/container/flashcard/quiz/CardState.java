/*
 * Display progress of a quiz card, from waiting to be shown to complete.
 */
package com.quaridex.container.flashcard.quiz;

public enum CardState {
    WAIT_FOR_SHOW, SHOWING_FRONT_SIDE, SHOWING_BACK_SIDE, COMPLETE,
}
