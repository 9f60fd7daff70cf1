package com.evrivo.branding.wordsfragments;

import com.evrivo.core.list.AdapterItemListener;
import com.torvibex.dictionary.WordsFragmentDictionary;

/**
 * Words list of the Cambridge Russian/Polish/Turkish brand: the dictionary list whose clicks go
 * through CambridgeItemClickListener (custom lists, folders, FTS results).
 */
public class WordsFragmentCambridgeRuPlTr extends WordsFragmentDictionary {
    @Override
    protected AdapterItemListener createItemListener() {
        return new CambridgeItemClickListener(this);
    }
}
