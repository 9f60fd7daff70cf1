package com.evrivo.core.list;

/**
 * A word list adapter that can open a folder of its list in place and go back to the folder's
 * parent list.
 */
public interface FolderStack {

    /**
     * True while a folder is open.
     */
    boolean hasParent();

    /**
     * The row of the open folder's entry.
     */
    int getSelectedIndex();

    /**
     * Closes the open folder, showing its parent list again.
     */
    void popFolder();
}
