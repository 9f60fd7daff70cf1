/*
 * Thesaurus word list that lets the user descend into folder entries, keeping a NavigationHistory
 * of opened levels with saved list states and showing it as breadcrumbs in place of the search
 * view. navigationState stays null until the first adapter is created. After that, the shared list
 * is refilled through setDictionaryState (headword adapter) or showDictionary (dictionary
 * adapter), and each of them refreshes the breadcrumbs. Links into catalog dictionaries go to the
 * parent class, while other links, word picks and query lookups rebuild the history from a tree-id
 * path through buildHistory or selectWord. Back unwinds one level at a time through navigateUp,
 * and on tablets it also reloads the translation pane.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.quaridex.container.R;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.TextStyler;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles thesaurus interaction logic
 */
public class WordsFragmentThesaurus extends WordsFragmentDictionary {

	/**
	 * Null until createHeadwordAdapter or createDictionaryAdapter first runs. shouldShowTip and
	 * onKeyDown check for null; the other methods assume it exists.
	 */
	public NavigationHistory navigationState;

	private TextView breadCrumbsText;

	protected View searchView;
	protected View breadCrumbsView;

	private View breadCrumbsClickable;

	/**
	 * Supplies the drawable, looked up by name, that onConfigurationChanged sets as the search
	 * frame background.
	 */
	protected Drawable showCurrentWord() {
		return getResources().getDrawable(ResourceUtils.getDrawableId("ab_background_down"));
	}

	@Override
	protected int getLayoutId() {
		// Tablets get a separate layout.
		return TabletUtils.isTablet() ? R.layout.words_view_olt_tablet : R.layout.words_view_olt;
	}

	@Override
	protected AdapterItemListener createItemListener() {
		return new ThesaurusItemListener(this);
	}

