/*
 * Phrasebook word list that lets the user drill into nested folders of one dictionary. It keeps a
 * NavigationHistory of the opened levels, each with a saved list scroll state, and shows that
 * history as a breadcrumb bar in place of the search field. Article links, word picks and folder
 * selections rebuild the history level by level through enqueue, navigateTo and setPath, then put
 * a fresh headword adapter on the shared list. The back key and navigateUp unwind one level at a
 * time, going back to the kept search-result adapter when a non-headword search is still active.
 * The dictionary used throughout is the one chosen by the first catalog list id.
 */
package com.torvibex.dictionary;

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
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.TextStyler;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.torvibex.LaunchMode;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;

import java.util.LinkedList;

public class WordsFragmentPhrasebook extends WordsFragmentDictionary {

	NavigationHistory navigationState;
	private TextView breadCrumbsText;
	private View searchView;
	/**
	 * Three states: registerSettings sets it to true when the saved input mode is not HEADWORD,
	 * and getSearchDelay sets it back to null after using it once.
	 */
	private Boolean ignoreNextReset;

	/**
	 * Link handling that onResult defers until the search text is cleared; onSearchText runs it
	 * once after the parent lookup and then drops it.
	 */
	private Runnable pendingAction;

	@Override
	protected final int getLayoutId() {
		return R.layout.words_view_phrasebook;
	}



	private WordListAdapter headwordAdapter;

	public static boolean usesDrawerNavigation(WordsActivity activity) {
		// Drawer navigation is the default: the result is false only when the intent extra equals
		// AS_CHILD_ACTIVITY, so a missing extra yields true.
		return !LaunchMode.AS_CHILD_ACTIVITY.equals(activity.getIntent().getSerializableExtra("drawer_navigation_method"));
	}

	@Override
	public final long getSearchDelay(InputMode inputMode) {
		// The first delay query after a non-headword mode was restored returns zero, so the
		// restored search runs at once; later calls use the parent delay.
		if (Boolean.TRUE == ignoreNextReset) {
			ignoreNextReset = null; // use only once
			return 0L;
		} else {
			return super.getSearchDelay(inputMode);
		}
	}

	@Override
	protected final AdapterItemListener createItemListener() {
		return new PhrasebookItemListener(this);
	}

	private View breadCrumbsView;

	@Override
	protected final boolean shouldShowTip() {
		// The tip stays hidden while the breadcrumb bar replaces the search view.
		return super.shouldShowTip() && searchView.getVisibility() == View.VISIBLE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		searchView = root.findViewById(R.id.search_view);

		// init with empty data
		navigationState = new NavigationHistory(null, null);
		breadCrumbsView = root.findViewById(R.id.bread_crumbs_view);
		// Taps on the breadcrumb bar go to a PhrasebookClickListener bound to this fragment.
		breadCrumbsView.findViewById(R.id.bread_crumbs_view_clickable).setOnClickListener(new PhrasebookClickListener(this));
		breadCrumbsText = (TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text);
		TextStyler.apply(breadCrumbsText);

		return root;
	}

	@Override
	public final Dictionary getDictionary() {
		// Every lookup, reset and navigation here works on the sub-dictionary chosen by the first
		// catalog list id.
		return activity.engineState.getDictionary().selectDictionary(showCurrentWord());
	}

	@Override
	protected final WordListAdapter createHeadwordAdapter(ActionBarActivity activity, Dictionary dictionary) {
		// The history starts with no list. The first adapter creation binds it to wordList, so
		// later saveState and setAdapter calls have a target.
		if (navigationState.list == null) {
			navigationState = new NavigationHistory(wordList, null);
		}
		// The new adapter replaces the history's data source but leaves its queue as it is.
		navigationState.dataSource = super.createHeadwordAdapter(activity, dictionary);
		return navigationState.dataSource;
	}

	@Override
	protected final WordListAdapter createDictionaryAdapter(Dictionary dictionary) {
		if (navigationState.list == null) {
			navigationState = new NavigationHistory(wordList, null);
		}
		// Kept separately so navigateUp can return to this adapter when leaving the path
		// while a non-headword search is active.
		headwordAdapter = super.createDictionaryAdapter(dictionary);
		navigationState.dataSource = headwordAdapter;
		return navigationState.dataSource;
	}

	@Override
	protected final void hideKeyboard() {
		// When the search view is hidden the breadcrumb bar is in front, so there is no input
		// whose keyboard needs hiding.
		if (searchView.getVisibility() == View.VISIBLE) {
			super.hideKeyboard();
		}
	}

	@Override
	protected final void updateSearchHint() {
		// The icon and hint are always those of headword search, whatever searchType holds; a
		// brand with a custom icon swaps in a drawable looked up by name.
		searchButton.setImageResource(InputMode.HEADWORD.iconRes);
		searchInput.setHint(R.string.search_hint);
		if (BrandSpecs.getInstance().hasCustomSearchIcon()) {
			searchButton.setImageResource(getResources()
					.getIdentifier("icn_search_headword_custom", "drawable", getActivity().getPackageName()));
		}
	}

