package com.evrivo.core.persistent;

/**
 * Something stored that can write its pending changes. Implemented by ItemStore.
 */
public interface PersistentStore {

    void flush();
}
