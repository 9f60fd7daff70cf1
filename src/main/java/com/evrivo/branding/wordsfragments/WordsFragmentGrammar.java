/*
 * Adapts the thesaurus words fragment for grammar products. The search type chooser is hidden and
 * the search type is fixed by updateSearchState. The header is tinted with the brand theme color
 * when one exists, and an empty query shows the headword list instead of searching. Article links
 * are resolved into a dictionary path whose levels are replayed into the navigation history before
 * the target loads. Items whose dictionary id is among the config's hidden indices are shown as
 * non-folder entries, and subclasses change the mode, hint and preparation through
 * updateSearchState, updateSearchHint and prepareItem.
 */
package com.evrivo.branding.wordsfragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import com.quaridex.container.R;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.NavigationHistory;
import com.torvibex.dictionary.WordsFragmentThesaurus;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.FolderStack;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            GrammarTouchListener, LinkCallback

public class WordsFragmentGrammar extends WordsFragmentThesaurus
{
    /**
     * Returns a solid drawable in the brand's selected theme color, or the base drawable when the
     * brand has no header/footer theme.
     */
    @Override
    protected final Drawable showCurrentWord()
    {
        ThemeSelector theme = BrandSpecs.getInstance().getHeaderFooter();
        if(theme != null)
            return new ColorDrawable(getResources().getColor(theme.getSelectedThemeColor()));
        else
            return super.showCurrentWord();
    }

    @Override
    protected void updateSearchState(DictionaryInfo productInfo)
    {
        // Full-text is the default here; subclasses override this to pick another mode.
        searchType = InputMode.FULLTEXT;
        updateSearchHint();
    }

    @Override
    protected final void openWordItem(WordItem item, boolean mustUpdate)
    {
        // Only a non-null, non-folder item opens, and only when a translation fragment exists;
        // anything else is ignored.
        if(activity.translationFragment != null && item != null && !item.isFolder())
            openWord(item, false);
    }

    @Override
    public final void onResult(ArticleLink link)
    {
        ListAdapter adapter = wordList.getAdapter();
        // The navigation history is created on the first link, bound to the list and to its
        // adapter only if that adapter is a WordListAdapter.
        if(navigationState == null)
            navigationState = new NavigationHistory(wordList, adapter instanceof WordListAdapter ? (WordListAdapter)adapter : null);

        final Dictionary d = activity.engineState.getDictionary(link.dictionaryId).select(-1);
        // The link's dictionary id picks the dictionary, and getPath lists the index of each level
        // with the article's own index last, which the removeLast below relies on.
        final LinkedList<Integer> path = d.getPath(link.articleId);
        // PATH links need the whole path to be valid. For other links every level but the last
        // must be valid, and the last index must be below the entry count. An empty path is ignored.
        boolean isPath = (link.type == LinkType.PATH ? d.validatePath(path) :(!path.isEmpty() && d.validatePath(path.subList(0, path.size() - 1)) && (path.getLast()) < d.getCount()));

        if(isPath)
        {
            if(link.type == LinkType.PATH)
            {
                // The history is rebuilt from scratch. For each level the item is queued, selected
                // in the dictionary and the dictionary's current path recorded, which keeps
                // history and dictionary in step. The search modes are then set up for the new
                // position.
                d.resetPath();
                navigationState.clear();
                for(int index : path)
                {
                    navigationState.enqueue(d.getWordItem(null, index, false, false), null);
                    d.select(index);
                    navigationState.setPath(d.getCurrentPath());
                }
                setDictionaryState(d);
                setupSearchModes();
            } else
            if(link.type == LinkType.ARTICLE || link.type == LinkType.SCROLL)
            {
                // For a path [2, 5, 9], 9 becomes the target and levels 2 and 5 are replayed into
                // the history; a path [9] has no levels left, so the article loads directly.
                final Integer targetId = path.removeLast();
                final boolean pathless = path.isEmpty();
                if(pathless)
                {
                    loadArticle(d, targetId, link.word);
                    d.validatePath(navigationState.getPath());
                } else
                {
                    d.resetPath();
                    navigationState.clear();
                    for(int index : path)
                    {
                        navigationState.enqueue(d.getWordItem(null, index, false, false), null);
                        d.select(index);
                        navigationState.setPath(d.getCurrentPath());
                    }
                    setDictionaryState(d);
                    // The first queued level is prepared and given the brand's display flags
                    // before the word loads.
                    WordItem item = navigationState.queue.getFirst().first;
                    prepareItem(item);
                    item.setDisplayFlags(BrandSpecs.getInstance().getDisplayFlags());
                    setupMethodButton();
                    // The item is reloaded only for ARTICLE links whose target is not already an
                    // article in d, so SCROLL links never reload. A non-empty link word adds a
                    // LinkCallback built from the link.
                    final boolean reloadItem = link.type == LinkType.ARTICLE && !d.isArticleAt(targetId);
                    final boolean hasCallback = !TextUtils.isEmpty(link.word);
                    loadWordItem(targetId, true, reloadItem, reloadItem, hasCallback ? new LinkCallback(this, link) : null);
                }
            } else
            {
                // Links of other types only set the dictionary state.
                setDictionaryState(d);
            }
        }
        // Compares with the adapter captured at the start, so the list views are invalidated only
        // when the adapter was replaced during the link handling.
        if(adapter != wordList.getAdapter())
            wordList.getView().invalidateViews();
    }

