package com.torvibex.dictionary;

/**
 * Passes a prepared query to the fragment while its activity is alive.
 */
final class SearchQueryListener implements QueryResultListener {

	final WordsFragmentDictionary fragment;

	SearchQueryListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onQueryResult(final String query, final Integer i, final boolean b) {
		if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
			WordsFragmentDictionary.onQueryPrepared(this.fragment, query);
		}
	}

}
