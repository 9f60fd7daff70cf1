package com.evrivo.jni.engine;

/**
 * Bits of an item's flags word (the FLAGS record of a base).
 */
public final class ItemFlags {
    public static final int NONE = 0;
    public static final int GROUP = 1;
    public static final int HEADER = 2;
    public static final int HIGHLIGHTED = 4;
    public static final int ACCENTED = 8;
    public static final int HIDDEN = 16;
    public static final int LOCKED = 32;

    private ItemFlags() {
    }

    public static boolean hasGroupFlag(int flags) {
        return (flags & GROUP) != 0;
    }

    public static boolean hasHeaderFlag(int flags) {
        return (flags & HEADER) != 0;
    }

    public static boolean isHighlighted(int flags) {
        return (flags & HIGHLIGHTED) != 0;
    }

    public static boolean isAccented(int flags) {
        return (flags & ACCENTED) != 0;
    }

    public static boolean isHidden(int flags) {
        return (flags & HIDDEN) != 0;
    }

    public static boolean isLocked(int flags) {
        return (flags & LOCKED) != 0;
    }
}