    @Override
    protected final void onSearchText(CharSequence s, boolean delayed)
    {
        String query = s.toString().trim();
        // A blank query skips the base search: pending work is cancelled, the empty query saved,
        // the headword list restored and the first row loaded.
        if(TextUtils.isEmpty(query))
        {
            cancelPendingWork();
            AppPreferences.saveQuery(activity, query);
            AppPreferences.saveSettings(activity);
            prepareResults();
            showResultsList();
            // The last loadWordItem flag is true only when the list has rows and its first row is
            // not a folder; with an empty list it is false.
            boolean hasData = wordList.getCount() > 0 && !((WordItem)wordList.getItem(0)).isFolder();
            loadWordItem(0, true, true, hasData);
        } else
        {
            super.onSearchText(s, delayed);
        }
    }

    @Override
    protected final void showDictionary(Dictionary d)
    {
        int dictionaryId = d.getRootId();
        // A root id among the config's hidden indices only sets the dictionary state and skips the
        // base display.
        if(d.getConfig().getHiddenIndices().contains(dictionaryId))
            setDictionaryState(d);
        else
            super.showDictionary(d);
    }

    @Override
    public WordItem prepareItem(WordItem wordItem)
    {
        wordItem = super.prepareItem(wordItem);
        // The item's dictionary id is checked against the hidden indices of the current engine
        // dictionary; matching items become non-folder entries whose expanded flag follows the
        // brand's font settings.
        if(activity.engineState.getDictionary().getConfig().getHiddenIndices().contains(wordItem.getDictionaryId()))
        {
            wordItem.setFolder(false);
            wordItem.getSearchFlags().setExpanded(BrandSpecs.getInstance().hasFontSettings());
        }
        return wordItem;
    }

    @Override
    protected final int getLayoutId()
    {
        return !TabletUtils.isTablet() ? R.layout.words_view_grammar : R.layout.words_view_grammar_tablet;
    }

    @Override
    protected final void setupSearchTypeButton()
    {
        // Hides the search type chooser and disables the search button, then applies the fixed
        // search state for the current product.
        DictionaryInfo info = LaunchApplication.getCurrentProduct();
        searchTypeContainer.setVisibility(View.GONE);
        searchButton.setEnabled(false);
        updateSearchState(info);
    }

    @Override
    protected final void setupInputListeners()
    {
        // Only tablets get a touch listener on the search box; on phones none is set here.
        if(TabletUtils.isTablet())
            searchInput.setOnTouchListener(new GrammarTouchListener(this));
    }

    @Override
    protected void updateSearchHint()
    {
        searchButton.setImageResource(InputMode.HEADWORD.iconRes);
        searchInput.setHint(R.string.search_hint);
    }

    @Override
    protected final boolean prepareResults()
    {
        boolean invalidated = false;
        // A new headword adapter is set only when the list is not already showing a FolderStack,
        // after resetting the dictionary path. The result tells whether that happened, for example
        // false when a folder list is already shown.
        if(!(wordList.getAdapter() instanceof FolderStack))
        {
            getDictionary().resetPath();
            wordList.setAdapter(createHeadwordAdapter(activity, getDictionary()));
            invalidated = true;
        }
        return invalidated;
    }

}
