/*
 * Holds the int codes 1 and 2 for how a game screen was left; the holder is never instantiated.
 */
package com.quaridex.container.pons_games.game_settings;

/**
 * How the word-game screens were left, so the chooser can react when it comes back.
 */
public final class ResultCodes {
    public static final int BACK_PRESSED = 1;
    public static final int OPEN_GROUPS = 2;

    private ResultCodes() {
    }
}
