/*
 * Two callbacks bracket a search request; the finishing one carries the result code.
 */
package com.evrivo.core;

/**
 * Told when a search request starts and when it ends (code 0: results found).
 */
public interface SearchListener {

    void onSearchStarted();

    void onSearchFinished(int code);
}
