/*
 * Whether the settings list is in plain mode or in contextual multi-selection mode.
 */
package com.quaridex.container.flashcard.ui;

public enum SelectionMode { NORMAL, ACTIONB_CONTEXTUAL_SELECTION }
