/*
 * Click handler for the input-method button in the toolbar of a WordsFragmentDictionary. It first
 * hides the keyboard of the fragment's search input. Then it either applies the first available
 * search type at once or opens the fragment's drop-down of all types, and it stores the returned
 * helper in the fragment so the fragment can close it later.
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
 * Toolbar input-method button: starts the only method at once, otherwise lists the methods.
 */
final class ToolbarMethodButtonListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;
    /**
     * Set by the creator; when true, the first entry of availableSearchTypes is taken without
     * showing a list.
     */
    final boolean onlyOne;
    final Collection<InputHandler> inputHandlers;
    final DictionaryInfo info;

    ToolbarMethodButtonListener(WordsFragmentDictionary fragment, boolean onlyOne,
            Collection<InputHandler> inputHandlers, DictionaryInfo info) {
        this.fragment = fragment;
        this.onlyOne = onlyOne;
        this.inputHandlers = inputHandlers;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.searchInput);
        if (onlyOne) {
            // Assumes availableSearchTypes is not empty, since get(0) throws on an empty list.
            fragment.onSearchModeSelected(fragment.availableSearchTypes.get(0), info, inputHandlers);
        } else {
            // A copy is passed so the list cannot change the fragment's set.
            fragment.viewHelper = fragment.createViewHelper(v,
                    new LinkedList<InputMode>(fragment.availableSearchTypes), info, inputHandlers);
        }
    }
}
