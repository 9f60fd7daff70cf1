/*
 * Tells which side of a quiz card a piece of HTML belongs to.
 */
package com.quaridex.container.flashcard.quiz;

public enum CardSide {
    FRONT, BACK,
}
