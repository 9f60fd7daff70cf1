package com.evrivo.core.persistent;

/**
 * Stored state of a page that can be saved. Implemented by ItemStore.
 */
public interface PageState {

    void save();
}
