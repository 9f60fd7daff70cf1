/*
 * Holds the layout codes a quiz screen may use; the class cannot be instantiated.
 */
package com.quaridex.container.flashcard.ui;

/**
 * Quiz screen layouts a brand may pick; DEFAULT is the plain card with buttons below.
 */
public final class QuizLayouts {
    public static final int DEFAULT = 0;

    private QuizLayouts() {
    }
}
