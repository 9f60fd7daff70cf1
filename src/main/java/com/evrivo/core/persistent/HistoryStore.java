package com.evrivo.core.persistent;

/**
 * A stored history that can be emptied. Implemented by ItemStore.
 */
public interface HistoryStore {

    /**
     * The same single clear method as HistoryStorage, declared as a separate type.
     */
    void clear();
}
