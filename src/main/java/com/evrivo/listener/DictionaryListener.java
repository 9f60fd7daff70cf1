package com.evrivo.listener;

/**
 * Listens to a dictionary session; released when the session closes.
 */
public interface DictionaryListener {

    void release();
}
