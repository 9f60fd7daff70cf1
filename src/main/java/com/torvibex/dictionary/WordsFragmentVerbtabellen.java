/*
 * Word list fragment that browses dictionaries as folder trees in tabs. Each tab keeps its own
 * navigation state: a queue of visited folders with saved list states, plus a path stack used to
 * reselect the dictionary. Opening a folder pushes it and rebuilds the adapter, back pops it, and
 * opening a leaf shows the article in the translation fragment or launches it. Incoming links are
 * checked against the tree, may switch tabs, and replay the whole path before loading the target.
 * registerSettings creates the tab bar, so the methods that read tabs need it to have run first.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.R;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;

public class WordsFragmentVerbtabellen extends WordsFragment {

    /**
     * Null until registerSettings builds it. Each tab's state holds its data source, list, folder
     * queue and path.
     */
    TabBar tabs;

    @Override
    protected final int getLayoutId() {
        return R.layout.words_view_verbtabellen;
    }

    /**
     * Uses dict's list id and item count at the moment of the call, so dict must already be
     * selected at the wanted level.
     */
    private WordListAdapter createAdapter(ActionBarActivity activity, Dictionary dict) {
        return new WordListAdapter(activity, this, dict, dict.getListId(), dict.getItemCount(), true, true);
    }

    final void openFirstPage() {
        // Only when a translation fragment exists and row 0 of the current tab is not a folder;
        // row 0 is then loaded.
        if (activity.translationFragment != null && !tabs.selectedTab.state.dataSource.getWordItem(0).isFolder()) {
            this.loadWordItem(0, true, true, true);
        }
    }

    private void showDictionary(Dictionary dict) {
        // The tab's data source is replaced before the list is given it, so later listId lookups
        // resolve to this dictionary.
        tabs.selectedTab.state.dataSource = createAdapter(activity, dict);
        tabs.selectedTab.state.list.setAdapter(tabs.selectedTab.state.dataSource);
        updateBreadCrumbs();
    }

    /**
     * Shows the tab's folder trail when it has a path and hides the bar otherwise.
     */
    final void updateBreadCrumbs() {

        final View breadCrumbsView = this.getView().findViewById(R.id.bread_crumbs_view);
        if (tabs.selectedTab.state.hasPath()) {

            // add a sequence of entries representing the path
            final StringBuilder crumbs = new StringBuilder();
            // Each name is prepended in the queue's iteration order. For a queue iterating A, B,
            // C, A gives ' / A', B gives ' / B / A', and C, the last, gets no separator, giving 'C
            // / B / A'.
            int i = 0;
            for (final Pair<WordItem, Parcelable> path : tabs.selectedTab.state.queue) {
                crumbs.insert(0, ((i += 1) == tabs.selectedTab.state.queue.size() ? ""
                        : " / ") + path.first.getText());
            }
            ((TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text)).setText(crumbs);
            breadCrumbsView.findViewById(R.id.bread_crumbs_view_clickable)
                    .setOnClickListener(new VerbTabClickListener(this));
            breadCrumbsView.setVisibility(View.VISIBLE);

        } else {
            // hide empty breadcrumbs
            breadCrumbsView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onResult(final ArticleLink data) {

        final int orientationToSearch = -1;
        final Dictionary dict = activity.engine.getDictionary(data.dictionaryId).select(orientationToSearch);

        // A PATH link must be valid as a whole. Any other link needs a non-empty path whose
        // leading part is valid and whose last index is below dict.getItemCount(); for example,
        // [2, 5] passes if [2] is valid and 5 is below the count. Links failing this are ignored.
        final LinkedList<Integer> path = dict.getPath(data.articleId);
        if (data.type == LinkType.PATH ? dict.isValidPath(path) : (!path.isEmpty() && dict.isValidPath(
                path.subList(0, path.size() - 1)) && path.getLast() < dict.getItemCount())) {

            // If hasMatchingTab reports no tab, nothing more is done, except that an ARTICLE link
            // whose last index is not a leaf opens that word through openWord, anchored at the
            // link's word.
            if (!new VerbTabContainsCallable(this, data).hasMatchingTab()) {
                if (data.type == LinkType.ARTICLE && !dict.isLeaf(path.getLast())) {
                    this.openWord(
                            dict.findWord(null, path.getLast(), false, false).withAnchor(data.word),
                            false);
                }
                return;
            }

            // if the link points to another dictionary, switch tabs
            if (data.dictionaryId != tabs.selectedTab.tabData.dictionaryId) {
                tabs.selectTab(false, new VerbTabFindCallable(this, data).findMatchingTab());
            }

            // Empties the tab's folder queue and path and returns the dictionary to its root, so
            // the link's path can be replayed from the top.
            tabs.selectedTab.state.clear();
            dict.root();

            // apply the full absolute path
            if (data.type == LinkType.PATH) {
                // Each step enqueues the folder without a saved list state, descends into it and
                // records the new path. This builds the same stack that onKeyDown unwinds one
                // level at a time.
                for (final Integer idx : path) {
                    this.tabs.selectedTab.state.enqueue(dict.findWord(null, idx, false, false), null);
                    dict.select(idx);
                    this.tabs.selectedTab.state.setPath(dict.getPath());
                }
                this.showDictionary(dict);
                // After the deepest folder is shown, its first row is loaded if it is an article.
                this.openFirstPage();
            } else if (data.type == LinkType.ARTICLE || data.type == LinkType.SCROLL) {
                // The last index is the target item; only the indexes before it are replayed as
                // folders.
                final Integer idx = path.removeLast();
                for (final Integer i : path) {
                    this.tabs.selectedTab.state.enqueue(dict.findWord(null, i, false, false), null);
                    dict.select(i);
                    this.tabs.selectedTab.state.setPath(dict.getPath());
                }
                this.showDictionary(dict);
                // Both force flags are true only for an ARTICLE link whose target is not a leaf. A
                // non-empty link word adds a VerbItemMapper; otherwise null is passed.
                final boolean forceOpenArticleInWordList = data.type == LinkType.ARTICLE && !dict.isLeaf(idx);
                this.loadWordItem(idx, true, forceOpenArticleInWordList, forceOpenArticleInWordList,
                        TextUtils.isEmpty(data.word) ? null : new VerbItemMapper(this, data));
            } else {
                // Any other link type shows the dictionary at its root, with an empty path.
                this.showDictionary(dict);
            }
        }

    }

    @Override
    protected final boolean onKeyDown(final int keyCode) {
        // Back is handled only while the tab has a path; at the top level the key is left
        // unhandled.
        if (KeyEvent.KEYCODE_BACK == keyCode && tabs.selectedTab.state.hasPath()) {

            // Removes the last folder entry; its second value is the list state saved when that
            // folder was opened.
            final Pair<WordItem, Parcelable> fix = tabs.selectedTab.state.dequeue();

            // Rebuilds the dictionary from the current list id with the popped path, which is the
            // parent level.
            final Dictionary dict = activity.engine.getDictionary(tabs.selectedTab.state.dataSource.listId).select(-1).withPath(tabs.selectedTab.state.popPath());
            this.showDictionary(dict);

            // Entries added by onResult carry no saved state, so only folders entered through
            // openWord get their list position restored.
            if (null != fix.second) {
                tabs.selectedTab.state.list.restoreState(fix.second);
            }
            return true;

        }
        return false;
    }

    @Override
    protected final void openWord(final WordItem item, final boolean addToHistory) {

        if (null != item) {

            // A folder is entered. Any other item opens only when LanguageCodes.isLanguageMatch
            // accepts it for the current product's download availability; otherwise nothing
            // happens.
            if (item.isFolder()) {

                // The current list state is saved with the folder so onKeyDown can restore it on
                // the way back.
                tabs.selectedTab.state.enqueue(item, tabs.selectedTab.state.list.saveState());

                // pushPath receives the item's path and its long id narrowed to int.
                final Dictionary dict = activity.engine.getDictionary(tabs.selectedTab.state.dataSource.listId).select(-1).withPath(tabs.selectedTab.state.pushPath(item.getPath(), (int) item.getId()));
                this.showDictionary(dict);
                openFirstPage();

            } else if (LanguageCodes.isLanguageMatch(item, LaunchApplication.getCurrentProduct().isAvailableForDownload())) {

                if (TabletUtils.isTablet()) {
                    activity.translationFragment.onResult(ActionLauncher.toArticleLink(item.resolve()));
                } else
                    ActionLauncher.launch(activity, item.resolve());
            }

        }

    }

    @Override
    final void applyPendingUpdates() {

        final Dictionary dict = activity.engine.getDictionary(tabs.selectedTab.state.dataSource.listId);

        super.applyPendingUpdates();

    }

    @Override
    protected final void onSearchReset() {
    }

    @Override
    public final boolean onBack() {

        // Always false; folder back navigation is handled in onKeyDown instead.
        return false;

    }

    @Override
    protected final boolean registerSettings() {
        final boolean init = super.registerSettings();
        // The tab bar and tabs are built only when the base class reports that it initialised.
        if (init) {

            this.tabs = new TabBar(activity, (HorizontalScrollView) this.getView().findViewById(R.id.tabs), new VerbTabSelectedListener(this));

            final Integer defaultDict = BrandSpecs.getInstance().getDefaultDictionaryId(activity.engine, LaunchApplication.getCurrentProduct());
            // With a brand default dictionary there is one tab with no icon or language name, and
            // the dictionary is used without calling root().
            if (null != defaultDict) {

                final Dictionary dict = activity.engine.getDictionary(defaultDict);

                final TabDescriptor tabDesc = new TabDescriptor(dict.getName(), -1, null);
                final NavigationHistory navigator = new NavigationHistory(this.wordList, createAdapter(activity, dict));
                tabs.addTab(tabDesc, navigator);

            } else {

                // Otherwise the catalog's first dictionary list becomes a tab. If the catalog has
                // additional info ids, the first of them becomes a second tab.
                final Dictionary dict = activity.engine.getDictionary(activity.engine.getCatalog().getDictionaryLists().get(0));
                final TabDescriptor tabDesc = new TabDescriptor(dict.getName(), R.drawable.words_tab_verben, BrandSpecs.getInstance().getLanguageName(dict, (Context) activity));
                final NavigationHistory navigator = new NavigationHistory(this.wordList, createAdapter(activity, dict.root()));
                tabs.addTab(tabDesc, navigator);

                if (!activity.engine.getCatalog().getAdditionalInfoIds().isEmpty()) {

                    final Dictionary grammar = activity.engine.getDictionary(activity.engine.getCatalog().getAdditionalInfoIds().get(0));
                    final TabDescriptor grammarTabDesc = new TabDescriptor(grammar.getName(), R.drawable.words_tab_grammatik, BrandSpecs.getInstance().getLanguageName(grammar, (Context) activity));
                    final NavigationHistory grammarNavigator = new NavigationHistory(this.wordList, createAdapter(activity, grammar.root()));
                    tabs.addTab(grammarTabDesc, grammarNavigator);
                    // With two tabs, the saved tab is restored and the tab strip is shown; the
                    // early return skips the hiding below.
                    tabs.selectSavedTab();
                    this.tabs.scrollView.setVisibility(View.VISIBLE);
                    return init;

                }
            }

            // Reached only with a single tab: the saved tab is restored and the tab strip is
            // hidden.
            tabs.selectSavedTab();
            this.tabs.scrollView.setVisibility(View.GONE);

        }
        return init;
    }

    @Override
    final void applySettings() {

        super.applySettings();

        // Row taps go to VerbItemListener, which is set after the base class has applied its
        // settings.
        wordList.setItemListener(new VerbItemListener(this));

    }

}
