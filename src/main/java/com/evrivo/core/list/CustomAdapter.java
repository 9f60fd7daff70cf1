/*
 * An adapter implements this to expose per-row engine flags and to say which rows a tap may
 * remove.
 */
package com.evrivo.core.list;

/**
 * A word list adapter over a list the user keeps (ListType.CUSTOM_LIST): rows may carry engine
 * item flags (action rows), and some rows may be removed by tapping them.
 */
public interface CustomAdapter {

    /**
     * The row's ItemFlags, ItemFlags.NONE for a plain word.
     */
    int getItemFlag(int position);

    boolean isRemovable(int position);
}
