/*
 * Runnable that runs one pattern search on the fragment's dictionary. It hides the progress view,
 * clears earlier results and picks the search by input mode. It then shows either a single result
 * list of at most 200 words or the empty state, and finally calls onFinished.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.Dictionary;
import com.evrivo.core.adapter.SearchList;
import com.evrivo.input.InputMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A pattern search (wildcard, similar, anagram, collocations) posted with the search delay. The
 * fragment clears active when the search is cancelled after it was taken off the handler.
 */
final class PendingSearch implements Runnable {
    final WordsFragmentDictionary fragment;
    final InputMode searchType;
    final String query;
    final Runnable onFinished;
    /**
     * Starts true; once false, run returns at once and onFinished is not called.
     */
    boolean active = true;

    PendingSearch(WordsFragmentDictionary fragment, InputMode searchType, String query, Runnable onFinished) {
        this.fragment = fragment;
        this.searchType = searchType;
        this.query = query;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        // A detached or finishing activity also skips the whole run, including onFinished.
        if (!active || fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        fragment.progressView.setVisibility(View.GONE);
        Dictionary dictionary = fragment.getDictionary();
        // Cleared first, so results from an earlier search do not mix with this one.
        dictionary.clearSearch();
        int result;
        switch (searchType) {
            case SIMILAR:
                result = dictionary.searchSimilar(query);
                break;
            case ANAGRAM:
                result = dictionary.searchAnagram(query);
                break;
            case COLLOCATIONS_FTS:
                result = dictionary.searchFulltext(query);
                break;
            // Every mode other than similar, anagram and full-text collocations runs as a wildcard
            // search.
            default:
                result = dictionary.searchWildcard(query);
                break;
        }
        // Only a zero result together with at least one word shows the list; anything else clears
        // the search and shows the empty state for the query.
        if (result == 0 && dictionary.getWordCount() > 0) {
            List<SearchList> lists = new ArrayList<SearchList>(1);
            // The list size is min(200, wordCount): 350 matches show 200, while 12 show all 12.
            lists.add(new SearchList(dictionary.getCurrentListName(), Math.min(200, dictionary.getWordCount()),
                    dictionary.getListIndex(), query, null));
            fragment.hideTabs();
            fragment.wordList.setAdapter(fragment.createSearchListAdapter(dictionary, lists));
            fragment.showResultsList();
        } else {
            dictionary.clearSearch();
            fragment.showEmptyState(query);
        }
        // Called on both branches, after the list or the empty state is in place.
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
