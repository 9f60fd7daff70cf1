/*
 * Loading progress of a quiz card's HTML, front side first, then back side.
 */
package com.quaridex.container.flashcard.quiz;

public enum CardHtmlState {
    WAIT_FOR_LOADING_HTML,
    LOADING_FRONT_SIDE_HTML,
    LOADING_BACK_SIDE_HTML,
    COMPLETE,
}