	@Override
	public final void onResult(ArticleLink ref) {
		// The linked dictionary is opened at the root (-1), so getPath resolves the article's full
		// chain of tree ids from the top.
		Dictionary dictionary = activity.engine.openDictionary(ref.dictionaryId).navigateTo(-1);

		LinkedList<Integer> path = dictionary.getPath(ref.articleId);
		// A link whose article has an empty path is ignored.
		if (!path.isEmpty()) {
			// check that all parts of path are present in search result
			boolean valid = ref.type == LinkType.PATH ?
					dictionary.containsPath(path) :
					dictionary.containsPath(path.subList(0, path.size() - 1)) &&
					path.getLast() < dictionary.getWordCount();

			if (!valid) {
				// abort
			} else if (ref.dictionaryId != showCurrentWord()) {
				// For a dictionary other than the current one, only a leaf article is opened,
				// directly and without touching the history; folders, path links and scroll links
				// are dropped.
				if (ref.type == LinkType.ARTICLE && !dictionary.hasChildren(path.getLast())) {
					// change dictionary and show article
					openWord(dictionary.getWordItem(null, path.getLast(), false, false).withAnchor(ref.word), false);
				}
			} else if (ref.type == LinkType.PATH) {
				// open first word from the path
				dictionary = getDictionary().resetSearch();
				// The list's current scroll state is stored only with the first level, and later
				// levels get null, so going back to the start restores where the user was.
				Parcelable listState = navigationState.list.saveState();
				navigationState.clear();

				// For example, path [3, 7] enqueues item 3 and navigates into it, then enqueues
				// item 7 and navigates into it, recording the dictionary path after each step.
				for (int treeId : path) {
					// memorize current state and update history queue
					navigationState.enqueue(
							dictionary.getWordItem(null, treeId, false, false),
							searchType == InputMode.HEADWORD ? null : listState // do not preserve while idle
					);
					listState = null;
					dictionary.navigateTo(treeId);
					navigationState.setPath(dictionary.getPath());
				}

				// setupSearchModes must run after the adapter swap because it reads row 0 of the
				// new data source.
				showDictionary(dictionary);
				setupSearchModes();
			} else if (ref.type == LinkType.ARTICLE || ref.type == LinkType.SCROLL) {
				dictionary = getDictionary().resetSearch();
				Parcelable listState = navigationState.list.saveState();
				navigationState.clear();

				// The last id is the article itself; only its ancestors become history levels.
				Integer articleTreeId = path.removeLast();
				for (int treeId : path) {
					navigationState.enqueue(
							dictionary.getWordItem(null, treeId, false, false),
							searchType == InputMode.HEADWORD ? null : listState // do not preserve while idle
					);
					listState = null;
					dictionary.navigateTo(treeId);
					navigationState.setPath(dictionary.getPath());
				}

				// The item is disposable only for a plain article link to a leaf; scroll links and
				// folders are not.
				boolean disposable = ref.type == LinkType.ARTICLE && !dictionary.hasChildren(articleTreeId);
				Runnable action = new PhrasebookSearchRunnable(this, articleTreeId, disposable, ref);

				// In headword mode or with a non-empty path the list can be swapped now. Otherwise
				// a search is still on screen, so the action waits until clearing the text
				// triggers onSearchText.
				if (searchType == InputMode.HEADWORD || navigationState.hasPath()) {
					showDictionary(dictionary);
					action.run();
				} else {
					// run after the search text has been cleared
					pendingAction = action;
					searchInput.setText("");
				}
			}
		}
	}

