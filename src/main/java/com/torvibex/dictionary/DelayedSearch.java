/*
 * Carries the arguments of one search (the query, the list index and whether an empty query is
 * allowed) until the handler runs it, then passes them unchanged to
 * QueryResultListener.onQueryResult.
 */
package com.torvibex.dictionary;

/**
 * A search posted with the typing delay; the fragment sets the query before posting it and removes
 * it from the handler when a newer query comes.
 */
final class DelayedSearch implements Runnable {
    final WordsFragmentDictionary fragment;
    final QueryResultListener task;
    String query;
    /**
     * Boxed, so it may be null; it is handed on as it is.
     */
    Integer listIndex;
    boolean allowEmpty;

    DelayedSearch(WordsFragmentDictionary fragment, QueryResultListener task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        task.onQueryResult(query, listIndex, allowEmpty);
    }
}
