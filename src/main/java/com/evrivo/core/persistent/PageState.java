package com.evrivo.core.persistent;

/**
 * A stored list of a page (history): the store the brands' clear-history dialogs empty, under each
 * of the names they give it. Implemented by ItemStore.
 */
public interface PageState extends PersistentStore, HistoryStore, PersistentList, HistoryStorage {

    /** Empties the list without asking (the base brand's clear-history). */
    void save();
}
