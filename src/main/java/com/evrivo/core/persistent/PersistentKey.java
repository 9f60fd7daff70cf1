package com.evrivo.core.persistent;

/**
 * Composes the key of a stored word from its parts (see KeyUtils).
 */
public final class PersistentKey {

    private PersistentKey() {
    }

    public static String compose(String[] parts) {
        return KeyUtils.join(parts);
    }
}
