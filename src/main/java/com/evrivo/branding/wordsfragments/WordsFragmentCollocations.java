package com.evrivo.branding.wordsfragments;

import com.evrivo.core.list.AdapterItemListener;
import com.torvibex.dictionary.WordsFragmentDictionary;

/**
 * Words list of the collocations brand: the dictionary list whose clicks go through
 * CollocationsItemClickListener.
 */
public class WordsFragmentCollocations extends WordsFragmentDictionary {
    @Override
    protected AdapterItemListener createItemListener() {
        return new CollocationsItemClickListener(this);
    }
}