	@Override
	protected final void onSearchText(CharSequence charSequence, boolean performLookup) {
		String text = charSequence.toString().trim();
		// An empty trimmed query means headword browsing and any text switches to wildcard search;
		// the choice is then saved to preferences.
		searchType = TextUtils.isEmpty(text) ? InputMode.HEADWORD : InputMode.WILDCARD;
		AppPreferences.saveState(activity, searchType);
		getDictionary().resetSearch(); // do not preserve any progress in current dictionary
		this.activity.engine.getCatalog().getFullTextDictionary().selectDictionary(showCurrentWord()).resetSearch(); // nor in full-text dictionary

		// The pending link action runs only after the parent has processed the cleared text, so it
		// sees the reset list.
		super.onSearchText(text, performLookup);
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	@Override
	protected final boolean onKeyDown(int keyCode) {
		// Back is consumed only while a folder is open and the drawer is closed; otherwise the
		// caller handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && navigationState.hasPath() && !activity.getDrawerController().isDrawerOpen()) {
			navigateUp();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected final void onQueryPrepared(String text) {
		// A new query leaves folder navigation, so the search view comes back and the breadcrumb
		// bar hides.
		navigationState.clear();
		setupMethodButton();
	}

	@Override
	public final void onWordSelected(WordItem item) {
		// An item on the level already shown is loaded directly. Any other item goes through
		// onResult as an article link by its origin index, which rebuilds the history.
		if (item.getPath().equals(navigationState.getPath())) {
			loadWordItem(item.getIndex(), true, true, false);
		} else {
			onResult(new ArticleLink(LinkType.ARTICLE, item.getDictionaryId(), item.getOriginIndex(), null));
		}
	}

	@Override
	protected final boolean registerSettings() {
		// A null or HEADWORD saved mode leaves ignoreNextReset unchanged.
		if (AppPreferences.getSavedItem(activity) != null && AppPreferences.getSavedItem(activity) != InputMode.HEADWORD) {
			ignoreNextReset = true;
		}
		return super.registerSettings();
	}

	private void showDictionary(Dictionary dictionary) {
		// This always builds a headword adapter, even while a search mode is set.
		navigationState.dataSource = super.createHeadwordAdapter(activity, dictionary);
		navigationState.list.setAdapter(navigationState.dataSource);
		setupMethodButton();
	}

	private int showCurrentWord() {
		// The dictionary id is the first entry of the catalog lists; an empty list makes get(0)
		// throw.
		return activity.engine.getCatalog().getCatalogLists().get(0);
	}

	final void setupSearchModes() {
		if (activity.translationFragment != null) {
			// This acts only when a translation pane exists: if the first row is an article rather
			// than a folder, the search is cancelled and that row is opened.
			if (!navigationState.dataSource.getWordItem(0).isFolder()) {
				cancelHeadwordSearch();
				loadWordItem(0, true, true, true);
			}
		}
	}

	private void setupMethodButton() {
		// The search view and the breadcrumb bar are never visible together; which one shows
		// depends on whether the history has a path.
		searchView.setVisibility(navigationState.hasPath() ? View.GONE : View.VISIBLE);
		breadCrumbsView.setVisibility(navigationState.hasPath() ? View.VISIBLE : View.GONE);

		if (navigationState.hasPath()) {
			SpannableStringBuilder result = new SpannableStringBuilder();
			int i = 0;
			for (Pair<WordItem, Parcelable> item : navigationState.queue) {
				// Each title is inserted at the front, with a " / " prefix on all but the last one
				// iterated; items A, B, C in iteration order give "C / B / A".
				result.insert(0, ++i == navigationState.queue.size() ? item.first.getTitle() : TextUtils.concat(" / ", item.first.getTitle()));
			}

			breadCrumbsText.setText(result);
		}
	}

	final void navigateUp() {
		Pair<WordItem, Parcelable> item = navigationState.dequeue();

		// The popped path is reopened from a reset dictionary, so the list shows the parent level.
		Dictionary showDictionary = getDictionary().resetSearch().openPath(navigationState.popPath());
		if (searchType == InputMode.HEADWORD || navigationState.hasPath()) {
			showDictionary(showDictionary);
		} else {
			// Leaving the last level during a non-headword search restores the adapter kept by
			// createDictionaryAdapter instead of building a headword list.
			navigationState.dataSource = headwordAdapter;
			navigationState.list.setAdapter(navigationState.dataSource);
			setupMethodButton();
		}

		// restore scroll position
		Parcelable listState = item.second;
		if (listState != null) {
			navigationState.list.restoreState(listState);
		}

		// On tablets the translation pane follows the list: the selected row is loaded, or, when
		// no scroll state was saved, the row of the level just left is selected.
		if (TabletUtils.isTablet()) {
			int lastWordItem = navigationState.list.getSelectedPosition();
			if (-1 != lastWordItem) {
				loadWordItem(lastWordItem, false, false, false);
			} else if (listState == null) {
				navigationState.list.setSelection(item.first.getIndex());
			}
		}

		// Back at the root, focus returns to the search input.
		if (!navigationState.hasPath()) {
			focusInput();
		}
	}

	// opens the given word as a new level of the navigation history
	void selectWord(WordItem item) {
		// For a full-text hit, each ancestor on its path is enqueued first, only the first
		// carrying the scroll state, and the dictionary is reset again before the item's own level
		// opens.
		Dictionary dictionary = getDictionary().resetSearch();
		Parcelable listState = navigationState.list.saveState();
		if (item.isFullTextResult()) {
			for (int treeId : item.getPath()) {
				navigationState.enqueue(dictionary.getWordItem(null, treeId, false, false), listState);
				dictionary.navigateTo(treeId);
				listState = null;
			}
			dictionary.resetSearch();
		}
		// pushPath extends the recorded path with the item's index, and the dictionary is opened
		// at the path it returns.
		navigationState.enqueue(item, listState);
		showDictionary(dictionary.openPath(navigationState.pushPath(item.getPath(), item.getIndex())));
		setupSearchModes();
		NetworkUtils.clearFocus(searchInput);
	}

	@Override
	protected final boolean prepareResults() {
		// Results always go through the history-aware headword adapter, and the method returns
		// true in every case.
		wordList.setAdapter(createHeadwordAdapter(activity, getDictionary()));
		return true;
	}
}
