/*
 * Runs a dictionary search screen in which text typed into the search bar is looked up in the
 * current dictionary by the selected search mode, and the hits are shown in one ListView as a
 * plain word list, a single "no match" or "did you mean" group, or a row of tabs with one tab per
 * full-text list that has hits. The dictionary comes from a DictionaryController that onCreate
 * builds over the manager's collection, so onCreate must run before any other method. Search
 * methods often select other lists of that dictionary and restore the original list afterwards.
 * The mode, query and chosen list are kept in FontStore and saved to the "Settings" preferences.
 * Two ModePopups send their choices to onModeChanged, and a Handler runs the delayed search,
 * suggestion and keyboard tasks.
 */
package com.torvibex.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaridex.container.BuyDialog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ProductOption;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.quaridex.container.R;
import com.evrivo.settings.AppSettings;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryCollection;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryHost;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.FontStore;
import com.evrivo.core.GooglesLauncher;
import com.evrivo.core.KeyboardHelper;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.MorphologyInfo;
import com.evrivo.core.PenreaderPanel;
import com.evrivo.core.SearchBarBuilder;
import com.evrivo.core.SearchCallback;
import com.evrivo.core.SearchScreen;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListListener;
import com.evrivo.core.adapter.BaseWordAdapter;
import com.evrivo.core.adapter.GroupAdapter;
import com.evrivo.core.adapter.ResultItem;
import com.evrivo.core.search.SearchMode;
import com.evrivo.mode.InputModeModel;
import com.evrivo.mode.ModeItem;
import com.evrivo.mode.ModePopup;
import com.evrivo.mode.ModeSelectionListener;
import com.evrivo.mode.SearchModeModel;
import com.evrivo.mode.input.PenreaderSupport;
import com.evrivo.morphology.BaseForm;
import com.evrivo.settings.SettingsActivity;
import com.evrivo.widget.TabButton;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.ListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements item-click, word-list, search-screen, mode-selection and host callbacks, so the list,
 * both popups and the dictionary code all call back into this single object.
 */
public class DictionaryActivity extends ThemeActivity implements AdapterView.OnItemClickListener, DictionaryScreen, WordListListener, SearchScreen, ModeSelectionListener, DictionaryHost {

    /**
     * Static, so the value outlives a single activity instance within the process;
     * scheduleKeyboard reads it to pick a longer first delay and then clears it.
     */
    private static boolean isFirstRun = DeviceFeatures.isFirstLaunch();

    ListView resultList;
    private ImageButton listSelectButton;
    private ImageButton searchSelectButton;
    /**
     * Null while tabs are hidden; otherwise tabButtons[i] matches tabResults.get(i), and
     * tabSeparators has one fewer entry.
     */
    TabButton[] tabButtons;
    private TextView[] tabSeparators;
    /**
     * Index into tabButtons; scrollToTab uses it when it is given no button, and
     * onDictionaryChanged resets it to 0.
     */
    int currentTabIndex;
    /**
     * The trimmed full-text query of the last run, used later to compute highlights when a
     * full-text result is opened.
     */
    private String lastQuery;
    /**
     * True while the full-text search found nothing and the list shows spelling suggestions; in
     * that state a tapped word is copied into the search field instead of being opened.
     */
    private boolean isSuggestionShown;

    AlertDialog searchDialog;

    protected EditText searchInput;
    /**
     * Every delayed runnable is posted to this one handler, so removeCallbacks on it can cancel
     * pending searches and keyboard display.
     */
    private Handler handler = new Handler();
    private TextWatcher queryWatcher = new QueryWatcher(this);
    DictionaryManager dictionaryManager;
    DictionaryController dictionaryController;
    KeyboardHelper inputHelper;
    private PenreaderPanel overlay;

    private ModePopup modeSelector;
    private ModePopup voiceModeSelector;
    SearchMode searchMode;
    /**
     * ResultGroup objects behind the tabs, in tab order, set by buildTabs.
     */
    private List tabResults;

    private View directionButton;
    private ImageView firstFlag;
    private ImageView secondFlag;

    SearchCallback loadCallback = new LoadCallback(this);

    int pendingPosition = -1;
    SearchCallback scrollCallback = new ScrollCallback(this);

    /**
     * Each of these is a single reusable runnable; scheduleSearch overwrites its query before
     * posting it again.
     */
    DelayedQuery delayedSearch;
    DelayedQuery delayedSuggest;
    Runnable delayedLoad;

    {
        // Instance initializers run in textual order, so loadCallback and scrollCallback above are
        // already set when they are passed in here.
        delayedSearch = new DelayedQuery(this, loadCallback);
        delayedSuggest = new DelayedQuery(this, scrollCallback);
        delayedLoad = new KeyboardRunnable(this);
    }


    /**
     * Wraps a list of ResultGroup entries; used for the single-group "no match" and "did you mean"
     * lists.
     */
    private GroupAdapter createAdapter(Dictionary dictionary, List list) {
        return new GroupListAdapter(this, this, dictionary, list, dictionaryManager, DeviceFeatures.isRichListEnabled());
    }

