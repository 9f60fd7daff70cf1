/*
 * An immutable value for one list entry: the constructor derives all three flags from isSection
 * and both ids from listId, so the paired fields can never differ.
 */
package com.quaridex.container;

/**
 * An entry of the info ("Wissenswertes") list: one info list of the dictionary, or a section that
 * groups several articles under the entry title.
 */
public final class DictionaryEntry {

    /** The entry is a section; grouped, hidden and isSection are the same value. */
    public final boolean isSection;
    public final boolean grouped;
    public final boolean hidden;
    /** The info list of the entry; listId and dictionaryIndex are the same value. */
    public final int listId;
    public final int dictionaryIndex;
    public final String title;

    public DictionaryEntry(boolean isSection, int listId, String title) {
        this.isSection = isSection;
        this.grouped = isSection;
        this.hidden = isSection;
        this.listId = listId;
        this.dictionaryIndex = listId;
        this.title = title;
    }
}