	@Override
	protected final boolean shouldShowTip() {
		// The tip shows only at the root level, including before the history exists.
		return super.shouldShowTip() && (navigationState == null || !navigationState.hasPath());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getView() != null) {
			// The frame id is looked up by name, so a layout without that frame leaves the
			// background unchanged.
			int searchFrameId = getResources().getIdentifier("frame_search_view", "id", getActivity().getPackageName());
			View searchFrame = getView().findViewById(searchFrameId);
			if (searchFrame != null) {
				// setBackground exists from API 16 onward; older versions use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					searchFrame.setBackground(showCurrentWord());
				} else {
					searchFrame.setBackgroundDrawable(showCurrentWord());
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		searchView = view.findViewById(R.id.search_view);

		breadCrumbsView = view.findViewById(R.id.bread_crumbs_view);
		// INVISIBLE rather than GONE keeps the bar's space in the layout, matching what
		// updateBreadCrumbs does when there is no path.
		breadCrumbsView.setVisibility(View.INVISIBLE);
		breadCrumbsClickable = view.findViewById(R.id.bread_crumbs_view_clickable);
		breadCrumbsClickable.setOnClickListener(new ThesaurusClickListener(this));
		breadCrumbsText = (TextView) view.findViewById(R.id.bread_crumbs_text);
		TextStyler.apply(breadCrumbsText);

		return view;
	}

	private NavigationHistory buildHistory(Dictionary dictionary, List<Integer> path) {
		NavigationHistory history;
		// If a path is already open, the new levels go into a fresh history with no list: no
		// scroll states are saved and navigationState is left as it is. At the root,
		// navigationState itself is filled.
		if (navigationState.hasPath()) {
			history = new NavigationHistory(null, null);
		} else {
			history = navigationState;
		}
		dictionary.resetSearch();
		for (int treeId : path) {
			// The list does not change inside the loop, so every level gets the same saved state.
			Parcelable listState = history.list == null ? null : history.list.saveState();
			history.enqueue(dictionary.getWordItem(null, treeId, false, false), listState);
			dictionary.navigateTo(treeId);
			history.setPath(dictionary.getPath());
		}

		// The list then shows the final level's headwords, but the breadcrumbs are refreshed from
		// navigationState, not from the returned history.
		setDictionaryState(dictionary);

		return history;
	}

	@Override
	protected final WordListAdapter createHeadwordAdapter(ActionBarActivity activity, Dictionary dictionary) {
		if (navigationState == null) {
			// The first call creates the history bound to wordList; later calls only swap its data
			// source.
			navigationState = new NavigationHistory(wordList, super.createHeadwordAdapter(activity, dictionary));
		} else {
			navigationState.dataSource = super.createHeadwordAdapter(activity, dictionary);
		}
		return navigationState.dataSource;
	}

	@Override
	protected WordListAdapter createDictionaryAdapter(Dictionary dictionary) {
		if (navigationState == null) {
			navigationState = new NavigationHistory(wordList, super.createDictionaryAdapter(dictionary));
		} else {
			navigationState.dataSource = super.createDictionaryAdapter(dictionary);
		}
		return navigationState.dataSource;
	}

	/**
	 * showDictionary uses a dictionary adapter and setDictionaryState a headword adapter; both
	 * refresh the breadcrumbs.
	 */
	protected void showDictionary(Dictionary dictionary) {
		navigationState.dataSource = super.createDictionaryAdapter(dictionary);
		navigationState.list.setAdapter(navigationState.dataSource);
		setupMethodButton();
	}

	protected final void setDictionaryState(Dictionary dictionary) {
		navigationState.dataSource = super.createHeadwordAdapter((ActionBarActivity) getActivity(), dictionary);
		navigationState.list.setAdapter(navigationState.dataSource);
		setupMethodButton();
	}

	protected final void loadArticle(Dictionary dictionary, int pathTreeId, String anchor) {
		dictionary.getWordItem(null, pathTreeId, false, false);
		// Clearing the history shows the article at root level, with the search view back.
		navigationState.clear();
		setDictionaryState(dictionary);
		// A leaf article is loaded as disposable; a non-empty anchor adds a ThesaurusTermMapper,
		// otherwise the mapper is null.
		boolean disposable = !dictionary.hasChildren(pathTreeId);
		loadWordItem(pathTreeId, true, disposable, disposable, !TextUtils.isEmpty(anchor) ? new ThesaurusTermMapper(this, anchor) : null);
	}

	@Override
	protected void openWordItem(WordItem item, boolean isSuggestion) {
		if (item != null && activity.translationFragment != null) {
			// Folders are resolved to a word through the engine's dictionary before opening;
			// nothing opens without a translation pane or with a null item.
			if (item.isFolder()) {
				item = activity.engineState.getDictionary().resolveWord(item);
				openWord(item, false);
			} else {
				openWord(item, false);
			}
		}
	}

	@Override
	public void onResult(ArticleLink ref) {
		// Links into dictionaries listed in the catalog are handled by the parent class.
		if (activity.engine.getCatalog().getDictionaryIds().contains(ref.dictionaryId)) {
			super.onResult(ref);
		} else {
			// Other dictionaries are opened at the root (-1), so getPath returns the full chain of
			// tree ids.
			Dictionary dictionary = activity.engineState.getDictionary(ref.dictionaryId).navigateTo(-1);
			LinkedList<Integer> path = dictionary.getPath(ref.articleId);

			// For non-PATH links the path must be non-empty, its ancestors must be present, and
			// the last id must be below the word count; with a word count of 4, a last id of 5 is
			// rejected.
			boolean valid = ref.type == LinkType.PATH ?
							dictionary.containsPath(path) :
							!path.isEmpty() && dictionary.containsPath(path.subList(0, path.size() - 1)) &&
							path.getLast() < dictionary.getWordCount();

			if (!valid) {
				// abort
			} else if (ref.type == LinkType.PATH) {
				// open first word from the path
				dictionary.resetSearch();
				navigationState.clear();

				// PATH links rebuild the history with null list states, so going back does not
				// restore scroll positions.
				for (int treeId : path) {
					// memorize current state and update history queue
					navigationState.enqueue(
							dictionary.getWordItem(null, treeId, false, false),
							null
					);
					dictionary.navigateTo(treeId);
					navigationState.setPath(dictionary.getPath());
				}

				setDictionaryState(dictionary);
				setupSearchModes();
			} else if (ref.type != LinkType.ARTICLE && ref.type != LinkType.SCROLL) {
				setDictionaryState(dictionary);
			} else {
				final Integer articleTreeId = path.removeLast();

				// A top-level article has no ancestors and is loaded without history.
				if (path.isEmpty()) {
					loadArticle(dictionary, articleTreeId, ref.word);
					dictionary.containsPath(navigationState.getPath());
				} else {
					// The ancestors become history levels, and firstWord is the top level, read
					// from the returned history.
					NavigationHistory history = buildHistory(dictionary, path);
					WordItem firstWord = history.queue.getFirst().first;
					boolean searchByTranslation = BrandSpecs.getInstance().hasTransliteration() && hasWildcard(searchInput.getText().toString().trim());
					// In full-text, wildcard or anagram mode, or for a transliteration query with
					// wildcards, the top-level item is prepared and given the full-text
					// dictionary's query.
					if (EnumSet.of(InputMode.FULLTEXT, InputMode.WILDCARD, InputMode.ANAGRAM).contains(searchType) || searchByTranslation) {
						prepareItem(firstWord);
						firstWord.setQuery(activity.engine.getCatalog().getFullTextDictionary().getQuery());
					}

					// The breadcrumbs come from the built history, which is a separate object from
					// navigationState when a path was already open.
					updateBreadCrumbs(history);
					boolean disposable = ref.type == LinkType.ARTICLE && !dictionary.hasChildren(articleTreeId);
					loadWordItem(articleTreeId, true, disposable, disposable, !TextUtils.isEmpty(ref.word) ? new ThesaurusTranslationMapper(this, ref) : null);
				}
			}
		}
	}

	@Override
	public final boolean onWordMatch(WordItem wordItem, String currentText) {
		// Phones always accept the match; tablets need a translation pane that accepts it.
		if (!TabletUtils.isTablet()) {
			return true;
		} else {
			return activity.translationFragment != null && activity.translationFragment.onWordMatch(wordItem, currentText);
		}
	}

	protected final void setupSearchModes() {
		if (activity.translationFragment != null) {
			// Unlike the phrasebook version, the headword search is not cancelled; only a first
			// row that is not a folder is loaded, and only when a translation pane exists.
			if (!navigationState.dataSource.getWordItem(0).isFolder()) {
				loadWordItem(0, true, true, true);
			}
		}
	}

	protected final void setupMethodButton() {
		updateBreadCrumbs(navigationState);
	}

	private void updateBreadCrumbs(NavigationHistory navigationState) {
		searchView.setVisibility(navigationState.hasPath() ? View.GONE : View.VISIBLE);
		// Unlike the phrasebook, the hidden bar is made INVISIBLE and its text is cleared.
		breadCrumbsView.setVisibility(navigationState.hasPath() ? View.VISIBLE : View.INVISIBLE);
		if (navigationState.hasPath()) {
			SpannableStringBuilder result = new SpannableStringBuilder();
			int i = 0;
			for (Pair<WordItem, Parcelable> item : navigationState.queue) {
				CharSequence itemTitle = BrandSpecs.getInstance().buildItemTitle(item.first, getActivity());
				// Titles come from BrandSpecs and are inserted at the front, so items A, B, C in
				// iteration order give "C / B / A".
				result.insert(0, ++i == navigationState.queue.size() ? itemTitle : TextUtils.concat(" / ", itemTitle));
			}
			breadCrumbsText.setText(result);
		} else {
			breadCrumbsText.setText("");
		}
	}

	final void navigateUp() {
		Pair<WordItem, Parcelable> item = navigationState.dequeue();
		// The dictionary of the level being left is reopened at the root and then at the popped
		// path.
		Dictionary dictionary = activity.engineState.getDictionary(item.first.getDictionaryId()).navigateTo(-1);
		Dictionary showDictionary = dictionary.openPath(navigationState.popPath());
		// A level entered from a full-text result goes back to the full-text dictionary's list for
		// that dictionary id instead of the path.
		if (item.first.isFullTextResult()) {
			showDictionary(activity.engine.getCatalog().getFullTextDictionary().selectDictionary(item.first.getDictionaryId()));
		} else {
			setDictionaryState(showDictionary);
		}

		// restore scroll position
		Parcelable listState = item.second;
		if (listState != null) {
			navigationState.list.restoreState(listState);
		}

		if (TabletUtils.isTablet()) {
			// While restoring, the row of the level just left is loaded; otherwise the list's
			// selection is used, and -1 loads nothing. The restoring flag is cleared after one
			// use.
			int lastWordItem = navigationState.restoring ? item.first.getIndex() : navigationState.list.getSelectedPosition();
			if (-1 != lastWordItem) {
				loadWordItem(lastWordItem, navigationState.restoring, false, true);
			}
			navigationState.restoring = false;
		}
	}

	/**
	 * Returns focus to the search input once the root level is reached; the back key calls it
	 * after navigateUp.
	 */
	final void refreshBackState() {
		if (!navigationState.hasPath()) {
			focusInput();

		}
	}

	@Override
	protected final boolean onKeyDown(int keyCode) {
		boolean result;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed only with the drawer closed and a path open; refreshBackState
				// then sees the history already shortened.
				if (!activity.getDrawerController().isDrawerOpen() && navigationState != null && navigationState.hasPath()) {
					navigateUp();
					result = true;
					refreshBackState();
				} else {
					result = false;
				}
				break;

			default:
				result = false;
		}

		return result;
	}