    /**
     * The content description is the enum constant's name, for example "FUZZY".
     */
    private void setSearchIcon(Drawable search) {
        searchSelectButton.setImageDrawable(search);
        searchSelectButton.setContentDescription(searchMode.name());
    }

    /**
     * The tab must be one of tabButtons, matched by identity; otherwise index reaches the array
     * length and the array access below throws.
     */
    final void selectTab(View tab) {
        for (TabButton t : tabButtons) {
            t.setActive(false);
        }
        int index = 0;
        while (index < tabButtons.length) {
            if (tab == tabButtons[index]) {
                break;
            }
            ++index;
        }

        tabButtons[index].setActive(true);

        // Shows only the hits of the chosen tab's group, so switching tabs swaps the adapter
        // rather than rerunning the search.
        resultList.setAdapter(new TabListAdapter(this, this, getCurrentDictionary(), (ResultGroup) tabResults.get(index), dictionaryManager, DeviceFeatures.isRichListEnabled()));

        currentTabIndex = index;

        FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));

        // The scroll is posted to the handler, so it runs after this method and the adapter change
        // have returned.
        handler.post(new DictionaryScrollToTab(this));
    }

    /**
     * A null field is ignored, which covers calls made before onCreate has built the search input.
     */
    private void hideSoftKeyboard(EditText fld) {
        if (fld == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fld.getWindowToken(), 0); // hide
    }

    // Opens the typed word directly when the dictionary has an exact match for it
    void openExactMatch() {
        // Only acts in DEFAULT mode with non-blank text: it first looks the word up with the last
        // argument false, and only if that hit is not accepted and the settings allow it does it
        // try again with true; a word opens only when DeviceFeatures.isExactMatch accepts the
        // item.
        if (!searchInput.getText().toString().trim().equals("") && searchMode == SearchMode.DEFAULT) {
            WordItem item = getCurrentDictionary().findWord(searchInput.getText().toString(), -1, false);
            if (DeviceFeatures.isExactMatch(item)) {
                onWordSelected(item);
            } else if (AppSettings.getInstance().allowFuzzyMatch()) {
                WordItem fuzzyItem = getCurrentDictionary().findWord(searchInput.getText().toString(), -1, true);
                if (DeviceFeatures.isExactMatch(fuzzyItem)) {
                    onWordSelected(fuzzyItem);
                }
            }
        }
    }

    /**
     * With a null button it falls back to the current tab; nothing happens while tabs are hidden
     * (tabButtons null).
     */
    void scrollToTab(TabButton button) {
        if (tabButtons != null) {
            if (button == null) {
                button = tabButtons[currentTabIndex];
            }
            ((HorizontalScrollView) findViewById(R.id.tabwidget)).requestChildRectangleOnScreen(button,
                    new Rect(0, 0, Math.min(button.getWidth(), findViewById(R.id.tabholderlayout).getWidth()), 0), false);
        }
    }

    /**
     * Because the same runnable is reused, a previous post should be removed first;
     * scheduleSearches does that before calling this.
     */
    private void scheduleSearch(DelayedQuery dq, String query, long delay) {
        dq.query = query;
        handler.postDelayed(dq, delay);
    }

    private void showNoMatch(Dictionary dictionary) {
        // A single group titled with the no_match string, with a count of 1, the dictionary's
        // current list index and the current input text.
        ResultGroup info = new ResultGroup(getString(R.string.no_match), 1, dictionary.getCurrentList(), searchInput.getText().toString());
        List list = new ArrayList(1);
        list.add(info);
        resultList.setAdapter(createAdapter(dictionary, list));
    }

    /**
     * A null item is ignored; modes other than the four pattern modes and FULL_TEXT do nothing.
     */
    final void onWordSelected(WordItem item) {
        if (item != null) {
            switch (searchMode) {
            case WILL_CARD:
            case FUZZY:
            case ANAGRAM:
            case DEFAULT:
                FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));
                // A word without forms opens its article directly; a word with exactly one form
                // opens that form.
                if (!item.hasWordForms()) {
                    DeviceFeatures.openArticle(this, item);
                } else {
                    MorphologyInfo info = item.getMorphology();
                    if (info.forms.length == 1) {
                        DeviceFeatures.openWordForm(this, info.forms[0].word, item.getDictionaryKey(), info.forms[0].listIndex);
                    } else {
                        // Keeps only forms that matchWordForm accepts for the typed word and that
                        // have a list index; for forms [a, b, c] where b and c pass, a chooser
                        // with b and c is shown.
                        ArrayList res = new ArrayList(info.forms.length);
                        Dictionary dictionary = getCurrentDictionary();
                        for (BaseForm mi : info.forms) {
                            if (dictionary.matchWordForm(item.getWord(), mi.word) != 0 && mi.listIndex != -1) {
                                res.add(mi);
                            }
                        }
                        if (res.size() == 1) {
                            DeviceFeatures.openWordForm(this, ((BaseForm) res.get(0)).word, item.getDictionaryKey(), ((BaseForm) res.get(0)).listIndex);
                        } else if (res.size() > 1) {
                            CharSequence[] itemList = new CharSequence[res.size()];
                            for (int i = 0; i < itemList.length; i++) {
                                itemList[i] = ((BaseForm) res.get(i)).word;
                            }
                            new AlertDialog.Builder(this).setItems(itemList, new BaseFormClickListener(this, res, item)).setOnCancelListener(new BaseFormCancelListener(this)).create().show();
                        } else {
                            DeviceFeatures.openWordForm(this, info.forms[0].word, item.getDictionaryKey(), info.forms[0].listIndex);
                        }
                    }
                }
                break;
            case FULL_TEXT:
                // Writing into the search field moves the caret to the end, so the suggestion
                // becomes the new query text.
                if (isSuggestionShown) {
                    searchInput.setText(item.getWord());
                    searchInput.setSelection(searchInput.getText().length());
                } else {
                    // The opened word is the base word when there is one, otherwise the item text;
                    // highlights come from lastQuery.
                    item.setWord(item.getBaseWord() == null ? item.getText() : item.getBaseWord());
                    item.resetPosition();
                    String word;
                    word = item.getWord();
                    item.setHighlights(getCurrentDictionary().getHighlights(lastQuery, word));

                    // For items from a full-text dictionary, each list registered for the item's
                    // language is tried in priority order until one contains the word; notFound
                    // stays true only if all of them miss.
                    if (dictionaryManager.getCollection().getFullTextDictionaryIds().contains(item.getDictionaryId())) {
                        Dictionary dictionary = dictionaryManager.getCollection().getDictionary();
                        int index = dictionary.getCurrentList();
                        // Copied into a LinkedList so that remove() consumes the copy, not the
                        // collection's list; the do-while removes at least once, so this list must
                        // not be empty.
                        LinkedList priorities = new LinkedList(dictionaryManager.getCollection().getListsFor(DeviceFeatures.languageKey(item.getDictionaryInfo().getLanguage().id)));

                        do {
                            Integer dictId = (Integer) priorities.remove();
                            dictionary.selectList(dictId.intValue());
                            item.notFound = dictionary.indexOf(item.getWord()) == -1;
                        } while (item.notFound && !priorities.isEmpty());
                        // Restores the list that was selected before the probing, so the screen
                        // keeps its current list.
                        dictionary.selectList(index);
                    }
                    DeviceFeatures.openArticle(this, item);
                }
                break;
            default:
                break;
            }
        }
    }

    final void performSearch(String query) {
        // The untrimmed text is stored and saved before trimming, so the restored query keeps its
        // spaces.
        FontStore.setQuery(query);
        FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));

        query = query.trim();

        switch (searchMode) {
        case DEFAULT:
            // Leaving the suggestion state resets the dictionary first, so the new search starts
            // from a clean state.
            if (isSuggestionShown) {
                getCurrentDictionary().clearSearch();
                refreshDictionaryState();
                isSuggestionShown = false;
            }
            scheduleSearches(query);
            break;
        case WILL_CARD:
        case FUZZY:
        case ANAGRAM:
            // The pattern modes of the search dialog list the words of the current list that match
            // the whole query.
            Dictionary patterns = getCurrentDictionary();
            patterns.clearSearch();
            // An empty query only clears the search; the list is then rebuilt from the cleared
            // results.
            if (query.length() > 0) {
                if (searchMode == SearchMode.FUZZY) patterns.searchSimilar(query);
                else if (searchMode == SearchMode.ANAGRAM) patterns.searchAnagram(query);
                else patterns.searchWildcard(query);
            }
            // "No match" is shown only for a non-empty query with zero hits; otherwise the list is
            // rebuilt from the results.
            if (query.length() > 0 && patterns.getResultCount() == 0) showNoMatch(patterns);
            else refreshList(true);
            break;
        case FULL_TEXT:
            boolean found;
            if (!TextUtils.isEmpty(query)) {
                List results = dictionaryManager.getCollection().getFullTextLists();
                if (!results.isEmpty()) {
                    isSuggestionShown = false;
                    List dictNames = new ArrayList(results.size());
                    List dictDescriptions = new ArrayList(results.size());
                    found = false;
                    List searchResult = new ArrayList(results.size());
                    Dictionary dictionary = getCurrentDictionary();
                    int index = dictionary.getCurrentList();
                    int settingsHash = dictionary.getDirection();
                    // For a one-way dictionary every full-text list is searched; for a
                    // bidirectional one, lists whose direction differs from the one current at the
                    // start are skipped and add no name.
                    boolean skipHashCheck = !dictionaryController.isBidirectional();
                    dictionary.clearSearch();
                    lastQuery = query;

                    for (Integer priority : (List<Integer>) results) {
                        dictionary.selectList(priority + 1);
                        dictionary.selectList(priority);

                        if (dictionary.getDirection() != settingsHash && !skipHashCheck) {
                            continue;// If settings changed just skip this dictionary
                        }

                        dictNames.add(DeviceFeatures.getListTitle(dictionary));
                        dictDescriptions.add(dictionary.getListInfo().getString(0, 2));

                        // prepareQuery may return null, in which case the raw query is searched.
                        String applyingQuery = dictionary.prepareQuery(query, priority);
                        if (applyingQuery == null) applyingQuery = query;

                        int flag = dictionary.fullTextSearch(applyingQuery);
                        // A result of 0 triggers an extra word-form search on the list; null forms
                        // are logged and that list is skipped.
                        if (flag == 0) {
                            int pos = dictionary.getCurrentList();
                            Object[] list = dictionary.getWordForms(query);
                            if (list == null) {
                                String message = String.format("Word forms can not be null. List index [%d]. Word [%s].", pos, query);
                                Log.wtf("Evrivo", message, new NullPointerException(message));
                                continue;
                            }
                            dictionary.searchWordForms(pos, query, list);
                        }
                    }
                    // The second pass pairs each REGULAR_SEARCH list, in list order, with the next
                    // name from the first pass; cnt advances even for empty lists. With names [A,
                    // B], regular lists 3 and 5, and hits 0 and 7, one tab "B" with 7 hits for
                    // list 5 results.
                    int icount = dictionary.getListCount();
                    int cnt = 0;
                    for (int i = 0; i < icount; i++) {
                        dictionary.selectList(i);
                        if (dictionary.getListInfo().getType() == JNIEngine.eWordListType.REGULAR_SEARCH) {
                            if (dictionary.getResultCount() > 0 && dictNames.size() > cnt) {
                                ResultGroup info = new ResultGroup((String) dictNames.get(cnt), dictionary.getResultCount(), i, query);
                                info.fullText = true;
                                info.listName = (String) dictDescriptions.get(cnt);
                                searchResult.add(info);
                                found = true;
                            }
                            cnt++;
                        }
                    }

                    dictionary.selectList(index);

                    // With no full-text hits, a spelling search offers "did you mean" entries; the
                    // group count is the result count plus one.
                    if (!found) {
                        hideTabs();
                        dictionaryController.reset();
                        dictionary = getCurrentDictionary();
                        dictionary.clearSearch();
                        dictionary.spellSearch(query);
                        int count = dictionary.getResultCount();
                        if (count > 0) {
                            found = true;
                            isSuggestionShown = true;
                            List suggestionList = new ArrayList(1);
                            suggestionList.add(new ResultGroup(getString(R.string.search_did_mean), dictionary.getResultCount() + 1, dictionary.getCurrentList(), query));
                            resultList.setAdapter(createAdapter(dictionary, suggestionList));
                        } else {
                            dictionary.clearSearch();
                            dictionaryController.reset();
                            found = false;
                        }
                        if (found) {
                            resultList.setVisibility(View.VISIBLE);
                            findViewById(R.id.not_found_text).setVisibility(View.GONE);
                        }
                    } else {
                        buildTabs(searchResult);
                        resultList.setVisibility(View.VISIBLE);
                        findViewById(R.id.not_found_text).setVisibility(View.GONE);
                    }
                } else {
                    found = false;
                }
            } else {
                // An empty query clears the search, hides the tabs and shows the not-found text
                // instead of the list.
                getCurrentDictionary().clearSearch();
                hideTabs();
                resultList.setVisibility(View.GONE);
                findViewById(R.id.not_found_text).setVisibility(View.VISIBLE);
                found = false;
            }
            // Every path that ends with found false, including a collection without full-text
            // lists, ends here with the list hidden and the not-found text shown.
            if (!found) {
                getCurrentDictionary().clearSearch();
                hideTabs();
                resultList.setVisibility(View.GONE);
                findViewById(R.id.not_found_text).setVisibility(View.VISIBLE);
            }
        default:
            break;
        }
    }

    /**
     * Needs a non-empty list: an empty one gives a negative separator array size and no
     * tabButtons[0].
     */
    private void buildTabs(List tabs) {
        findViewById(R.id.tabwidget).setVisibility(View.VISIBLE);

        LinearLayout tabwidget = (LinearLayout) (findViewById(R.id.tabholderlayout));
        tabwidget.removeAllViews();

        // Buttons and 1dp x 25dp separators are interleaved, so 3 groups give button, separator,
        // button, separator, button; each button has layout weight 1.
        tabSeparators = new TextView[tabs.size() - 1];
        tabButtons = new TabButton[tabs.size()];
        ResultGroup tabInfo;
        for (int i = 0; i < tabs.size(); i++) {
            tabButtons[i] = new TabButton(getApplicationContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabInfo = (ResultGroup) tabs.get(i);
            tabButtons[i].setText(tabInfo.title);
            tabButtons[i].setListName(tabInfo.listName);
            tabButtons[i].setBackgroundColor(Color.WHITE);
            tabButtons[i].setOnClickListener(new DictionaryTabClickListener(this));
            tabwidget.addView(tabButtons[i], lp);

            if (i < tabs.size() - 1) {
                tabSeparators[i] = new TextView(getApplicationContext());
                tabSeparators[i].setBackgroundColor(Color.parseColor("#8FBAE3"));
                tabSeparators[i].setGravity(Gravity.CENTER_VERTICAL);
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, getResources().getDisplayMetrics());
                tabwidget.addView(tabSeparators[i], new LinearLayout.LayoutParams(width, height));
            }
        }
        // Must be set before selectTab, which reads tabResults by the chosen index.
        tabResults = tabs;

        TabButton tab = null;

        // The tab whose list name equals the saved selected list is preferred; if several match,
        // the last one wins, and with no match the first tab is used.
        for (TabButton t : tabButtons) {
            if (t.getListName().equals(FontStore.getSelectedList())) {
                tab = t;
            }
        }
        if (tab == null) {
            tab = tabButtons[0];
        }

        selectTab(tab);
    }

    final void refreshList(boolean smooth) {
        // With smooth false and an adapter in place, only a data change is signalled; otherwise a
        // fresh WordListAdapter is built from the dictionary's current result count and list.
        BaseWordAdapter adapter = (BaseWordAdapter) resultList.getAdapter();
        if (adapter != null && !smooth) {
            adapter.notifyDataSetChanged();
        } else {
            Dictionary dictionary = getCurrentDictionary();
            resultList.setAdapter(new WordListAdapter(this, this, dictionary, new ResultGroup(null, dictionary.getResultCount(), dictionary.getCurrentList(), searchInput.getText().toString()), DeviceFeatures.isRichListEnabled()));
        }
    }

    private void showKeyboardIfNeeded(EditText fld) {
        if (fld == null) return;
        // The keyboard is only scheduled when the settings enable it; a null field is ignored.
        if (SettingsActivity.isKeyboardEnabled(this)) {
                    scheduleKeyboard();
        }
    }

    final void applyDictionaryMode(ModeItem newMode) {

        // Stores and saves the mode, syncs the popup and icon, and resets the controller before
        // the search is rerun with the current text.
        searchMode = newMode.getMode();

        FontStore.setSearchMode(searchMode);
        FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));

        modeSelector.select(newMode.getMode());

        setSearchIcon(newMode.getIcon());
        refreshDictionaryState();

        // DEFAULT drops any tabs and not-found text and shows the plain list again.
        if (searchMode == SearchMode.DEFAULT) {
            refreshList(true);
            findViewById(R.id.tabwidget).setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            findViewById(R.id.not_found_text).setVisibility(View.GONE);
        }

        performCurrentSearch();
    }

    private void scheduleSearches(String query) {
        // Pending runs are removed first, so fast typing only runs the last query: typing "ca"
        // then "cat" within 200ms runs only "cat", with the search after 200ms and the suggestion
        // runnable after 300ms.
        handler.removeCallbacks(delayedSearch);
        handler.removeCallbacks(delayedSuggest);

        scheduleSearch(delayedSearch, query, 200);
        scheduleSearch(delayedSuggest, query, 300);
    }

    final void setQueryText(String query) {
        // A null query is ignored; outside DEFAULT mode the text is only placed in the field.
        if (query != null) {
            searchInput.setText(query);
            searchInput.setSelection(query.length());

            if (searchMode == SearchMode.DEFAULT)
                scheduleSearches(query);
        }
    }

    final Dictionary getCurrentDictionary() {
        // Synchronized on the activity, so reads of the controller's dictionary are serialized
        // with other code that locks on this object.
        synchronized (this) {
            return dictionaryController.getDictionary();
        }
    }

    // Large screens show the keyboard through the helper, others toggle the soft input
    void showKeyboard() {
        // Screen size values are ordered, so both LARGE and XLARGE take the helper path.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            inputHelper.showKeyboard(searchInput);
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private void refreshDictionaryState() {
        // Resetting the controller discards the current search state; in FULL_TEXT the no-match
        // group is shown as a placeholder until a search runs.
        dictionaryController.reset();
        getCurrentDictionary();

        switch (searchMode) {
        case FULL_TEXT:
            showNoMatch(getCurrentDictionary());
            break;
        default:
            break;
        }
    }

    private void updateDescription() {
        // The accessibility description of the search field is the display name of the
        // dictionary's source language.
        searchInput.setContentDescription(getCurrentDictionary().getArticleKey().getSourceLanguage().displayName);
    }

    private void updateTitle() {
        setTitle(AppSettings.getInstance().getTitle(getCurrentDictionary(), this));
    }


    final void updateFlags() {
        // Uses firstFlag and secondFlag, which onCreate only sets when flags are enabled, so this
        // must not run otherwise.
        ListInfo info = getCurrentDictionary().getListInfo();
        firstFlag.setImageResource(DeviceFeatures.getFlagResource(getResources(), DeviceInfo.fromKey(DeviceFeatures.languageKey(info.getSourceLanguage())).code));
        secondFlag.setImageResource(DeviceFeatures.getFlagResource(getResources(), DeviceInfo.fromKey(DeviceFeatures.languageKey(info.getTargetLanguage())).code));
    }

    private void setupSpeechButton() {
        // Builds a new icon-only popup each time it is called; onResume and dictionary changes
        // call it again, replacing the previous popup.
        ArrayList list = new ArrayList(3);
        list.add(SearchMode.VOICE);
        list.add(SearchMode.GOOGLES);
        list.add(SearchMode.PENREADER);
        InputModeModel mdlVoice = new InputModeModel(this, (SearchMode[]) list.toArray(new SearchMode[list.size()]));

        voiceModeSelector = new ModePopup(this, listSelectButton, mdlVoice);
        voiceModeSelector.setListener(this);
        voiceModeSelector.setIconOnly(true);

        // The button icon follows the first of VOICE, GOOGLES and PENREADER that the model
        // reports; if it reports none, the button keeps its current image.
        if (mdlVoice.getModes().contains(SearchMode.VOICE)) {
            listSelectButton.setImageResource(R.drawable.ic_btn_speak_white);
        } else if (mdlVoice.getModes().contains(SearchMode.GOOGLES)) {
            listSelectButton.setImageResource(R.drawable.ic_btn_googles_white);
        } else if (mdlVoice.getModes().contains(SearchMode.PENREADER)) {
            listSelectButton.setImageResource(R.drawable.ic_btn_penreader_white);
        }
    }

    private boolean isModeActive() {
        // True while either popup is open; onResume then skips showing the keyboard.
        return modeSelector.isShowing() || voiceModeSelector.isShowing();
    }

    private void performCurrentSearch() {
        performSearch(searchInput.getText().toString());
    }

    private void hideTabs() {
        // Clearing the arrays makes scrollToTab a no-op until tabs are built again.
        findViewById(R.id.tabwidget).setVisibility(View.GONE);
        tabButtons = null;
        tabSeparators = null;
    }

    final void focusInput() {
        searchInput.requestFocus();
    }

    private void scheduleKeyboard() {
        // The delay is 1000ms the first time in the process and 500ms after that.
        handler.postDelayed(delayedLoad, isFirstRun ? 1000 : 500);
        isFirstRun = false;
    }

    final void refreshAll() {
        // Resets the dictionary state, restores the saved query into the field and refreshes the
        // title.
        refreshDictionaryState();
        searchInput.setText(FontStore.getQuery());
        updateTitle();
    }

    protected final void onDictionaryChanged(int index, boolean forced) {
        // Only acts for a bidirectional dictionary when switchTo accepts the index; otherwise the
        // call changes nothing.
        if (dictionaryController.isBidirectional() && dictionaryController.switchTo(index)) {
            currentTabIndex = 0;
            FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));

            if (searchMode == SearchMode.FULL_TEXT) {
                showNoMatch(getCurrentDictionary());
            } else {
                refreshList(true);
            }

            // A forced change reruns the search and checks pen input: it stays available only if
            // the language needs no variant file or the file exists with exactly the catalog size;
            // a file even one byte short hides the overlay.
            if (forced) {
                performCurrentSearch();

                if (PenreaderSupport.isSupported(getCurrentDictionary())) {
                    boolean ready = false;
                    CatalogItem penreader = PenReaderInputHandler.findPenReaderInfo(LaunchApplication.getCatalog(), getCurrentDictionary().getArticleKey().getSourceLanguage().isoCode);
                    File file = new File(LaunchApplication.getContext().getFilesDir(), penreader.buildFileName());
                    if ("".equals(penreader.getVariant()) || (file.exists() && file.length() == penreader.getSize())) {
                        ready = true;
                    }
                    if (!ready) {
                        hideOverlay();
                    }

                } else {
                    hideOverlay();
                }
            }

            // The description, title and speech popup are refreshed after every accepted switch,
            // forced or not.
            updateDescription();
            updateTitle();
            setupSpeechButton();
        }
    }

    // Callbacks region

    @Override
    public final void dispatchTouch(MotionEvent event) {
        // Forwards touch events to the result list.
        resultList.dispatchTouchEvent(event);
    }

    @Override
    public final void onResultClicked(ResultItem info, int position) {
        // Posted, so the handling of the click runs after the current callback returns.
        handler.post(new ResultItemRunnable(this, position, info));
    }

    @Override
    public final void onModeChanged(ModeItem mode) {
        switch (mode.getMode()) {
            case DEFAULT:
                applyDictionaryMode(mode);

                break;
            case FULL_TEXT:
                // The lite build shows a purchase dialog instead of switching to full-text mode.
                if (LaunchApplication.isLite()) {
                    BuyDialog.show(this, getString(R.string.full_search_buy), getString(R.string.in_app_buy), new BuyClickListener(this));

                } else {
                    applyDictionaryMode(mode);
                }

                break;
            case ANAGRAM:
            case SPELLING:
            case WILL_CARD:
            case FUZZY:
                // Во всех остальных режимах отображаем диалог с полем ввода
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                new KeyboardHelper(this);

                View title = inflater.inflate(R.layout.custom_title_dialog, null);
                ImageView icon = (ImageView) title.findViewById(R.id.icon);
                icon.setImageDrawable(mode.getIcon());
                builder.setCustomTitle(title);
                View layout = inflater.inflate(R.layout.search_input, null);
                EditText input = (EditText) layout.findViewById(R.id.input_text);
                input.addTextChangedListener(new DialogInputWatcher(this));

                title.findViewById(R.id.info).setOnClickListener(new ModeInfoClickListener(this, input, this, mode));


                builder.setView(layout);
                // В диалоге 2 кнопки:
                builder.setPositiveButton(R.string.search_title, new DialogSearchClickListener(this, input, mode));
                builder.setNegativeButton(R.string.cancel, new DialogCancelClickListener(this, input));
                builder.setOnCancelListener(new DialogDismissListener(this));
                searchDialog = builder.create();
                searchDialog.show();
                // Focus moves to the list and the keyboard is scheduled; BUTTON1 is the positive
                // Search button, which starts disabled.
                resultList.requestFocus();
                scheduleKeyboard();
        	    searchDialog.getButton(AlertDialog.BUTTON1).setEnabled(false);
                // The dialog is prefilled after its watcher is attached, so the watcher also sees
                // the current query with the caret at the end.
                String text = searchInput.getText().toString();
                input.setText(text);
                input.setSelection(text.length());
                break;
            case GOOGLES:
                GooglesLauncher.launch(this, dictionaryManager, true, true);
                break;
            case VOICE:
                // Request code 206 is handled in onActivityResult, which reads the recognized
                // phrases.
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 206);
                break;
            case PENREADER:
                showOverlay();
                break;
            default:
                break;
        }
    }

    public final void hideKeyboard() {
        hideSoftKeyboard(searchInput);
    }

    @Override
    public final void showOverlay() {
        // Hides the keyboard before making the pen panel visible; nothing happens without an
        // available overlay.
        if (overlay != null && overlay.isAvailable()) {
            View tip = overlay.getView();
            hideKeyboard();
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideOverlay() {
        if (overlay != null && overlay.isAvailable()) {
            overlay.hide();
        }
    }

    @Override
    public final boolean isOverlayShown() {
        // False when there is no overlay or it is unavailable.
        return overlay != null && overlay.isAvailable() ? overlay.isOpen() : false;
    }

    @Override
    public final EditText getSearchInput() {
        return searchInput;
    }

    @Override
    public final Dictionary getDictionary() {
        return getCurrentDictionary();
    }

    @Override
    public final void onDirectionChanged() {
        // A direction change reruns the current query against the new direction.
        performCurrentSearch();
    }

    @Override
    public final void refreshAfterChange() {
        Dictionary dictionary = getCurrentDictionary();

        // After refreshing, the dictionary moves to the next list when findNextList returns an
        // index of 0 or more, then a forced change is applied, which only takes effect for
        // bidirectional dictionaries.
        dictionary.refresh();
        int nextIndex = DeviceFeatures.findNextList(dictionary, dictionary.getCurrentList(), null);

        if (nextIndex >= 0)
            dictionary.selectList(nextIndex);

        onDictionaryChanged(dictionary.getCurrentList(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 205 reruns a full-text search from a reset state; other modes ignore it.
        if (requestCode == 205) {
            if (searchMode == SearchMode.FULL_TEXT) {
                refreshDictionaryState();
                performCurrentSearch();
            }
        } else if (requestCode == 206) {
            switch (resultCode) {
            case RESULT_OK:
                ArrayList results;
                // Phrases are read from the "results" extra, falling back to the standard speech
                // results key; with none, nothing changes.
                results = data.getStringArrayListExtra("results");
                if (results == null) {
                    results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                }
                if (results == null || results.isEmpty()) {
                    break;
                }
                // Several phrases open a chooser; a single phrase becomes the query directly.
                if (results.size() > 1) {
                    if (results != null && !results.isEmpty()) {
                        final ArrayList resultsAr = results;

                        new AlertDialog.Builder(this).setItems((CharSequence[]) resultsAr.toArray(new CharSequence[resultsAr.size()]), new VoiceResultClickListener(this, resultsAr)).setOnCancelListener(new VoiceResultCancelListener(this)).create().show();
                    }
                } else {
                    setQueryText((String) results.get(0));
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both popups recompute their layout after a configuration change.
        modeSelector.updateLayout();
        voiceModeSelector.updateLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager and controller are set up first, since most later steps call
        // getCurrentDictionary.
        dictionaryManager = ((LaunchApplication) getApplication()).getDictionaryManager(this);
        DictionaryCollection collection = dictionaryManager.getCollection();
        dictionaryController = new DictionaryController(collection);

        Context context = getApplicationContext();
        inputHelper = new KeyboardHelper(context);

        searchMode = FontStore.getSearchMode();

        // A saved FULL_TEXT mode falls back to DEFAULT, and is saved, when the build is lite or no
        // full-text lists exist.
        if (searchMode == SearchMode.FULL_TEXT && (LaunchApplication.isLite() || dictionaryManager.getCollection().getFullTextLists().isEmpty())) {
            searchMode = SearchMode.DEFAULT;

            FontStore.setSearchMode(searchMode);
            FontStore.save(getSharedPreferences("Settings", MODE_PRIVATE));
        }

        setContentView(R.layout.dictionary_activity);

        findViewById(R.id.tabwidget).setVisibility(View.GONE);
        resultList = (ListView) findViewById(R.id.list);
        resultList.setOnItemClickListener(this);

        registerForContextMenu(resultList);

        SearchBarBuilder builder = new SearchBarBuilder(this);
        builder.setTextWatcher(queryWatcher);
        builder.setListener(new SearchBarListener(this));
        searchInput = builder.build();
        updateTitle();
        resultList.setOnScrollListener(new ListScrollListener(this));

        listSelectButton = (ImageButton) findViewById(R.id.select_list);
        searchSelectButton = (ImageButton) findViewById(R.id.select_search);

        // The pen panel is added to the layout only once and starts invisible.
        if (DeviceFeatures.isPenreaderSupported(this)) {
            if (overlay == null) {
                overlay = new PenreaderPanel(this);
            }
            if (overlay.isAvailable()) {
                View tipView = overlay.getView();
                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.list_layout);
                if (mainLayout.indexOfChild(tipView) == -1) {
                    mainLayout.addView(tipView);
                }
                tipView.setVisibility(View.INVISIBLE);
            }
        }

        SearchMode[] searchModes;
        // FULL_TEXT is offered in the lite build when the catalog allows a demo, and in the full
        // build when full-text lists exist; in lite, choosing it opens the purchase dialog.
        if (LaunchApplication.isLite() ? ProductOption.isDemoFtsAllowed(LaunchApplication.getCatalog()) : !dictionaryManager.getCollection().getFullTextLists().isEmpty()) {
            searchModes = new SearchMode[] {SearchMode.DEFAULT, SearchMode.FULL_TEXT, SearchMode.WILL_CARD, SearchMode.FUZZY, SearchMode.ANAGRAM};
        } else {
            searchModes = new SearchMode[] {SearchMode.DEFAULT, SearchMode.WILL_CARD, SearchMode.FUZZY, SearchMode.ANAGRAM};
        }

        SearchModeModel models =  new SearchModeModel(searchModes);
        modeSelector = new ModePopup(this, searchSelectButton, models);
        modeSelector.setListener(this);
        modeSelector.setIconOnly(false);

        modeSelector.select((SearchMode) models.getModes().get(0));

        setupSpeechButton();
        directionButton = AppSettings.getInstance().useFlags() ?
            findViewById(R.id.change_direction_flags) : findViewById(R.id.change_direction);

        if (AppSettings.getInstance().useFlags()) {
            firstFlag = (ImageView) findViewById(R.id.first_flag);
            secondFlag = (ImageView) findViewById(R.id.second_flag);
            updateFlags();
        }

        // The direction button is shown and wired only for bidirectional dictionaries.
        if (dictionaryController.isBidirectional()) {
            directionButton.setVisibility(View.VISIBLE);
            directionButton.setOnClickListener(new DirectionClickListener(this));
        } else {
            directionButton.setVisibility(View.GONE);
        }

        updateDescription();
        // The popup first selects the first mode, then the restored one; the icon and dictionary
        // state follow the restored mode.
        modeSelector.select(searchMode);
        setSearchIcon(ModePopup.getItem(getResources(), searchMode).getIcon());
        refreshDictionaryState();

        String text = FontStore.getQuery();
        // The saved query is placed in the field after the watcher is attached, so it goes through
        // the same watcher as typed text.
        searchInput.setText(text);
        AppSettings.getInstance().register(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped row's adapter item is treated as a WordItem and handled as a word selection.
        WordItem info = (WordItem) parent.getAdapter().getItem(position);
        onWordSelected(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible pen panel and consumes the key; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlay != null) {
                View view = overlay.getView();
                if (view != null && view.isShown()) {
                    view.setVisibility(View.INVISIBLE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending keyboard display is cancelled so it cannot fire while paused.
        handler.removeCallbacks(delayedLoad);
        hideSoftKeyboard(searchInput);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (searchInput == null) return;

        // The field font follows the stored size but is capped at 20.
        searchInput.setTextSize(Math.min(FontStore.getFontSize(), 20F));

        // Moving the caret to the end and then selecting the whole text lets the next keystroke
        // replace the old query.
        int length = searchInput.getText().length();
        searchInput.setSelection(length);
        searchInput.setSelection(0, length);
        focusInput();

        // The keyboard is shown only when no popup is open and either there is no overlay or its
        // panel is invisible; otherwise an available overlay takes focus.
        if (overlay == null && !isModeActive()) {
            showKeyboardIfNeeded(searchInput);
        } else if (overlay != null && overlay.isAvailable()) {
            if (overlay.getView().getVisibility() == View.INVISIBLE && !isModeActive()) {
                showKeyboardIfNeeded(searchInput);
            } else {
                overlay.getView().requestFocus();
            }
        }

        focusInput();
        // Signals a data change on the current adapter, then resets the controller and rebuilds
        // the speech popup.
        refreshList(false);

        dictionaryController.reset();
        setupSpeechButton();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
}
