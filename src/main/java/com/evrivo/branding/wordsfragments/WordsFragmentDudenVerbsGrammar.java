/*
 * Grammar fragment variant that always sets headword search, whatever the product info, and then
 * refreshes the search hint.
 */
package com.evrivo.branding.wordsfragments;

import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.input.InputMode;

public class WordsFragmentDudenVerbsGrammar extends WordsFragmentGrammar
{
    @Override
    protected final void updateSearchState(DictionaryInfo dictionaryinfo)
    {
        searchType = InputMode.HEADWORD;
        updateSearchHint();
    }
}
