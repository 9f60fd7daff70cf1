package com.torvibex.dictionary;

/**
 * Runs the full-text search for a query while the fragment's activity is alive.
 */
final class SearchQueryListener implements QueryResultListener {

	final WordsFragmentDictionary fragment;

	SearchQueryListener(final WordsFragmentDictionary fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onQueryResult(final String query, final Integer i, final boolean b) {
		if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
			this.fragment.searchFulltext(query);
		}
	}

}
