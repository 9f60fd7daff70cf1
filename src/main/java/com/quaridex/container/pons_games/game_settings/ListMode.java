/*
 * Int flags passed to isSelected: SINGLE for records with translations, MULTIPLE otherwise.
 */
package com.quaridex.container.pons_games.game_settings;

final class ListMode {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    private static final int[] modes = new int[]{SINGLE, MULTIPLE};

    protected ListMode() {
    }
}