	@Override
	public void onWordSelected(WordItem item) {
		List<Integer> path = item.getPath();
		Dictionary dictionary = activity.engineState.getDictionary();
		// An item with an empty path, picked while a path is open, takes the user up one level.
		// Otherwise the history is rebuilt from the item's path in its origin dictionary.
		if (path.isEmpty() && navigationState.hasPath()) {
			navigateUp();
		} else {
			dictionary.selectDictionary(item.getOriginDictionaryId());
			updateBreadCrumbs(buildHistory(dictionary, path));
		}
		// In both cases the selected row is then loaded.
		loadWordItem(item.getIndex(), true, true, false);
	}

	@Override
	public void lookupQuery(String query) {
		WordItem item = null;
		// With sharing enabled, an unknown word is searched through findWord. Otherwise the row at
		// the trimmed query's index is kept only if its title matches ignoring case, so "Cat"
		// keeps "cat" but "ca" does not.
		if (BrandSpecs.getInstance().hasSharing() && isUnknownWord(query)) {
			item = getDictionary().findWord(query, -1, false);
		} else if (query != null) {
			query = query.trim();
			int itemIndex = getDictionary().findIndex(query);
			item = getListAdapter().getWordItem(itemIndex);
			if (item != null && !query.equalsIgnoreCase(item.getTitle())) {
				item = null;
			}
		}

		// A valid folder is checked in the list and opened as a new level; any other valid item
		// opens its article.
		if (WordItem.isValid(item)) {
			if (item.isFolder()) {
				NetworkUtils.clearFocus(searchInput);
				wordList.setItemChecked(item.getIndex(), true);
				selectWord(item);
			} else {
				openWord(item, true);
			}
		}
	}

	public final void selectWord(WordItem wordItem) {
		// The current scroll state is saved with the new level before the list changes.
		navigationState.enqueue(wordItem, navigationState.list.saveState());
		// Full-text hits use their origin index and dictionary id, so the path opens in the source
		// dictionary.
		int treeId = wordItem.isFullTextResult() ? wordItem.getOriginIndex() : wordItem.getIndex();
		int dictionaryId = wordItem.isFullTextResult() ? wordItem.getOriginDictionaryId() : wordItem.getDictionaryId();
		Dictionary showDictionary = activity.engineState.getDictionary(dictionaryId).navigateTo(-1).openPath(navigationState.pushPath(wordItem.getPath(), treeId));
		setDictionaryState(showDictionary);
		setupSearchModes();

		NetworkUtils.clearFocus(searchInput);
	}
}
