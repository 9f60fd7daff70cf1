package com.evrivo.core.persistent;

/**
 * The storage of a history, emptied by the clear-history dialog. Implemented by ItemStore.
 */
public interface HistoryStorage {

    /**
     * A single-method contract: clear empties the stored history.
     */
    void clear();
}
