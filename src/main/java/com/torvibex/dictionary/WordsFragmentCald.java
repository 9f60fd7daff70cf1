/*
 * Word-list fragment that lets the user step down through a dictionary's folder hierarchy and back
 * up again. A NavigationHistory records each visited item with the list scroll state saved at that
 * level and the headword path. Stepping down (resolveWordItem, onWordSelected, the restore in
 * registerSettings) enqueues entries and rebuilds the adapter for the new path. The back key pops
 * one level and typing a query pops them all, while onResult rebuilds the whole stack from an
 * article link. The breadcrumb bar mirrors the stack and is hidden at the root. The adapter
 * factory overrides store each new adapter in history.dataSource, creating the history on their
 * first call.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.NavigationAction;
import com.quaridex.container.WissenwertesActivity;
import com.quaridex.container.util.InputUtils;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.TypefaceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MenuSection;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordMarker;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.HeadwordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;
import java.util.List;

public class WordsFragmentCald extends WordsFragmentDictionary {

    /**
     * Breadcrumb views are looked up by resource name in onCreateView and shown only while the
     * history has a path.
     */
    protected TextView breadCrumbsText;
    protected View breadCrumbsContainer;
    protected View breadCrumbsClickable;
    /**
     * Created lazily by the first createHeadwordAdapter or createDictionaryAdapter call, bound to
     * wordList, and null before that.
     */
    NavigationHistory history;
    private View searchView;

    @Override
    protected final int getLayoutId() {
        // The layout is resolved by name at runtime, choosing the tablet variant on tablets;
        // getIdentifier returns 0 if no such layout exists.
        return TabletUtils.isTablet()
                ? getResources().getIdentifier("cald_words_view_dictionary_tablet",
                "layout", getActivity().getPackageName())
                : getResources().getIdentifier("cald_words_view_dictionary",
                "layout", getActivity().getPackageName());
    }

    private void setupSearchModes() {
        // Only refreshes the breadcrumbs from the real history.
        updateBreadCrumbs(history);
    }

    private void showCurrentWord() {
        // At the root level the search input gets focus again.
        if (!history.hasPath()) {
            focusInput();
        }
    }

    /**
     * Each title is prepended, and only the last one visited lacks the " / " prefix, so entries A,
     * B, C in queue iteration order display as "C / B / A". With no path the container is hidden
     * and the text is left untouched.
     */
    private void updateBreadCrumbs(NavigationHistory newHistory) {
        breadCrumbsContainer.setVisibility(newHistory.hasPath() ? View.VISIBLE : View.GONE);
        if (newHistory.hasPath()) {
            CharSequence text;
            int i = 0;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (Pair<WordItem, ?> pair : newHistory.queue) {
                text = BrandSpecs.getInstance()
                        .buildItemTitle(pair.first, getActivity());
                sb.insert(0, ++i == newHistory.queue.size() ? text : TextUtils.concat(" / ", text));
            }
            breadCrumbsText.setText(sb);
        }
    }

    /**
     * Steps one level down into wordItem. The list's current scroll state is saved with the entry
     * so popHistory can restore it. For references the target dictionary and index are used
     * instead of the item's own. In dual pane the entry at index is opened if it is not a folder.
     */
    void resolveWordItem(WordItem wordItem, int index) {
        history.enqueue(wordItem, history.list.saveState());
        int headword = wordItem.isReference() ? wordItem.getTargetIndex() : wordItem.getIndex();
        int dictionaryId = wordItem.isReference() ? wordItem.getTargetDictionaryId() : wordItem.getDictionaryId();
        recreateAdapter(getDictionary().selectDictionary(dictionaryId)
                .navigateTo(-1)
                .withPath(history.pushPath(wordItem.getPath(), headword)));
        if (activity.translationFragment != null) {
            if (!history.dataSource.getWordItem(index).isFolder()) {
                cancelHeadwordSearch();
                loadWordItem(index, true, true, true);
            }
        }
        InputUtils.hideKeyboard(searchInput);
    }

    /**
     * Replaces the whole stack with the path to the linked article. Existing levels are popped
     * without opening anything, and each path item is enqueued with no saved list state. Only the
     * final path is applied to the freshly reset dictionary; if the link has no path items the
     * dictionary stays at its root.
     */
    private void buildHistoryPath(ArticleLink link, Dictionary dictionary) {
        while (history.hasPath()) {
            popHistory(false);
        }
        LinkedList<Integer> selectedPath = null;
        for (WordItem item : dictionary.getPathItems(link.dictionaryId, link.articleId)) {
            history.enqueue(item, null);
            selectedPath = history.pushPath(item.getPath(), item.getIndex());
        }
        // update navigation path
        dictionary.selectDictionary(link.dictionaryId).reset();
        if (selectedPath != null) {
            dictionary.applyPath(selectedPath);
        }
        history.list.setAdapter(history.dataSource = createHeadwordAdapter(activity, dictionary));
    }

    /**
     * Steps one level up: dequeues the top entry, rebuilds the adapter for the remaining path,
     * then restores that level's saved scroll state.
     */
    private void popHistory(boolean selectLast) {
        Pair<WordItem, Parcelable> current = history.dequeue();
        Parcelable listState = current.second;
        int dictionaryId = current.first.getDictionaryId();
        Dictionary dictionary = getDictionary()
                .selectDictionary(dictionaryId)
                .navigateTo(-1)
                .withPath(history.popPath());
        // Reference entries are restored with a search adapter over the catalog dictionary instead
        // of a headword adapter on the navigated path.
        if (current.first.isReference()) {
            dictionary = activity.engine.getCatalog().getDictionary(dictionaryId);
            history.dataSource = super.createDictionaryAdapter(dictionary);
            history.list.setAdapter(history.dataSource);
            new StringBuilder().append(hashCode()).append("|\tWordsFragmentCald.recreateSearchAdapter dict: ")
                    .append(DictionaryState.of(dictionary));
            setupSearchModes();
        } else {
            recreateAdapter(dictionary);
        }
        if (listState != null) {
            history.list.restoreState(listState);
        }
        // On tablets, or when asked, the selected row is opened; with no selection and no saved
        // state the list scrolls to the popped item's index instead.
        if (selectLast || TabletUtils.isTablet()) {
            int selectedPosition = history.list.getSelectedPosition();
            if (-1 != selectedPosition) {
                loadWordItem(selectedPosition, false, false, true);
            } else {
                if (listState == null) {
                    history.list.scrollTo(current.first.getIndex());
                }
            }
        }
    }

    /**
     * Sets a new headword adapter and refreshes the breadcrumbs. In headword mode at the root, the
     * current input is matched again; the dictionary state is captured before the match and
     * restored after, so matching does not move the dictionary.
     */
    private void recreateAdapter(Dictionary dictionary) {
        history.dataSource = super.createHeadwordAdapter((ActionBarActivity) getActivity(), dictionary);
        history.list.setAdapter(history.dataSource);
        new StringBuilder().append(hashCode()).append("|\tWordsFragmentCald.recreateAdapter  dict: ")
                .append(DictionaryState.of(dictionary));
        setupSearchModes();
        if (InputMode.HEADWORD.equals(searchType)) {
            DictionaryState mode = DictionaryState.of(dictionary);
            if (!history.hasPath()) {
                findHeadwordMatch(searchInput.getText().toString().trim(), dictionary);
            }
            mode.restore();
        }
    }

    @Override
    protected WordListAdapter createHeadwordAdapter(ActionBarActivity bindTarget, Dictionary dictionary) {
        DictionaryState.of(dictionary).toString();
        if (history == null) {
            history = new NavigationHistory(wordList, super.createHeadwordAdapter(bindTarget, dictionary));
        } else {
            history.dataSource = super.createHeadwordAdapter(bindTarget, dictionary);
        }
        new StringBuilder().append(hashCode()).append("|\tWordsFragmentCald.createHeadwordAdapter dict: ")
                .append(DictionaryState.of(dictionary));
        return history.dataSource;
    }

    /**
     * Creates the search adapter for the given dictionary.
     */
    @Override
    protected final WordListAdapter createDictionaryAdapter(Dictionary dictionary) {
        if (history == null) {
            history = new NavigationHistory(wordList, super.createDictionaryAdapter(dictionary));
        } else {
            history.dataSource = super.createDictionaryAdapter(dictionary);
        }
        new StringBuilder().append(hashCode()).append("|\tWordsFragmentCald.createSearchAdapter dict: ")
                .append(DictionaryState.of(dictionary));
        return history.dataSource;
    }

    @Override
    protected void openWordItem(WordItem item, boolean keepFocused) {
        if (item != null && activity.translationFragment != null) {
            if (item.isFolder()) {
                openWord(getDictionary().getFirstChild(item), false);
            } else {
                if (item.getMarker() != null) {
                    item.setMarker((WordMarker) null);
                }
                openWord(item, false);
            }
        }
    }

    /**
     * Target of pending navigation action.
     */
    @Override
    public void onResult(ArticleLink link) {
        // Links into additional-info dictionaries are stored as a pending OPEN_PATH action and
        // handed to another activity instead of being handled here.
        if (this.activity.engine.getCatalog().getAdditionalInfoIds().contains(link.dictionaryId)) {
            NavigationAction.setPendingWithData(NavigationAction.OPEN_PATH, link);
            startActivity(new Intent(this.activity, WissenwertesActivity.class)
                    .putExtra("w", MenuSection.PRODUCT));
        } else {
            Dictionary dictionary = getDictionary();
            WordItem targetItem = dictionary
                    .getWordItem(link.dictionaryId, link.articleId, false);
            // PATH links only rebuild the stack; ARTICLE and SCROLL links in headword mode also
            // clear the query and select the article; in other modes they open it directly.
            // SMART_NAVIGATE_ARTICLE links are handled only in headword mode.
            if (link.type == LinkType.PATH) {
                buildHistoryPath(link, dictionary);
                setupSearchModes();
            } else if (link.type == LinkType.ARTICLE || link.type == LinkType.SCROLL) {
                if (InputMode.HEADWORD.equals(searchType)) {
                    setQuery("");
                    buildHistoryPath(link, dictionary);
                    setupSearchModes();
                    // The last element of the index path is the article's position in its
                    // containing list; the row is always selected and centred but opened only on
                    // tablets, through ArticleLinkFilter.
                    loadWordItem(dictionary.getIndexPath(link.dictionaryId, link.articleId).removeLast(), true, true,
                            TabletUtils.isTablet(), new ArticleLinkFilter(this, link));
                } else {
                    openWord(targetItem, false);
                }
            } else if (LinkType.SMART_NAVIGATE_ARTICLE.equals(link.type)) {
                if (InputMode.HEADWORD.equals(searchType)) {
                    buildHistoryPath(link, dictionary);
                    setupSearchModes();
                    loadWordItem(dictionary.getIndexPath(link.dictionaryId, link.articleId).removeLast(), true, true,
                            TabletUtils.isTablet());
                }
            }
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode) {
        boolean handled = false;
        // Back is consumed only when there is a level to pop and the drawer is closed; otherwise
        // it falls through to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (history != null && history.hasPath() && !activity.getDrawerController().isDrawerOpen()) {
                handled = true;
                popHistory(true);
                showCurrentWord();
            }
        }
        return handled;
    }

    @Override
    public boolean onWordMatch(WordItem item, String text) {
        // On phones every item matches; on tablets the decision goes to the translation pane, and
        // without one nothing matches.
        return !TabletUtils.isTablet()
                || activity.translationFragment != null
                && activity.translationFragment.onWordMatch(item, text);
    }

    @Override
    protected final void onQueryPrepared(String query) {
        // Starting a query returns to the root: every level is popped, and the loop leaves
        // dictionaryId at the last dequeued entry's dictionary.
        if (history != null && history.hasPath()) {
            int dictionaryId = Integer.MIN_VALUE;
            // Back to the root list
            while (history.hasPath()) {
                history.popPath();
                dictionaryId = history.dequeue().first.getDictionaryId();
            }
            getDictionary().reset();
            setupSearchModes();
            // The adapter is rebuilt only if that dictionary is one of the catalog's dictionary
            // lists.
            if (activity.engine.getCatalog().getDictionaryLists().contains(dictionaryId)) {
                recreateAdapter(getDictionary());
            }
        }
    }

    @Override
    public final void onWordSelected(WordItem wordItem) {
        // An empty path with levels on the stack means one step up. Otherwise the item's path is
        // replayed on the reset dictionary, enqueuing each level's item and updating the path.
        List<Integer> pathList = wordItem.getPath();
        Dictionary dictionary = getDictionary();
        if (pathList.isEmpty() && history.hasPath()) {
            popHistory(false);
        } else {
            dictionary.selectDictionary(wordItem.getTargetDictionaryId());
            NavigationHistory newHistory
                    = history.hasPath() ? new NavigationHistory(null, null) : history;
            dictionary.reset();
            for (int q : pathList) {
                Parcelable listState = (newHistory.list == null) ? null : newHistory.list
                        .saveState();
                newHistory.enqueue(dictionary.readWordItem(null, q, false, false), listState);
                dictionary.goTo(q);
                newHistory.setPath(dictionary.getPath());
            }
            recreateAdapter(dictionary);
            // new history updated through references, now update breadcrumbs
            updateBreadCrumbs(newHistory);
        }
        // The selected word is always selected and centred at the end, but not opened.
        loadWordItem(wordItem.getIndex(), true, true, false);
    }

    /**
     * Saves the query, then sets the text with the watcher detached so the watcher does not fire;
     * the search is run once explicitly before the watcher is reattached.
     */
    public final void setQuery(String query) {
        AppPreferences.saveQuery(activity, query);
        AppPreferences.saveSettings(activity);
        searchInput.removeTextChangedListener(inputWatcher);
        searchInput.setText(query);
        onSearchText(query);
        searchInput.addTextChangedListener(inputWatcher);
        updateClearButton(query);
    }

    @Override
    protected void lookupQuery(String query) {
        Dictionary dictionary = getDictionary();
        dictionary.reset();
        // The match index is looked up in the reset dictionary. A headword adapter with links may
        // supply a linked item at that index; otherwise the dictionary's own item is used.
        int index = dictionary.findIndex(query);
        WordItem item;
        if (getListAdapter() != null && getListAdapter() instanceof HeadwordListAdapter) {
            HeadwordListAdapter adapter = (HeadwordListAdapter) getListAdapter();
            if (adapter.hasLinks()) {
                WordItem listItem = adapter.getWordItem(index);
                if (listItem.hasLinkedItem()) {
                    item = listItem.getLinkedItem();
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
        } else {
            item = null;
        }
        if (item == null) {
            item = dictionary.getWordItem(dictionary.getId(), index, false);
        }
        // Acts only at the root: folders are entered at position 0, other items are opened as
        // coming from history. An invalid item just hides the keyboard.
        if (WordItem.isValid(item) && !history.hasPath()) {
            if (item.isFolder()) {
                InputUtils.hideKeyboard(searchInput);
                resolveWordItem(item, 0);
            } else {
                openWord(item, true);
            }
        } else {
            InputUtils.hideKeyboard(searchInput);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = super.onCreateView(inflater, container, savedInstance);
        // All views are found by resource name; the breadcrumb bar stays hidden until a path
        // exists.
        searchView = view.findViewById(getResources()
                .getIdentifier("search_view", "id", getActivity().getPackageName()));
        breadCrumbsContainer = view.findViewById(getResources()
                .getIdentifier("bread_crumbs_view", "id", getActivity().getPackageName()));
        breadCrumbsContainer.setVisibility(View.GONE);
        breadCrumbsClickable = view.findViewById(getResources()
                .getIdentifier("bread_crumbs_view_clickable", "id", getActivity().getPackageName()));
        breadCrumbsClickable.setOnClickListener(new BreadCrumbsClickListener(this));
        breadCrumbsText = (TextView) view.findViewById(getResources()
                .getIdentifier("bread_crumbs_text", "id", getActivity().getPackageName()));
        TypefaceUtils.apply(breadCrumbsText);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        if (activity != null) {
            if (activity.getSupportActionBar() != null) {
                // Sets the title from a named string resource and clears any subtitle left by
                // another screen.
                activity.getSupportActionBar().setTitle(ResourceUtils.getString("words_activity_title"));
                activity.getSupportActionBar().setSubtitle(null);
            }
        }
    }

    @Override
    protected final boolean registerSettings() {
        // If the dictionary still has a saved headword path, it is reset. In headword mode the
        // root item of that path and the stored selected index are remembered so the level can be
        // rebuilt after base registration. The result is whatever the parent returns.
        int select = Integer.MIN_VALUE;
        WordItem selectItem = null;
        Dictionary dictionary = getDictionary();
        LinkedList<Integer> headwordPath = dictionary.getPath();
        if (headwordPath != null && headwordPath.size() > 0) {
            dictionary.reset();
            updateSearchState(LaunchApplication.getCurrentProduct());
            if (InputMode.HEADWORD.equals(searchType)) {
                selectItem = dictionary.findWordItem(null, headwordPath.getFirst(), false);
                select = AppPreferences.getSelectedIndex();
                AppPreferences.setPendingId(select);
            }
        }
        boolean handled = super.registerSettings();
        if (selectItem != null) {
            history.clear();
            // History is cleared before resolving, so the restored level is the only entry on the
            // stack.
            resolveWordItem(selectItem, select);
        }
        return handled;
    }

    @Override
    protected boolean resultsAdapterOption() {
        return false;
    }

    @Override
    protected AdapterItemListener createItemListener() {
        return new CaldItemClickListener(this);
    }

    @Override
    protected final boolean shouldShowTip() {
        // The tip is shown only when the parent allows it and the user is in full-text mode, has
        // no history yet, or is at the root level.
        return super.shouldShowTip()
                && (InputMode.FULLTEXT.equals(searchType) || history == null || history
                .hasPath() == false);
    }


    @Override
    protected final boolean dictionaryAdapterOption() {
        return false;
    }

}
