/*
 * Immutable value for one statistics row; all fields are final and set once in the constructor.
 */
package com.quaridex.container.spell_game;

/**
 * One row of the spelling statistics: the word, its global index as id, its right and wrong
 * answers and whether it is chosen for the spelling game.
 */
public final class SpellWord {
    public final int id;
    public final String word;
    /**
     * The counts are kept as given, with no range check, so any int passes through.
     */
    public final int countCorrect;
    public final int countWrong;
    public final boolean selected;

    public SpellWord(int id, String word, int countCorrect, int countWrong, boolean selected) {
        this.id = id;
        this.word = word;
        this.countCorrect = countCorrect;
        this.countWrong = countWrong;
        this.selected = selected;
    }
}
