/*
 * Maps a flashcard learning level to one of four fixed colours, clamping the level into range.
 */
package com.quaridex.container;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours of the learning levels of a flashcard, from not yet learned (red) to learned (green).
 */
public final class LevelColors {
    private static final int[] COLORS = {
            Color.rgb(0xD3, 0x2F, 0x2F), Color.rgb(0xF5, 0x7C, 0x00), Color.rgb(0xAF, 0xB4, 0x2B), Color.rgb(0x38, 0x8E, 0x3C)
    };

    private LevelColors() {
    }

    /**
     * Levels below 0 take the first colour, levels past the last take the last one.
     */
    public static int get(Context context, int level) {
        // The level is clamped to 0 to 3, e.g. level 7 gives index 3 (green) and level -2 gives
        // index 0 (red).
        return COLORS[Math.max(0, Math.min(level, COLORS.length - 1))];
    }
}
