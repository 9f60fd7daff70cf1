package com.evrivo.core.persistent;

/**
 * Kinds of stored rows: a word or a folder (folder_flag 1).
 */
public final class ItemType {

    public static final int WORD = 0;
    public static final int FOLDER = 1;

    private ItemType() {
    }
}
