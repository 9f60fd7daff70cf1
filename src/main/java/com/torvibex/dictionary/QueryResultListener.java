/*
 * Callback taking a query, a boxed and so nullable list index, and an allowEmpty flag.
 */
package com.torvibex.dictionary;

/**
 * Runs a search of the words screen for a query once its delay has passed.
 */
interface QueryResultListener {
    void onQueryResult(String query, Integer listIndex, boolean allowEmpty);
}
