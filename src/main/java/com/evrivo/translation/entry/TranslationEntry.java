/*
 * Immutable record passed from the engine to the builders. type selects which of text, style,
 * target and value carry meaning, and the shorthand constructors set unused numbers to -1.
 */
package com.evrivo.translation.entry;

/**
 * One piece of an article as the engine sends it through EngineCallback.acceptEntry: a run of
 * text in a style, a line break, a link, a sound, or the start or end of a named block.
 */
public class TranslationEntry {

    public static final int TEXT = 0;
    public static final int BREAK = 1;
    /** text is the shown label, target the article index the link opens, value its list id. */
    public static final int LINK = 2;
    /** value is the sound index, text its speaker code (may be null). */
    public static final int SOUND = 3;
    /** text is the block name. */
    public static final int BLOCK_START = 4;
    public static final int BLOCK_END = 5;
    /**
     * END carries no data; TranslationBuilder only flushes on it, and TranslationModel ignores it.
     */
    public static final int END = 6;

    public final int type;
    public final String text;
    public final int style;
    public final int target;
    public final int value;

    public TranslationEntry(int type, String text, int style, int target, int value) {
        this.type = type;
        this.text = text;
        this.style = style;
        this.target = target;
        this.value = value;
    }

    public TranslationEntry(String text, int style) {
        // Shorthand for a styled text piece, with target and value set to -1.
        this(TEXT, text, style, -1, -1);
    }
}
