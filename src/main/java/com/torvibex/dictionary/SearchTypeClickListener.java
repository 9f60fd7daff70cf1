/*
 * Click listener that keeps the fragment, the search modes, the dictionary info and the input
 * handlers it was built with. On each click it hides the keyboard of the fragment's search input,
 * then asks the fragment for a new view helper anchored at the clicked view.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Toolbar search button: opens the list of search modes under the button.
 */
final class SearchTypeClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;
    final LinkedList<InputMode> searchMethods;
    final DictionaryInfo info;
    final Collection<InputHandler> inputHandlers;

    SearchTypeClickListener(WordsFragmentDictionary fragment, LinkedList<InputMode> searchMethods,
            DictionaryInfo info, Collection<InputHandler> inputHandlers) {
        this.fragment = fragment;
        this.searchMethods = searchMethods;
        this.info = info;
        this.inputHandlers = inputHandlers;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.searchInput);
        // Each click replaces the fragment's viewHelper with the newly created one.
        fragment.viewHelper = fragment.createViewHelper(v, searchMethods, info, inputHandlers);
    }
}
