/*
 * Runs a two-tab grammar product in which the config's tab list maps headword search to its first
 * engine dictionary and contents mode to its second. setSearchType switches the engine dictionary
 * before the base class applies the mode, and entering contents mode loads the first entry with
 * hits. Headword queries are handled here: wildcards start a wildcard search, an empty query lists
 * headwords and other text starts the grammar search, while other modes use the base search. Links
 * and selected words first switch to the tab that owns their dictionary, and contents mode hides
 * the search box in favour of a mode title view.
 */
package com.evrivo.branding.wordsfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.WordsFragmentThesaurus;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchMode;
import com.evrivo.core.WordItem;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;

public class WordsFragmentOxfordGrammar extends WordsFragmentThesaurus
{
    /**
     * Maps a dictionary id to its tab position. Position 0 selects headword search and 1 selects
     * contents; an id not in the tab list (indexOf gives -1), or at any later position, changes
     * nothing.
     */
    private void selectDictionary(int dictionaryId)
    {
        switch(getDictionary().getConfig().getTabs().indexOf(dictionaryId))
        {
            case 0:
                setSearchType(InputMode.HEADWORD);
                return;

            case 1:
                setSearchType(InputMode.CONTENTS);
                return;
        }
    }

    private void selectFirstPopulatedEntry(Dictionary dictionary)
    {
        // Scans entries from index 0 and loads the first one with a hit count above zero; if none
        // has hits, or the dictionary is empty, nothing loads.
        int index = 0;
        do
        {
            if(index >= dictionary.getCount())
                break;
            if(dictionary.getHitCount(index) > 0)
            {
                loadWordItem(index, false, true, true);
                break;
            }
            index++;
        } while(true);
    }

    @Override
    protected final void setSearchType(InputMode mode)
    {
        Dictionary dictionary = getDictionary();
        boolean wantThesaurus = mode == InputMode.CONTENTS;
        int tabIndex = wantThesaurus ? 1 : 0;
        // Contents mode reads the second tab id, so the tab list must hold at least two ids or
        // List.get throws.
        int engineDictionaryId = ((Integer)dictionary.getConfig().getTabs().get(tabIndex)).intValue();
        activity.engineState.selectEngineDictionary(engineDictionaryId);
        super.setSearchType(mode);
        if(wantThesaurus)
            selectFirstPopulatedEntry(dictionary);
    }

    @Override
    public final void onResult(ArticleLink link)
    {
        // The tab matching the link's dictionary is selected before the base class handles the
        // link.
        selectDictionary(link.dictionaryId);
        super.onResult(link);
    }

    @Override
    protected final void onSearchText(CharSequence s, boolean delayed)
    {
        if(searchType == InputMode.HEADWORD)
        {
            // Headword searches bypass the base search: pending work is cancelled and the trimmed
            // query saved before any search starts.
            cancelPendingWork();
            String query = s.toString().trim();
            AppPreferences.saveQuery(activity, query);
            AppPreferences.saveSettings(activity);
            if(spellingMode)
            {
            	// After a spelling search, the dictionary state is reset once and the flag is
            	// cleared.
            	Dictionary d = getDictionary();
                d.resetState();
                spellingMode = false;
            }
            onQueryPrepared(query);
            if(hasWildcard(query))
            {
                startSearch(InputMode.WILDCARD, query);
            } else
            {
                showResultsList();
                if(TextUtils.isEmpty(query))
                    searchHeadword(query, prepareResults(), AppPreferences.consumePendingId(), delayed);
                else
                    startSearch(InputMode.OXFORD_GRAMMAR, query);
            }
        } else
        {
            super.onSearchText(s, delayed);
        }
    }

    @Override
    protected final void onSearchTypeToggle(DictionaryInfo info)
    {
        // The flag is true in headword mode, so the toggle moves from headword to contents, and
        // from any other mode back to headword.
        boolean thesaurusActive = searchType.equals(InputMode.HEADWORD);
        searchTypeContainer.setVisibility(View.GONE);
        setSearchType(thesaurusActive ? InputMode.CONTENTS : InputMode.HEADWORD);
        updateSearchState(info);
    }

