/*
 * Both methods delegate to KeyUtils.join. buildKey is makeKey with the parts fixed to text, part
 * of speech and comment, in that order.
 */
package com.evrivo.core.persistent;

/**
 * Keys of stored list items built from their text fields (see KeyUtils).
 */
public final class ItemKeys {

    private ItemKeys() {
    }

    public static String makeKey(String... parts) {
        return KeyUtils.join(parts);
    }

    public static String buildKey(String text, String partOfSpeech, String comment) {
        return KeyUtils.join(new String[]{text, partOfSpeech, comment});
    }
}
