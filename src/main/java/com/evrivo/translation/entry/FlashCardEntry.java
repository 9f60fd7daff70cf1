/*
 * Carries a flash card's front and back ranges, and whether the card is hidden, as fixed fields on
 * an entry.
 */
package com.evrivo.translation.entry;

/**
 * A flash card of an article: its front and its back are entries of the base's flash card lists,
 * each given as the list and the entry's global index in it (frontStart/frontEnd, backStart/backEnd).
 */
public final class FlashCardEntry extends TranslationEntry {

    public final boolean hidden;
    public final int frontStart;
    public final int frontEnd;
    public final int backStart;
    public final int backEnd;

    public FlashCardEntry(boolean hidden, int frontStart, int frontEnd, int backStart, int backEnd) {
        // Typed as TEXT with null text, so TranslationBuilder and TranslationModel both add
        // nothing for it; code that needs the card fields must check for this class.
        super(TEXT, null, -1, -1, -1);
        this.hidden = hidden;
        this.frontStart = frontStart;
        this.frontEnd = frontEnd;
        this.backStart = backStart;
        this.backEnd = backEnd;
    }
}
