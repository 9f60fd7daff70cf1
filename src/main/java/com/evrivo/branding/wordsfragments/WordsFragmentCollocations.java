/*
 * Thesaurus-style words list whose only change is the item-click listener, which is built with
 * this fragment so clicks can act on it.
 */
package com.evrivo.branding.wordsfragments;

import com.evrivo.core.list.AdapterItemListener;
import com.torvibex.dictionary.WordsFragmentThesaurus;

/**
 * Words list of the collocations brand: the thesaurus-like topic hierarchy whose clicks go through
 * CollocationsItemClickListener.
 */
public class WordsFragmentCollocations extends WordsFragmentThesaurus {
    @Override
    protected AdapterItemListener createItemListener() {
        return new CollocationsItemClickListener(this);
    }
}
