/*
 * Dispatches taps on the collocations fragment's result list by adapter type, search mode and item
 * kind. Custom lists delete flagged rows and open removable unflagged rows. Wildcard, similar and
 * anagram results in collocation full-text mode, and spelling results in full-text lists, copy the
 * tapped text into the search box. Folders are prepared and selected, and anything else is opened
 * and loaded. The branches are tested in that order, so the first match wins.
 */
package com.evrivo.branding.wordsfragments;

import com.quaridex.container.util.EditTextUtils;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.core.SearchMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.CustomAdapter;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.list.ListType;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.jni.engine.ItemFlags;

final class CollocationsItemClickListener implements AdapterItemListener
{

    CollocationsItemClickListener(WordsFragmentCollocations collocations)
    {
        fragment = collocations;
    }

    @Override
    public final void onItemClick(ItemListView listview, int i)
    {
        WordListAdapter resultAdapter = fragment.getListAdapter();
        // A null word item makes the tap do nothing.
        WordItem worditem = resultAdapter.getWordItem(i);
        if(worditem != null)
            if(ListType.CUSTOM_LIST.equals(resultAdapter.getType()))
            {
                int j = ((CustomAdapter)resultAdapter).getItemFlag(i);
                boolean flag = ((CustomAdapter)resultAdapter).isRemovable(i);
                // A row that is unflagged and not removable matches neither branch, so the tap
                // does nothing.
                if(ItemFlags.NONE != j)
                {
                    resultAdapter.removeItem(i);
                    resultAdapter.notifyDataSetChanged();
                    NetworkUtils.hideKeyboard(fragment.searchInput);
                } else
                if(flag)
                {
                    fragment.openWord(worditem, true);
                    fragment.loadWordItem(i, false, true, false);
                }
            } else
            if(InputMode.COLLOCATIONS_FTS == fragment.searchType && ListType.WILDCARD_SIMILAR_ANAGRAM == resultAdapter.getType())
            {
                EditTextUtils.setText(fragment.searchInput, worditem.getText());
                NetworkUtils.hideKeyboard(fragment.searchInput);
            } else
            if(ListType.FTS.equals(resultAdapter.getType()) && SearchMode.SpellingSearch.equals(resultAdapter.getSearchKind()))
            {
                EditTextUtils.setText(fragment.searchInput, worditem.getText());
                NetworkUtils.hideKeyboard(fragment.searchInput);
            } else
            if(worditem.isFolder())
            {
                fragment.prepareItem(worditem);
                // When the navigation history already has a path, the folder is marked as a plain
                // item before selectWord receives it.
                if(fragment.navigationState.hasPath())
                    worditem.setFolder(false);
                fragment.selectWord(worditem);
            } else
            {
                fragment.openWord(worditem, true);
                fragment.loadWordItem(i, false, true, false);
            }
    }

    final WordsFragmentCollocations fragment;

}
