/*
 * One-method callback that receives the query text for a search step.
 */
package com.evrivo.core;

/**
 * Runs one step of a delayed search of the dictionary screen for the query typed.
 */
public interface SearchCallback {
    void onQuery(String query);
}
