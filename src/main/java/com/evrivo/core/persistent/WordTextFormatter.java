package com.evrivo.core.persistent;

/**
 * The stored text of a word built from several of its fields (see KeyUtils).
 */
public final class WordTextFormatter {

    private WordTextFormatter() {
    }

    public static String format(String... parts) {
        return KeyUtils.join(parts);
    }
}
