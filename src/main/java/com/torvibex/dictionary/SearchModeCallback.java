/*
 * Single-method callback that receives the new search-mode state as a flag.
 */
package com.torvibex.dictionary;

/**
 * Told when a find-in-page search bar opens or closes.
 */
interface SearchModeCallback {
    void onSearchModeChanged(boolean active);
}