    @Override
    public final void onWordSelected(WordItem item)
    {
        selectDictionary(item.getDictionaryId());
        // When the history's first entry is at the root (no path), it is skipped and marked as
        // restoring before the base class handles the selection.
        if(navigationState.hasPath() && navigationState.queue.getFirst().first.getPath().isEmpty())
        {
            navigationState.skipEntry();
            navigationState.restoring = true;
        }
        super.onWordSelected(item);
        prepareItem(item);
    }

    @Override
    public final void showWord(WordItem item)
    {
        if(searchType == InputMode.HEADWORD)
        {
            getEngine();
            // In headword mode, the item passes through the brand's folder resolution and this
            // class's preparation before the base shows it.
            item = prepareItem(BrandSpecs.getInstance().resolveFolderItem(item));
        }
        super.showWord(item);
    }

    @Override
    public final WordItem prepareItem(WordItem wordItem)
    {
        String query = searchInput.getText().toString().trim();
        boolean isWildcard = searchType == InputMode.HEADWORD && hasWildcard(query);
        boolean isLookup = searchType == InputMode.HEADWORD && !TextUtils.isEmpty(query);
        // isLookup covers any non-blank headword query, wildcard or not; blank headword input and
        // contents mode use the base preparation.
        if(isWildcard || isLookup)
        {
            // With a history path the item becomes a non-folder entry with no search mode. At the
            // root it keeps its folder state and is tagged WILDCARD only for wildcard queries.
            // Highlight and expansion both follow the brand's search suggestion setting.
            if(navigationState.hasPath())
            {
                wordItem.setFolder(false);
                wordItem.getSearchFlags().setSearchMode(SearchMode.UNDEFINED);
            } else
            {
                wordItem.setFolder(wordItem.isFolder());
                wordItem.getSearchFlags().setSearchMode(isWildcard ? SearchMode.WILDCARD : SearchMode.UNDEFINED);
            }
            boolean hasSuggestions = BrandSpecs.getInstance().hasSearchSuggestions();
            wordItem.getSearchFlags().setHighlighted(hasSuggestions);
            wordItem.getSearchFlags().setExpanded(hasSuggestions);
        } else
        {
            wordItem = super.prepareItem(wordItem);
        }
        return wordItem;
    }

    @Override
    public final void showEmptyState(String query)
    {
        // A spelling-suggestion hit shows the results list instead of the empty state.
        if(searchSpelling(query, getDictionary()))
            showResultsList();
        else
            super.showEmptyState(query);
    }

    @Override
    protected final boolean registerSettings()
    {
        boolean added = super.registerSettings();
        // Contents mode loads the first entry with hits again, but only when the base reports that
        // settings were added.
        if(added && searchType == InputMode.CONTENTS)
            selectFirstPopulatedEntry(getDictionary());
        return added;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        // The mode_title view is looked up by name right after the base view is built, because
        // updateSearchHint shows or hides it.
        modeTitleView = view.findViewById(getResources().getIdentifier("mode_title", "id", getActivity().getPackageName()));
        return view;
    }

    @Override
    protected final void setupInputListeners()
    {
        // Only tablets get a touch listener on the search box.
        if(TabletUtils.isTablet())
            searchInput.setOnTouchListener(new OxfordTouchListener(this));
    }

    @Override
    protected final void updateSearchHint()
    {
        searchButton.setImageResource(searchType.iconRes);
        switch(searchType)
        {
        // Contents mode has no text search: the input and clear button hide, the mode title shows,
        // and the method row hides whenever a search type list exists.
        case CONTENTS:
            searchInput.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            modeTitleView.setVisibility(View.VISIBLE);
            if(availableSearchTypes != null && methodContainer != null)
                methodContainer.setVisibility(View.GONE);
            break;

        default:
            searchInput.setVisibility(View.VISIBLE);
            // The clear button shows only when the box holds text, and the method row only when
            // there are search types to pick.
            clearButton.setVisibility(searchInput.getText().length() <= 0 ? View.GONE : View.VISIBLE);
            modeTitleView.setVisibility(View.GONE);
            if(availableSearchTypes != null && !availableSearchTypes.isEmpty() && methodContainer != null)
                methodContainer.setVisibility(View.VISIBLE);
            super.updateSearchHint();
            break;
        }
    }

    private View modeTitleView;
}
