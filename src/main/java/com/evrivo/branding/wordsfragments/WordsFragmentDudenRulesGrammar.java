/*
 * Grammar fragment variant whose search button shows the full-text icon. When the search box is
 * blank, each prepared item becomes a non-folder entry whose expanded flag follows the brand's
 * font settings, on top of the base preparation.
 */
package com.evrivo.branding.wordsfragments;

import android.text.TextUtils;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.WordItem;
import com.evrivo.input.InputMode;

public class WordsFragmentDudenRulesGrammar extends WordsFragmentGrammar
{
    @Override
    public final WordItem prepareItem(WordItem wordItem)
    {
        wordItem = super.prepareItem(wordItem);
        // trim makes whitespace-only input count as empty.
        if(TextUtils.isEmpty(searchInput.getText().toString().trim()))
        {
            wordItem.setFolder(false);
            wordItem.getSearchFlags().setExpanded(BrandSpecs.getInstance().hasFontSettings());
        }
        return wordItem;
    }

    @Override
    protected final void updateSearchHint()
    {
        searchButton.setImageResource(InputMode.FULLTEXT.iconRes);
        searchInput.setHint(R.string.search_hint);
    }
}
