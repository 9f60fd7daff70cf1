package com.evrivo.core.persistent;

/**
 * A stored list that can be emptied. Implemented by ItemStore.
 */
public interface PersistentList {

    void clearAll();
}
