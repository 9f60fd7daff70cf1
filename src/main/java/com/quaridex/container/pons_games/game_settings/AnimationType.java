/*
 * Holds the int code for a screen's slide-in direction; the private constructor means the holder
 * is never instantiated.
 */
package com.quaridex.container.pons_games.game_settings;

/**
 * Direction the word-catalog screens slide in.
 */
final class AnimationType {
    static final int SLIDE_LEFT = 1;

    private AnimationType() {
    }
}
