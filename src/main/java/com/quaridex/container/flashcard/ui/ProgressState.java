/*
 * Tells whether a quiz is still in progress or complete.
 */
package com.quaridex.container.flashcard.ui;

public enum ProgressState {IN_PROGRESS, COMPLETE};
