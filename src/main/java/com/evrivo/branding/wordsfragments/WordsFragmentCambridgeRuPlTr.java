/*
 * Dictionary words list that uses its own item-click listener and turns the search button into an
 * active control. The lookupQuery override only calls the base method.
 */
package com.evrivo.branding.wordsfragments;

import com.evrivo.core.list.AdapterItemListener;
import com.torvibex.dictionary.WordsFragmentDictionary;

/**
 * Words list of the Cambridge Russian/Polish/Turkish brand: the dictionary list whose clicks go
 * through CambridgeItemClickListener (custom lists, folders, FTS results). The brand has a single
 * search mode, so the search button looks the typed word up.
 */
public class WordsFragmentCambridgeRuPlTr extends WordsFragmentDictionary {
    @Override
    protected AdapterItemListener createItemListener() {
        return new CambridgeItemClickListener(this);
    }

    @Override
    protected void setupSearchTypeButton() {
        super.setupSearchTypeButton();
        // Set after the base setup so that it takes precedence over whatever the base setup chose;
        // the listener set next then handles taps.
        searchButton.setClickable(true);
        searchButton.setOnClickListener(new SearchButtonListener(this));
    }

    @Override
    public void lookupQuery(String query) {
        super.lookupQuery(query);
    }
}
