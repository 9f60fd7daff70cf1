/*
 * Runs the dictionary word-list screen. It reads the search field and sends each query down a path
 * chosen by `searchType`: headword lookup with spelling fallback, full-text search over every
 * full-text list shown as tabs, or pattern searches (wildcard, similar, anagram, collocations) run
 * through a posted `PendingSearch`. A chosen result is opened as an article, in the translation
 * fragment on tablets or through `ActionLauncher` on phones. Input methods (voice, pen reader,
 * clipboard buffer, camera), a word-of-the-day panel and shake-for-a-random-word also feed that
 * open path. `searchType`, `spellingMode`, `lastQuery`, `searchLists` and `selectedTab` are shared
 * between searching and opening, so a search must set them before its items are opened.
 * `onCreateView` binds the classic-style views, `onActivityCreated` binds toolbar and drawer views
 * from the host activity, and `registerSettings` then wires listeners onto whichever set was
 * bound.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.PenReaderInApp.PenReaderView;
import com.quaridex.container.ActionLauncher;
import com.quaridex.container.BackgroundStyle;
import com.quaridex.container.BillingManager;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.SettingsFragment;
import com.quaridex.container.TextKey;
import com.quaridex.container.TestModeDialog;
import com.quaridex.container.TextProvider;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.dialogs.CommonDialogStringList;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.DebugUtils;
import com.quaridex.container.util.FontLoader;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.ViewVisibility;
import com.torvibex.ActionBarActivity;
import com.shake.detector.ShakeDetector;
import com.shake.detector.ShakeListener;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.SearchStyle;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.PenReaderInputAdapter;
import com.evrivo.core.ResultListener;
import com.evrivo.core.SearchMode;
import com.evrivo.core.SearchOrigin;
import com.evrivo.core.SearchResult;
import com.evrivo.core.WordFinder;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.HeadwordListAdapter;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ListScrollListener;
import com.evrivo.core.adapter.SearchList;
import com.evrivo.core.adapter.SearchListAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.BufferInputHandler;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceCallback;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.morphology.WordForm;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;
import com.evrivo.translation.TranslationViewBase;
import com.evrivo.widget.TabButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the shake listener, result listener, voice callback and pen-reader callback at once, so
 * every external input source ends up in the same search and open methods below.
 */
public class WordsFragmentDictionary extends WordsFragment implements ShakeListener, WordListCallbacks, ResultListener, VoiceCallback, PenReaderCallback
{
  /**
   * Read once per class load in the static block; `focusInput` uses it to lengthen only the first
   * delayed keyboard show and then clears it for the rest of the process.
   */
  private static boolean debugEnabled;
  /**
   * Rebuilt on every setup call from the input handlers whose `isAvailable()` is true, in handler
   * order; `updateMethodIcon` and `onSearchModeSelected` rely on it being current.
   */
  protected LinkedList<InputMode> availableSearchTypes;
  /**
   * The most recent posted pattern search; `cancelPendingWork` removes it from the handler and
   * `onSearchReset` only clears its `active` flag.
   */
  protected PendingSearch pendingSearch;
  private ImageButton methodButton;
  private PenReaderView penReaderView;
  private WordOfDayTask wordOfDayTask;
  private WebView wordOfDayView;
  /**
   * Becomes true the first time the word of the day is shown; until then the first `openWord` or
   * `hideWordOfDay` call shows the panel instead of doing its normal work.
   */
  private boolean wordOfDayShown;
  View rootView;
  public EditText searchInput;
  protected TextWatcher inputWatcher;
  ViewHelper viewHelper;
  /**
   * Query of the last full-text or collocation search; `getWordForms` and `addWordForms` read it
   * later when an item from those results is opened.
   */
  protected String lastQuery;
  /**
   * True while the list holds "did you mean" suggestions from `searchSpelling`; opening an item
   * then fills the search field instead of opening an article.
   */
  protected boolean spellingMode;
  View searchTypeButton;
  protected ImageButton searchButton;
  protected ImageButton clearButton;
  /**
   * Current search mode; every switch in this class branches on it, and `updateSearchState` makes
   * it fall back to HEADWORD when the saved mode is not offered.
   */
  public InputMode searchType;
  protected View searchTypeContainer;
  protected View methodContainer;
  public View emptyView;
  public View progressView;
  WordFinder wordFinder;
  TabButton[] tabButtons;
  private TextView[] tabSeparators;
  private List<SearchList> searchLists;
  /**
   * Index into both `tabButtons` and `searchLists`; the two arrays are built together in
   * `showTabs`, so the same index names a tab and its result list.
   */
  int selectedTab;
  HorizontalScrollView tabScroll;
  private SensorManager sensorManager;
  private ShakeDetector shakeDetector;
  /**
   * Set once an article has been opened; `onResume` re-shows the word of the day only while this
   * is still false.
   */
  boolean itemOpened;
  /**
   * Set after a voice result arrives so the next `focusInput` skips the automatic keyboard once;
   * `focusInput` clears it again.
   */
  private boolean voiceResultPending;
  private Runnable searchRunnable;
  /**
   * A single reusable runnable per search kind. `postSearch` overwrites its query fields before
   * posting, so any earlier post must be removed first, or the old post would run with the new
   * query.
   */
  private DelayedSearch headwordSearch = new DelayedSearch(this, new SearchResultListener(this));
  private DelayedSearch fulltextSearch = new DelayedSearch(this, new SearchQueryListener(this));
  /**
   * Receivers for the string-list dialogs. They are re-attached by tag in `onActivityCreated` so
   * choices made in those dialogs still reach this fragment.
   */
  private final BroadcastReceiver wordListReceiver = new OpenItemReceiver(this);
  private final BroadcastReceiver voiceResultReceiver = new VoiceResultReceiver(this);

  static
  {
    debugEnabled = DebugUtils.isDebugEnabled();
  }

  public WordsFragmentDictionary()
  {
    // The shake fields stay null unless `onAttach` finds shaking enabled by the brand, and every
    // later use checks for null.
    sensorManager = null;
    shakeDetector = null;
    voiceResultPending = false;
    searchRunnable = new ShowKeyboardRunnable(this);
  }

  /**
   * On tablets the word of the day opens as a normal article from the current dictionary by its
   * index. On phones the word list is swapped for an embedded web view that renders the word and
   * is then filled by a new background task.
   */
  private void showCurrentWord()
  {
    WordItem currentWord = TranslationFragment.getWordOfTheDay();
    Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary();
    if (TabletUtils.isTablet())
    {
      showWord(dictionary.createWordItem(null, currentWord.getIndex(), false, true));
    }
    else
    {
      // The list and the word-of-day layout are exclusive on phones; `hideWordOfDay` reverses
      // exactly these two visibility changes.
      rootView.findViewById(R.id.list_of_words).setVisibility(View.GONE);
      rootView.findViewById(R.id.word_day_lay).setVisibility(View.VISIBLE);
      wordOfDayView = (WebView) rootView.findViewById(R.id.wordofday_webview);
      WebSettings settings = wordOfDayView.getSettings();
      settings.setJavaScriptEnabled(true);
      TranslationViewBase view = new WordOfDayView(this, activity, LaunchApplication.getInstance().getOrCreateSession(), wordOfDayView);
      view.setUpWebView();
      view.setWordItem(currentWord);
      // A new task is created on each call, because a started task object cannot be executed a
      // second time.
      wordOfDayTask = new WordOfDayTask(this);
      wordOfDayTask.execute();
    }
  }

  /**
   * Used for the TOOLBAR and DRAWER styles. It builds the text search modes, gathers the available
   * input methods, then decides whether the search button opens a drawer, a popup or nothing. It
   * ends by restoring the saved search type through `updateSearchState`.
   */
  private void setupSearchModes()
  {
    int style = BrandSpecs.getInstance().getSearchStyle(activity);
    DictionaryInfo info = LaunchApplication.getDictionaryInfo();
    LinkedList<InputMode> searchMethods = buildSearchTypes(info);
    VoiceInputHandler.setVoiceCallback(this);
    Collection<InputHandler> inputHandlers = BrandSpecs.getInstance().createInputHandlers(activity, activity.engine, this);
    availableSearchTypes = collectSearchMethods(inputHandlers);
    // In drawer style the input methods are listed in the same drawer as the text modes, so they
    // also count toward the two-choice threshold below.
    if (style == SearchStyle.DRAWER)
    {
      searchMethods.addAll(availableSearchTypes);
    }

    DrawerLayout drawerLayout = activity.getDrawerLayout(1);
    View drawer = activity.getDrawerView(1);
    // The inline search-type row is never used in these styles; choices come from the drawer or
    // the popup.
    searchTypeContainer.setVisibility(View.GONE);

    // With fewer than two choices there is nothing to pick. For example, HEADWORD alone in toolbar
    // style makes the button inert and hides the type indicator, and in drawer style the drawer is
    // locked shut.
    if (searchMethods.size() < 2)
    {
      searchButton.setClickable(false);
      searchButton.setFocusable(false);
      if ((style == SearchStyle.DRAWER) && (drawerLayout != null))
      {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
      else if (style == SearchStyle.TOOLBAR)
      {
        searchTypeButton.setVisibility(View.GONE);
      }
    }
    else if ((style == SearchStyle.DRAWER) && (drawerLayout != null) && (drawer != null))
    {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      drawerLayout.setDrawerListener(new SearchDrawerListener(this, drawerLayout, drawer, searchMethods, info, inputHandlers));
      searchButton.setOnClickListener(new SearchDrawerToggle(this, drawerLayout, drawer));
    }
    else if (style == SearchStyle.TOOLBAR)
    {
      searchButton.setOnClickListener(new SearchTypeClickListener(this, searchMethods, info, inputHandlers));
    }

    // In toolbar style a separate method button exists, bound in `onActivityCreated`, for voice
    // and the other input methods, independent of the search-type choice.
    if (style == SearchStyle.TOOLBAR)
    {
      Activity hostActivity = getActivity();
      View methodC = hostActivity.findViewById(R.id.methodc);

      if (availableSearchTypes.isEmpty())
      {
        methodC.setVisibility(View.GONE);
      }
      else
      {
        methodC.setVisibility(View.VISIBLE);
        // The small type indicator next to the method button is hidden when one method is all
        // there is, since a tap then launches that method directly.
        boolean onlyOne = availableSearchTypes.size() == 1;
        hostActivity.findViewById(R.id.methodt).setVisibility(onlyOne ? View.GONE : View.VISIBLE);

        if (onlyOne)
        {
          // The icon choice runs in order: the only method, else voice, else pen reader. With only
          // BUFFER and GOGGLES available the button keeps whatever icon it had.
          methodButton.setImageResource(availableSearchTypes.get(0).iconRes);
        }
        else if (availableSearchTypes.contains(InputMode.VOICE))
        {
          methodButton.setImageResource(InputMode.VOICE.iconRes);
        }
        else if (availableSearchTypes.contains(InputMode.PENREADER))
        {
          methodButton.setImageResource(InputMode.PENREADER.iconRes);
        }

        methodButton.setOnClickListener(new ToolbarMethodButtonListener(this, onlyOne, inputHandlers, info));
      }
    }

    updateSearchState(info);
  }

  /**
   * Used for the CLASSIC style, where the method button lives in the fragment's own layout. It
   * rebuilds the available input methods and sets the button's icon, its indicator and its
   * visibility for the current search type.
   */
  private void setupMethodButton()
  {
    VoiceInputHandler.setVoiceCallback(this);
    Collection<InputHandler> inputHandlers = BrandSpecs.getInstance().createInputHandlers(activity, activity.engine, this);
    availableSearchTypes = collectSearchMethods(inputHandlers);
    View methodC = getView().findViewById(R.id.methodc);

    if (availableSearchTypes.isEmpty())
    {
      methodContainer.setVisibility(View.GONE);
      methodC.setVisibility(View.GONE);
    }
    else
    {
      // `single` is true only when voice is the sole method, for example [VOICE]. With [PENREADER]
      // alone the indicator stays visible.
      boolean single = (availableSearchTypes.size() == 1) && availableSearchTypes.contains(InputMode.VOICE);
      methodContainer.findViewById(R.id.methodt).setVisibility(single ? View.GONE : View.VISIBLE);
      // The icon priority is voice, then pen reader, then buffer, then camera; the first available
      // one is shown.
      if (availableSearchTypes.contains(InputMode.VOICE))
      {
        methodButton.setImageResource(InputMode.VOICE.iconRes);
      }
      else if (availableSearchTypes.contains(InputMode.PENREADER))
      {
        methodButton.setImageResource(InputMode.PENREADER.iconRes);
      }
      else if (availableSearchTypes.contains(InputMode.BUFFER))
      {
        methodButton.setImageResource(InputMode.BUFFER.iconRes);
      }
      else if (availableSearchTypes.contains(InputMode.GOGGLES))
      {
        methodButton.setImageResource(InputMode.GOGGLES.iconRes);
      }
      methodButton.setOnClickListener(new VoiceSearchClickListener(this, single, inputHandlers));
      // The method controls are hidden in CONTENTS mode, where typed input is not used for
      // searching.
      methodContainer.setVisibility(searchType != InputMode.CONTENTS ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Keeps the method icon in step with pen-reader visibility. With voice and pen reader both
   * available, the icon is the pen reader while its panel is shown and voice otherwise. With the
   * pen reader and no voice it is always the pen reader. It does nothing when no method button was
   * bound, as in drawer style.
   */
  void updateMethodIcon()
  {
    if (methodButton == null)
    {
      return;
    }

    if (((availableSearchTypes.contains(InputMode.PENREADER)) && (isPenReaderVisible()))
            || ((availableSearchTypes.contains(InputMode.PENREADER)) && (!availableSearchTypes.contains(InputMode.VOICE))))
    {
      methodButton.setImageResource(InputMode.PENREADER.iconRes);
    }
    else if (availableSearchTypes.contains(InputMode.VOICE))
    {
      methodButton.setImageResource(InputMode.VOICE.iconRes);
    }
    else if (availableSearchTypes.contains(InputMode.BUFFER))
    {
      methodButton.setImageResource(InputMode.BUFFER.iconRes);
    }
  }

  /**
   * Builds the popup helper anchored at `container` and configures it with the mode list; the
   * current mode is marked only if it appears in `types`.
   */
  ViewHelper createViewHelper(View container, LinkedList<InputMode> types, DictionaryInfo info,
                                      Collection<InputHandler> handlers)
  {
    ViewHelper helper = new ViewHelper(activity, container, searchInput);
    helper = helper.withConfig(createSearchAdapter(types, info, handlers));
    return helper;
  }

  ViewHelper createSearchTypeHelper(LinkedList<InputMode> types, DictionaryInfo info)
  {
    // The type popup passes no input handlers, so choosing from it can only change the text search
    // mode.
    return createViewHelper((View) searchTypeButton.getParent(), types, info, new ArrayList<InputHandler>(0));
  }

  ViewHelper createMethodHelper(LinkedList<InputMode> types, Collection<InputHandler> handlers)
  {
    // The method popup passes no dictionary info; `FULLTEXT` never reaches it in practice, so the
    // demo purchase check that needs info is not used on this path.
    return createViewHelper(methodContainer, types, null, handlers);
  }

  /**
   * Finds `searchType` among `types` to mark as current, and leaves it null when the list does not
   * contain it. The click listener gets `info` and the handlers so that a choice can reach
   * `onSearchModeSelected`.
   */
  private TramListConfig createSearchAdapter(List<InputMode> types, DictionaryInfo info,
                                             Collection<InputHandler> handlers)
  {
    InputMode current = null;

    for (InputMode type : types)
    {
      if (type == searchType)
      {
        current = type;
      }
    }

    return new TramListConfig(current, types.toArray(new InputMode[types.size()]), new DictionaryActionListener(this, info, handlers));
  }

  /**
   * Asks the brand to map a full-text hit to an entry in the article list; `openWord` treats a
   * null return as an unresolved word.
   */
  private WordItem resolveWordItem(WordItem item, int index)
  {
    return BrandSpecs.getInstance().findMatchingItem(activity.engine.getDictionarySet(), item, index, activity.engine);
  }

  /**
   * Only handlers that report themselves available contribute a mode, so an unusable input method
   * never appears as a choice.
   */
  private static LinkedList<InputMode> collectSearchMethods(Collection<InputHandler> inputHandlers)
  {
    LinkedList<InputMode> availableSearchTypes = new LinkedList<InputMode>();

    for (InputHandler inputHandler : inputHandlers)
    {
      if (inputHandler.isAvailable())
      {
        availableSearchTypes.add(inputHandler.getInputMode());
      }
    }

    return availableSearchTypes;
  }

  /**
   * Marks the clicked tab active and rebinds the list to that tab's full-text results. It then
   * loads the first item, saves the settings and posts a list-ready task. `clickedView` must be
   * one of `tabButtons`; the loop stops at the first identical reference.
   */
  void selectTab(View clickedView)
  {
    for (TabButton button : tabButtons)
    {
      button.setActive(false);
    }

    selectedTab = 0;

    while ((selectedTab < tabButtons.length) && (clickedView != tabButtons[selectedTab]))
    {
      selectedTab++;
    }

    tabButtons[selectedTab].setActive(true);
    Dictionary dictionary = getDictionary();
    SearchList selectedList = searchLists.get(selectedTab);
    // A fresh adapter is built over the tab's `SearchList` each time, marked as a full-text result
    // so that later clicks and highlighting treat it as one.
    SearchListAdapter adapter = new BuyAwareWordsListAdapter(this, activity, dictionary, selectedList, activity.engine);
    adapter.setSearchKind(SearchMode.FulltextSearch);
    wordList.setAdapter(adapter);
    // Loads position 0 of the new results so the first hit of the tab is what gets shown.
    loadWordItem(0, true, true, true);
    AppPreferences.saveSettings(activity);
    handler.post(new ListReadyRunnable(this));
  }

  /**
   * Opens the highlighted row of the current list. It switches the current dictionary to list 0
   * first, so the row's index is resolved against that list.
   */
  private void openSelectedItem()
  {
    if (wordList.getCount() != 0)
    {
      int position = wordList.getSelectedPosition();
      WordItem item = (WordItem) wordList.getAdapter().getItem(position);
      Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary();
      dictionary.selectList(0);

      if (item != null)
      {
        showWord(dictionary.createWordItem(null, item.getIndex(), false, true));
      }
    }
  }

  /**
   * Handles a choice from the mode drawer or popup. Text modes change `searchType` and raise the
   * keyboard. Input-method modes launch the matching handler, and nothing happens when no handler
   * has that mode. Full-text search in a demo that promises it opens a purchase dialog instead.
   */
  void onSearchModeSelected(InputMode mode, DictionaryInfo info, Collection<InputHandler> inputHandlers)
  {
    // Any mode choice first takes down the word of the day. If it was never shown, `hideWordOfDay`
    // shows it once instead.
    if (BrandSpecs.getInstance().isWordOfDayEnabled())
    {
      hideWordOfDay();
    }

    switch (mode)
    {
      case FULLTEXT:
        // This is the only point where a demo user choosing full-text search is sent to the
        // purchase dialog; `searchType` is left unchanged.
        if (LaunchApplication.isDemo() && ProductOption.isPromiseFtsInDemo(info))
        {
          DialogUtils.showCustomButtonDialog(activity,
                  getString(R.string.full_search_buy),
                  getString(R.string.in_app_buy),
                  new FullSearchPurchaseListener(this, info));
          break;
        }

        setSearchType(mode);
        showKeyboard();
        break;
      case HEADWORD:
      case WILDCARD:
      case SIMILAR:
      case ANAGRAM:
        setSearchType(mode);
        showKeyboard();
        break;
      case VOICE:
      case PENREADER:
      case BUFFER:
      case GOGGLES:
      {
        // The first handler with the chosen mode wins; a mode with no handler makes the whole
        // choice a no-op.
        InputHandler selected = null;

        for (InputHandler inputHandler : inputHandlers)
        {
          if (inputHandler.getInputMode() == mode)
          {
            selected = inputHandler;
            break;
          }
        }

        if (selected == null)
        {
          return;
        }

        if (mode == InputMode.VOICE)
        {
          // Voice input replaces the pen reader panel
          for (InputHandler inputHandler : inputHandlers)
          {
            if (inputHandler.getInputMode() == InputMode.PENREADER)
            {
              hidePenReader();
              break;
            }
          }
        }
        else if (selected.getInputMode() == InputMode.BUFFER)
        {
          // The analytics event is sent only for the clipboard buffer; the other input methods
          // launch without one.
          LaunchApplication.getInstance().getEvrivoService().sendEvent("INPUT_METHOD_CLIPBOARD", null);
        }

        selected.launch();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Scrolls the tab strip so that `button`, or the selected tab when null is passed, comes into
   * view. It does nothing once `hideTabs` has cleared the array.
   */
  void scrollToTab(TabButton button)
  {
    if (tabButtons != null)
    {
      if (button == null)
      {
        button = tabButtons[selectedTab];
      }

      // The requested rectangle has zero height and a width capped at the holder's width. For
      // example, a 300 px tab in a 240 px strip asks for a rect 240 px wide, so its start stays
      // visible. Passing false scrolls smoothly instead of jumping.
      tabScroll.requestChildRectangleOnScreen(button,
              new Rect(0, 0, Math.min(button.getWidth(), tabScroll.findViewById(R.id.tabh).getWidth()), 0),
              false);
    }
  }

  /**
   * Loads the query into the reusable search runnable and either posts it with a delay or runs it
   * right away on the calling thread. Callers remove any earlier post of the same runnable first.
   */
  private void postSearch(DelayedSearch search, String query, Integer listIndex, long delay, boolean allowEmpty)
  {
    search.query = query;
    search.listIndex = listIndex;
    search.allowEmpty = allowEmpty;

    // A delay of 0, or a negative one, runs the search at once; `searchHeadword` relies on this
    // when the list adapter was just replaced.
    if (delay > 0)
    {
      handler.postDelayed(search, delay);
    }
    else
    {
      search.run();
    }
  }

  /**
   * Replaces the tab strip with one tab per full-text result list, with a 1 dp by 20 dp separator
   * between neighbours, and selects the tab whose list name was saved last. `dictionaryLists` must
   * hold at least one list; `searchFulltext` only calls this when results are non-empty.
   */
  private void showTabs(List<SearchList> dictionaryLists)
  {
    tabScroll.setVisibility(View.VISIBLE);
    // The strip's content description holds the tab count and each tab's holds its index, for
    // example "3" on the strip and "0", "1", "2" on the tabs.
    tabScroll.setContentDescription(String.valueOf(dictionaryLists.size()));
    LinearLayout tabsHolder = (LinearLayout) tabScroll.findViewById(R.id.tabh);
    tabsHolder.removeAllViews();

    // There is one separator fewer than tabs: three lists give three tabs and two separators.
    tabSeparators = new TextView[dictionaryLists.size() - 1];
    tabButtons = new TabButton[dictionaryLists.size()];

    for (int i = 0; i < dictionaryLists.size(); i++)
    {
      LinearLayout.LayoutParams eLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      TabButton tabButton = tabButtons[i] = new TabButton(activity.getApplicationContext());
      tabButton.setTransformationMethod(null);
      SearchList dictionaryList = dictionaryLists.get(i);
      tabButton.setText(dictionaryList.name);
      tabButton.setAllCaps(false);
      tabButton.setContentDescription(String.valueOf(i));
      tabButton.setListName(dictionaryList.name);
      tabButton.setOnClickListener(new TabClickListener(this));
      tabsHolder.addView(tabButton, eLayoutParams);

      // A separator follows every tab except the last.
      if (i < dictionaryLists.size() - 1)
      {
        LinearLayout.LayoutParams separatorLayoutParams =
            new LinearLayout.LayoutParams(TabletUtils.dpToPx(1), TabletUtils.dpToPx(20));
        TextView separatorView = tabSeparators[i] = new TextView(activity.getApplicationContext());
        separatorView.setBackgroundColor(getResources().getColor(R.color.fts_tab_sep));
        separatorView.setGravity(Gravity.CENTER_VERTICAL);
        tabsHolder.addView(separatorView, separatorLayoutParams);
      }
    }

    // `searchLists` must be assigned before `selectTab` below, because `selectTab` reads the list
    // at the chosen index.
    searchLists = dictionaryLists;
    String selectedListName = AppPreferences.getSelectedListName(activity);
    TabButton selectedTabButton = null;

    for (TabButton tabButton : tabButtons)
    {
      if (tabButton.getListName().equals(selectedListName))
      {
        selectedTabButton = tabButton;
        break;
      }
    }

    // When no tab matches the saved list name, for example after a search that found hits in other
    // languages only, the first tab is selected.
    if (selectedTabButton == null)
    {
      selectedTabButton = tabButtons[0];
    }

    selectTab(selectedTabButton);
  }

  /**
   * Opens the test-mode dialog when the input equals the special code, ignoring case, and clears
   * the field. A true return tells the caller the text was consumed and must not be searched.
   */
  boolean handleTestMode(String text)
  {
    if (!"*#testmode#".equalsIgnoreCase(text))
    {
      return false;
    }

    searchInput.setText("");
    new TestModeDialog(activity).show();
    return true;
  }

  /**
   * Reports whether the first word form of a forms lookup equals the query exactly. Any failure,
   * such as a null result or an empty forms array, is treated as a match. With a null result,
   * `findHeadwordMatch` therefore accepts an exact headword hit.
   */
  private static boolean matchesHeadword(String query, SearchResult result)
  {
    try
    {
      return result.forms[0].word.equals(query);
    }
    catch (Exception e)
    {
      return true;
    }
  }

  /**
   * Finds a word item for the query across the dictionary. `allowEmpty` is passed through to the
   * lookup, and a valid hit is opened as though it were clicked.
   */
  private boolean lookupWord(String query, boolean allowEmpty)
  {
    WordItem item = getDictionary().findWordItem(query, -1, allowEmpty);

    if (WordItem.isValid(item))
    {
      openWord(item, true);
      return true;
    }

    return false;
  }

  /**
   * Runs a full-text search in every full-text list of the current direction, or of all directions
   * when switching is not possible. Each list with hits becomes one tab. When no list has hits,
   * spelling suggestions are tried if the brand allows. If nothing is found the empty state is
   * shown, and an empty query goes straight there.
   */
  void searchFulltext(String query)
  {
    boolean found = false;
    Dictionary dictionary = getDictionary();

    if (!TextUtils.isEmpty(query))
    {
      LaunchApplication.getInstance().getEvrivoService().sendEvent("SEARCH_REQUEST", "FULLTEXT_SEARCH_REQUEST");
      // The loop below calls `selectList` on the shared current dictionary, so its state is saved
      // first and restored after the loop. The user's list selection survives the search.
      List<Integer> fulltextLists = activity.engine.getDictionarySet().getFulltextLists();

      if (!fulltextLists.isEmpty())
      {
        spellingMode = false;
        DictionaryState state = DictionaryState.save(dictionary);
        dictionary.clearSearch();
        lastQuery = query;
        LinkedList<SearchList> results = new LinkedList<SearchList>();
        HashMap<Integer, Pair<String, HashSet<String>>> preparedQueries = new HashMap<Integer, Pair<String, HashSet<String>>>();
        HashMap<Integer, Object[]> wordForms = new HashMap<Integer, Object[]>();
        int direction = dictionary.getDirection();
        // Example: the current direction is 0 and lists A (direction 0), B (direction 1) and C
        // (direction 0) exist. When switching is possible, only A and C are searched. When it is
        // not, all three are.
        boolean allDirections = !activity.engineState.canSwitch();

        for (Integer listId : fulltextLists)
        {
          dictionary.selectList(listId.intValue());
          int listDirection = dictionary.getDirection();

          // When the direction can be switched, only lists of the current direction are searched
          if (listDirection != direction && !allDirections)
          {
            continue;
          }

          String title = BrandSpecs.getInstance().getLanguageName(dictionary, (Context) activity);
          String subtitle = dictionary.getLanguages().getString(0, 2);
          int listIndex = dictionary.getListIndex();
          String preparedQuery;

          // The prepared query and its highlight words are cached per direction, so in the example
          // above C reuses A's prepared query instead of preparing it again.
          if (preparedQueries.containsKey(listDirection))
          {
            preparedQuery = preparedQueries.get(listDirection).first;
          }
          else
          {
            HashSet<String> words = new HashSet<String>();
            // The last argument is true when the list has no morphology, so lists without it get a
            // plain preparation; `words` is filled with the words used later for highlighting.
            preparedQuery = dictionary.prepareQuery(query, listId.intValue(), !dictionary.hasMorphology(listId), words);
            preparedQueries.put(listDirection, new Pair<String, HashSet<String>>(preparedQuery, words));
          }

          // A null preparation falls back to the raw query, so the search still runs.
          if (preparedQuery == null)
          {
            preparedQuery = query;
          }

          // A return of 0 is taken as success, and a list becomes a tab only when the search left
          // words in it. Lists with no hits produce no tab.
          if (dictionary.searchFulltext(preparedQuery) == 0 && dictionary.getWordCount() > 0)
          {
            // With grouped search the results are read from the group list of the current list.
            // When there is no group list, an error is logged and the current list is kept.
            if (BrandSpecs.getInstance().isGroupedSearch())
            {
              BrandSpecs.getInstance().prepareGroupedSearch(dictionary);
              int currentList = dictionary.getListIndex();
              int groupList = dictionary.getGroupList(currentList);

              if (groupList < 0)
              {
                Log.e("shdd", "Can't group search list results for search list " + currentList);
                dictionary.selectList(currentList);
              }
              else
              {
                dictionary.selectList(groupList);
              }
            }

            // Word forms are cached per direction in the same way as prepared queries. A null
            // forms result is logged as a failure with a stack trace, and the tab is still added
            // without applying forms.
            if (BrandSpecs.getInstance().isWordFormsSearch())
            {
              Object[] forms;

              if (wordForms.containsKey(listDirection))
              {
                forms = wordForms.get(listDirection);
              }
              else
              {
                forms = dictionary.getWordForms(query, !dictionary.hasMorphology(listId));
                wordForms.put(listDirection, forms);
              }

              if (forms != null)
              {
                dictionary.applyWordForms(dictionary.getListIndex(), query, forms, BrandSpecs.getInstance().getWordFormsMode());
              }
              else
              {
                String message = String.format(Locale.US,
                        "Word forms can not be null. List index [%d]. Word [%s].",
                        Integer.valueOf(dictionary.getListIndex()), query);
                Log.wtf(LaunchApplication.getInstance().getPackageName(), message, new NullPointerException(message));
              }
            }

            // The row count is capped at 200: 350 hits show 200 rows. The tab keeps `listIndex`
            // from before grouping, while the constructor receives the index after grouping.
            SearchList searchList = new SearchList(title, Math.min(200, dictionary.getWordCount()),
                    dictionary.getListIndex(), query,
                    dictionary.collectHighlightWords(query, preparedQueries.get(Integer.valueOf(listDirection)).second));
            searchList.subtitle = subtitle;
            searchList.setListIndex(Integer.valueOf(listIndex));
            searchList.fulltext = true;
            results.add(searchList);
          }
        }

        // The restore must come after the loop and before any UI change, so that `showTabs` and
        // the spelling fallback see the dictionary as the user left it.
        state.restore();
        found = !results.isEmpty();

        if (found)
        {
          showTabs(results);
        }
        else if (BrandSpecs.getInstance().isSpellingFallback())
        {
          // The spelling fallback runs on the restored current dictionary. When it succeeds, tabs
          // are removed and any open translation is closed, since the list now holds suggestions
          // rather than articles.
          found = searchSpelling(query, getDictionary());

          if (found)
          {
            hideTabs();

            if (activity.translationFragment != null)
            {
              activity.translationFragment.closeTranslation();
            }
          }
        }

        if (found)
        {
          wordList.getContainer().setVisibility(View.VISIBLE);
          emptyView.setVisibility(View.GONE);
        }
      }
    }

    // This is reached for an empty query, for no full-text lists, and for searches that found
    // neither hits nor suggestions. The search is cleared so the dictionary holds no leftover
    // results.
    if (!found)
    {
      dictionary.clearSearch();
      showEmptyState(query);
    }
  }

  /**
   * Adds the brand's extra highlight words to an item only if it already has a highlight set and
   * the dictionary confirms that the item's word is a form of the query.
   */
  private void addWordForms(WordItem item, String query)
  {
    if ((item.getHighlightWords() != null) && (getDictionary().hasWordForms(query, item.getWord(), item.getHighlightWords())))
    {
      item.getHighlightWords().addAll(BrandSpecs.getInstance().getExtraHighlightWords());
    }
  }

  /**
   * Switches the engine to `dictionaryState` and returns false, changing nothing, when switching
   * is not possible or fails. On success it saves the settings, rebuilds the headword list when
   * needed, refreshes the activity, updates the hint, hides the pen reader when the new dictionary
   * cannot use it, and re-runs input-method setup.
   */
  boolean selectDictionary(int dictionaryState)
  {
    if (!activity.engineState.canSwitch() || !activity.engineState.switchTo(dictionaryState))
    {
      return false;
    }

    AppPreferences.saveSettings(activity);

    // Only HEADWORD and CONTENTS show the dictionary's own word list; the other modes keep their
    // result adapters until the search is run again.
    if (Arrays.asList(InputMode.HEADWORD, InputMode.CONTENTS).contains(searchType))
    {
      wordList.setAdapter(createHeadwordAdapter(activity, getDictionary()));
    }

    onActivityRefresh();

    updateSearchHint();

    // The pen reader stays visible only when the new dictionary is supported and its recognition
    // data is ready; in every other case it is hidden.
    if (PenReaderInputHandler.isSupportedByPenReader(getDictionary()))
    {
      Dictionary dictionary = getDictionary();
      String dictionaryFullpath = dictionary.getDescriptor().getHeader().path;

      if (!PenReaderInputHandler.isDataReady(PenReaderInputHandler.findPenReaderInfo(LaunchApplication.getDictionaryInfo(), dictionaryFullpath)))
      {
        hidePenReader();
      }
    }
    else
    {
      hidePenReader();
    }

    // The set of available input methods can depend on the dictionary, so the method controls are
    // rebuilt after each switch.
    onInputMethodsChanged();
    return true;
  }

  /**
   * Returns the brand's search modes without FULLTEXT when full-text search cannot run. A demo
   * that promises full-text search keeps FULLTEXT in the list whether or not it can run, so
   * choosing it leads to the purchase dialog.
   */
  private LinkedList<InputMode> buildSearchTypes(DictionaryInfo info)
  {
    boolean fulltextSupported = true;

    // Outside that promise case, FULLTEXT is removed when there are no full-text lists, or when in
    // a demo the product option does not allow full-text search.
    if (!LaunchApplication.isDemo() || !ProductOption.isPromiseFtsInDemo(info))
    {
      if (activity.engine.getDictionarySet().getFulltextLists().size() <= 0)
      {
        fulltextSupported = false;
      }

      if (fulltextSupported && LaunchApplication.isDemo())
      {
        fulltextSupported = ProductOption.isDemoFtsAllowed(info);
      }
    }

    LinkedList<InputMode> searchTypes = new LinkedList<InputMode>(BrandSpecs.getInstance().getSearchModes(activity));

    if (!fulltextSupported)
    {
      searchTypes.remove(InputMode.FULLTEXT);
    }

    return searchTypes;
  }

  /**
   * Puts a non-empty query into the field and selects all of it; null or empty input leaves the
   * field unchanged.
   */
  void setQuery(String query)
  {
    if (!TextUtils.isEmpty(query))
    {
      searchInput.setText(query);
      selectInputText();
    }
  }

  private boolean markItemOpened()
  {
    itemOpened = true;
    return true;
  }

  /**
   * Only headword adapters carry a highlight; with any other adapter, or none, nothing happens.
   */
  void clearHighlight()
  {
    if ((getListAdapter() != null) && (getListAdapter() instanceof HeadwordListAdapter))
    {
      ((HeadwordListAdapter) getListAdapter()).clearHighlight();
    }
  }

  /**
   * Shows the list and hides the empty view, the progress view and the full-text tabs, which are
   * used only for full-text results.
   */
  protected void showResultsList()
  {
    wordList.getContainer().setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
    tabScroll.setVisibility(View.GONE);
  }

  /**
   * Opens a random word from the first list whose source language matches the current dictionary's
   * source language. The index is drawn from 0 up to one less than the word count. Nothing happens
   * when the engine, the dictionary set or a matching list is missing.
   */
  @Override
  public final void onShake()
  {
    if ((activity != null) && (activity.engine != null))
    {
      int language = activity.engine.getCurrentDictionary().getLanguages().getSourceLanguage();
      DictionarySet dictionarySet = activity.engine.getDictionarySet();
      int dictId = -1;

      if (dictionarySet != null)
      {
        List<Integer> ids = dictionarySet.getListsForLanguage(language);

        if ((ids != null) && (ids.size() > 0))
        {
          dictId = ids.get(0);
        }
      }

      if (dictId >= 0)
      {
        Dictionary dictionary = activity.engine.getDictionary(dictId);
        int count = dictionary.getWordCount();
        showWord(dictionary.createWordItem(null, new Random().nextInt(count), false, true));

        // On phones the detector is stopped after one shake, since the article opens on top of
        // this screen; `onResume` starts it again.
        if (!TabletUtils.isTablet())
        {
          if (shakeDetector != null)
          {
            shakeDetector.stop();
          }
        }
      }
    }
  }

  /**
   * Only a posted full-text search is removed; a full-text search that is already running is not
   * stopped.
   */
  protected final void cancelFulltextSearch()
  {
    handler.removeCallbacks(fulltextSearch);
  }

  /**
   * Setting `tabButtons` to null is what makes `scrollToTab` a no-op until the next `showTabs`.
   */
  protected final void hideTabs()
  {
    tabScroll.setVisibility(View.GONE);
    tabButtons = null;
    tabSeparators = null;
  }

  /**
   * Puts the cursor at the end, then selects the whole text, so typing replaces the old query. It
   * also sets the field's accessibility description to the title of the current dictionary.
   */
  protected final void selectInputText()
  {
    if (searchInput != null)
    {
      int searchInputTextLength = searchInput.getText().length();
      searchInput.setSelection(searchInputTextLength);
      searchInput.setSelection(0, searchInputTextLength);
      Dictionary dictionary = getDictionary();
      searchInput.setContentDescription(dictionary.getDescriptor().getHeader().title);
    }
  }

  public Dictionary getDictionary()
  {
    return activity.engineState.getDictionary();
  }

  public final boolean isPenReaderVisible()
  {
    return (penReaderView != null) && (penReaderView.getVisibility() == View.VISIBLE);
  }

  /**
   * TOOLBAR and DRAWER styles rebuild the whole mode setup, while the classic style only rebuilds
   * its method button.
   */
  @Override
  public final void onInputMethodsChanged()
  {
    int searchMode = BrandSpecs.getInstance().getSearchStyle(activity);

    if ((searchMode == SearchStyle.TOOLBAR) || (searchMode == SearchStyle.DRAWER))
    {
      setupSearchModes();
    }
    else
    {
      setupMethodButton();
    }
  }

  public final DictionaryController getEngine()
  {
    return activity.engine;
  }

  protected final TranslationFragment getTranslationFragment()
  {
    return activity.translationFragment;
  }

  /**
   * Headword adapters cover the whole current list, from its list index and full word count.
   */
  protected WordListAdapter createHeadwordAdapter(ActionBarActivity activity, Dictionary dictionary)
  {
    return new ResultsAdapter(this, activity, dictionary, dictionary.getListIndex(), dictionary.getWordCount(), resultsAdapterOption());
  }

  protected WordListAdapter createDictionaryAdapter(Dictionary dictionary)
  {
    return new DictionaryListAdapter(this, activity, dictionary, dictionary.getListIndex(), dictionary.getWordCount(), dictionaryAdapterOption());
  }

  protected final SearchListAdapter createSearchListAdapter(Dictionary dictionary, List<SearchList> dictionaryList)
  {
    return new WordsListAdapter(this, activity, dictionary, dictionaryList, activity.engine);
  }

  /**
   * A pen-reader change is handled like any other change in input methods.
   */
  @Override
  public final void updatePenReader()
  {
    onInputMethodsChanged();
  }

  /**
   * Shows the pen-reader panel and hides the soft keyboard. A touch listener is installed on the
   * field while the panel is up. Without a pen-reader view, as when the reader is not installed,
   * nothing happens.
   */
  @Override
  public final void showPenReader()
  {
    if (penReaderView != null)
    {
      penReaderView.setVisibility(View.VISIBLE);
      searchInput.setOnTouchListener(new PenReaderTouchListener(this));
      NetworkUtils.hideKeyboard(searchInput);
    }
  }

  /**
   * Fills an expandable list with the search modes under one group, opened by default. The
   * group-click listener and the child-click listener take over from the default expand and
   * collapse behaviour.
   */
  final void setupSearchModeList(ExpandableListView expandableListView,
                final List<InputMode> inputModes, final DictionaryInfo info,
                final Collection<InputHandler> inputHandlers, TramActionListener listener)
  {
    TramListAdapter results = new TramListAdapter(activity, createSearchAdapter(inputModes, info, inputHandlers), searchInput, listener);
    expandableListView.setAdapter(new SearchModesAdapter(this, results));
    expandableListView.expandGroup(0);
    expandableListView.setOnGroupClickListener(new SearchModeGroupClickListener(this));

    expandableListView.setOnChildClickListener(new ExpandableChildClickListener(this, results));
  }

  /**
   * Restores the saved search type. It falls back to HEADWORD, and saves that, when the saved type
   * is no longer offered by the brand or is FULLTEXT that cannot run. It then refreshes the hint
   * and makes the progress view clickable.
   */
  protected void updateSearchState(DictionaryInfo info)
  {
    searchType = AppPreferences.getSavedItem(activity);

    if (!BrandSpecs.getInstance().getSearchModes(activity).contains(searchType))
    {
      searchType = InputMode.HEADWORD;
      AppPreferences.saveState(activity, searchType);
    }

    // Example: a demo whose product promises full-text search with a saved FULLTEXT type. Here
    // `buildSearchTypes` keeps FULLTEXT in the choices, but this check drops the current type back
    // to HEADWORD, so full-text search never runs without the purchase dialog.
    if ((searchType == InputMode.FULLTEXT) &&
            ((this.activity.engine.getDictionarySet().getFulltextLists().isEmpty()) || ((LaunchApplication.isDemo()) && (!ProductOption.isDemoFtsAllowed(info) || ProductOption.isPromiseFtsInDemo(info)))))
    {
      searchType = InputMode.HEADWORD;
      AppPreferences.saveState(activity, searchType);
    }

    updateSearchHint();
    progressView.setOnClickListener(new ProgressClickListener(this));
  }

  /**
   * On demo tablets with full-text results, a "buy" footer row is shown while the current word is
   * missing or unavailable, and removed once an available word is shown.
   */
  @Override
  final void onWordChanged(WordItem item)
  {
    if ((searchType == InputMode.FULLTEXT) && (wordList.getAdapter() instanceof SearchListAdapter)
            && LaunchApplication.isDemo() && TabletUtils.isTablet())
    {
      ((SearchListAdapter) wordList.getAdapter()).setFooter(item != null && item.isAvailable() ? null : WordItem.createSpecial("buy"));
    }
  }

  /**
   * A click on a row either fills the field (a wildcard full-text hit, or a spelling suggestion in
   * headword mode) or opens the article. It marks an item as opened in every case, which stops the
   * word of the day from coming back on resume.
   */
  protected void onItemClick(ItemListView listView, int position)
  {
    WordListAdapter dictionaryAdapter = (wordList.getAdapter() instanceof WordListAdapter) ? (WordListAdapter) wordList.getAdapter() : null;
    WordItem item = (WordItem) listView.getAdapter().getItem(position);
    String search = searchInput.getText().toString().trim();

    // In full-text mode with a wildcard query, the clicked word becomes the new query instead of
    // opening an article.
    if ((searchType == InputMode.FULLTEXT) && (BrandSpecs.getInstance().isWildcardEnabled()) && (hasWildcard(search)) && item != null)
    {
      ViewVisibility.setText(searchInput, item.getWord());
    }
    else if ((item != null) && (searchType == InputMode.HEADWORD)
            && (dictionaryAdapter != null) && (SearchMode.SpellingSearch.equals(dictionaryAdapter.getSearchKind())))
    {
      ViewVisibility.setText(searchInput, item.getWord());
      NetworkUtils.hideKeyboard(searchInput);
    }
    else
    {
      // Whether to reload is read from `spellingMode` before `openWord` runs; the row is reloaded
      // only outside spelling mode.
      boolean reloadWords = !spellingMode;
      openWord(item, true);

      if (reloadWords)
      {
        loadWordItem(position, false, true, false);
      }
    }

    itemOpened = true;
  }

  /**
   * Does nothing when the type is unchanged. Otherwise it sends an analytics event for the text
   * modes, saves the type, resets the engine state and runs the current text again under the new
   * mode. HEADWORD and CONTENTS first reload the dictionary and put back its full word list.
   */
  protected void setSearchType(InputMode newType)
  {
    if ((searchType == null) || (newType != searchType))
    {
      searchType = newType;
      String event = null;

      switch (searchType)
      {
        case FULLTEXT:
          event = "SEARCH_TYPE_FULLTEXT";
          break;
        case HEADWORD:
          event = "SEARCH_TYPE_HEADWORD";
          break;
        case WILDCARD:
          event = "SEARCH_TYPE_WILDCARD";
          break;
        case SIMILAR:
          event = "SEARCH_TYPE_SIMILAR";
          break;
        case ANAGRAM:
          event = "SEARCH_TYPE_ANAGRAM";
          break;
        default:
          break;
      }

      // Input-method modes such as VOICE leave `event` null and are saved without an analytics
      // event.
      if(event !=null) {
        LaunchApplication.getInstance().getEvrivoService().sendEvent(event, null);
      }

      AppPreferences.saveState(activity, searchType);
      updateSearchHint();
      activity.engineState.reset();

      if (Arrays.asList(InputMode.HEADWORD, InputMode.CONTENTS).contains(searchType))
      {
        Dictionary dictionary = getDictionary();
        dictionary.reload();
        wordList.setAdapter(createHeadwordAdapter(activity, dictionary));
        showResultsList();
      }

      // Running the current text again means switching modes with text in the field shows results
      // for the new mode at once.
      onSearchText(searchInput.getText());
    }
  }

  protected void startSearch(InputMode searchType, String query)
  {
    search(searchType, query, null);
  }

  /**
   * An empty query shows the empty state at once. Otherwise a `PendingSearch` is posted after the
   * brand's delay for that mode. Full-text searches show no progress spinner. Callers go through
   * `onSearchText`, which removes the previous pending search first.
   */
  protected final void search(InputMode searchType, String query, Runnable onFinished)
  {
    if (TextUtils.isEmpty(query))
    {
      showEmptyState(query);
    }
    else
    {
      if (searchType != InputMode.FULLTEXT)
      {
        progressView.setVisibility(View.VISIBLE);
      }

      pendingSearch = new PendingSearch(this, searchType, query, onFinished);
      handler.postDelayed(pendingSearch, getSearchDelay(searchType));
    }
  }

  /**
   * Handles a link chosen from results. A non-article link is acted on only in a phrasebook whose
   * set holds the linked dictionary: it is stored as a pending navigation and the activity
   * finishes. An article link is turned into a word item and opened, in the translation fragment
   * when one exists.
   */
  @Override
  public void onResult(ArticleLink link)
  {
    NetworkUtils.hideKeyboard(getView());

    if (link.type != LinkType.ARTICLE)
    {
      if ((DictionaryType.current() == DictionaryType.PHRASEBOOK) && (activity.engine.getDictionarySet().getDictionaryIds().contains(link.dictionaryId)))
      {
        NavigationAction.setPendingWithData(NavigationAction.OPEN_PATH, link);
        activity.finish();
      }
    }
    else
    {
      // `getPath` gives the chain of entries down to the article. Every entry but the last is
      // opened as a path, and the last is the index of the article within the list reached.
      Dictionary dictionary = activity.engine.getDictionary(link.dictionaryId).copyWithList(-1);
      LinkedList<Integer> path = dictionary.getPath(link.articleId);

      // Example: path [4, 17, 2] opens the path [4, 17], then item 2 opens only if 2 is below the
      // word count of that list and the item is not hidden. An empty path or a failed `openPath`
      // ignores the link.
      if (!path.isEmpty() && dictionary.openPath(path.subList(0, path.size() - 1)) && (path.getLast() < dictionary.getWordCount()) && (!dictionary.isHidden(path.getLast())))
      {
        WordItem item = dictionary.createWordItem(null, path.getLast(), false, true);

        // A link word becomes the item's anchor so the article can scroll to it; an empty word
        // leaves the anchor unset.
        if (!TextUtils.isEmpty(link.word))
        {
          item.setAnchor(link.word);
        }

        if (activity.translationFragment == null)
        {
          this.openWord(item, false);
        }
        else
        {
          activity.translationFragment.onResult(ActionLauncher.createArticleRequest(item));
        }
      }
    }
  }

  /**
   * Entry point for each text change or submit. It cancels any pending pattern search, saves the
   * trimmed query and then dispatches on `searchType`. Wildcard queries in FULLTEXT and HEADWORD
   * modes are sent to a wildcard search instead.
   */
  @Override
  protected void onSearchText(CharSequence text, boolean fromClickOrEnter)
  {
    cancelPendingWork();
    String query = text.toString().trim();
    AppPreferences.saveQuery(activity, query);
    AppPreferences.saveSettings(activity);

    switch (searchType)
    {
      case FULLTEXT:
        // In FULLTEXT mode the full-text search is posted with the brand's delay and replaces any
        // earlier post, so fast typing runs only the last query.
        onQueryPrepared(query);

        if ((BrandSpecs.getInstance().isWildcardEnabled()) && (hasWildcard(query)))
        {
          spellingMode = false;
          lastQuery = query;
          startSearch(InputMode.WILDCARD, query);
        }
        else
        {
          cancelFulltextSearch();
          postSearch(fulltextSearch, query, 0, BrandSpecs.getInstance().getSearchDelay(activity, InputMode.FULLTEXT), false);
        }
        break;

      case HEADWORD:
        // Suggestions left from a previous spelling search are cleared before a new headword
        // lookup, or they would stay in the dictionary's result state.
        if (spellingMode)
        {
          getDictionary().clearSearch();
          spellingMode = false;
        }

        if ((BrandSpecs.getInstance().isWildcardEnabled()) && (hasWildcard(query)))
        {
          onQueryPrepared(query);
          startSearch(InputMode.WILDCARD, query);
          break;
        }

        // `wordEmpty` is true when the headword list had to be put back; the search delay is then
        // skipped.
        boolean wordEmpty = prepareResults();
        showResultsList();
        // Spelling is tried only when the brand enables it and the query is not a known word. If
        // `searchSpelling` finds suggestions, it has already swapped in their adapter, and the
        // headword search is skipped.
        boolean searchSpellingMode =
                BrandSpecs.getInstance().isSpellingSearchEnabled() && (isUnknownWord(query)) && searchSpelling(query, getDictionary());

        if (!searchSpellingMode)
        {
          // `consumePendingId()` supplies the list index, if any, that was stored for the next
          // headword search.
          searchHeadword(query, wordEmpty, AppPreferences.consumePendingId(), fromClickOrEnter);
        }
        break;

      case ANAGRAM:
      case SIMILAR:
      case WILDCARD:
        onQueryPrepared(query);
        startSearch(searchType, query);
        break;

      case COLLOCATIONS_FTS:
        boolean wildcardQuery = (BrandSpecs.getInstance().isWildcardEnabled()) && (hasWildcard(query));
        onQueryPrepared(query);
        // For collocations a wildcard query runs as a wildcard search with `lastQuery` left empty,
        // so opening its results highlights no query forms.
        lastQuery = wildcardQuery ? "" : query;
        startSearch(wildcardQuery ? InputMode.WILDCARD : searchType, query);
        break;

      default:
        break;
    }
  }

  /**
   * Opens a word by text and dictionary id; tablets route it to the translation fragment and
   * phones launch a separate screen.
   */
  protected final void openWord(String query, int dictionaryId)
  {
    if (TabletUtils.isTablet())
    {
      activity.translationFragment.onResult(ActionLauncher.createWordRequest(query, dictionaryId));
    }
    else
    {
      ActionLauncher.launchWord(activity, query, dictionaryId);
    }
  }

  /**
   * Moves the headword list to the query. A result past the word count is handled as a
   * smart-navigation link; otherwise the delayed headword search is posted, with no delay when the
   * list was just rebuilt.
   */
  protected final void searchHeadword(String query, boolean wordEmpty,
                                                Integer listIndex, boolean fromClickOrEnter)
  {
    LaunchApplication.getInstance().getEvrivoService().sendEvent("SEARCH_REQUEST", "HEADWORD_SEARCH_REQUEST");
    // The single headword runnable is removed before the dictionary is reloaded, so a search
    // posted for an older query cannot run against the new state.
    handler.removeCallbacks(headwordSearch);
    Dictionary dictionary = getDictionary();
    dictionary.reload();

    int pos = dictionary.findHeadword(query, false);

    // Positions beyond the word count point to articles reached through smart navigation
    if (pos > dictionary.getWordCount())
    {
      onResult(new ArticleLink(LinkType.SMART_NAVIGATE_ARTICLE, dictionary.getListIndex(), pos, null));
    }
    else
    {
      onQueryPrepared(query);
      // Example: a normal keystroke waits the brand's headword delay, while the first search after
      // `prepareResults` rebuilt the adapter runs at once.
      int searchDelay = wordEmpty ? 0 : BrandSpecs.getInstance().getSearchDelay(activity, InputMode.HEADWORD);
      postSearch(headwordSearch, query, listIndex, searchDelay, fromClickOrEnter);
    }
  }

  /**
   * The flag lets callers decide inline whether to jump back to the first row.
   */
  protected void resetResults(boolean resetResults)
  {
    if (resetResults)
    {
      loadWordItem(0, true, true, true);
    }
  }

  /**
   * Back closes a visible pen reader and consumes the key; any other key, or Back with the reader
   * hidden, is left to the caller.
   */
  @Override
  protected boolean onKeyDown(int keyCode)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isPenReaderVisible()))
    {
      hidePenReader();
      return true;
    }
    return false;
  }

  /**
   * Consumes the speech and camera results itself and passes every other request code to the
   * parent.
   */
  @Override
  final boolean handleActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data)
  {
    // Request code 1: speech recognizer
    if (1 == requestCode)
    {
      switch (resultCode)
      {
        case Activity.RESULT_OK:
          ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

          // An OK result without recognised text is consumed silently.
          if ((textMatchList == null) || (textMatchList.isEmpty()))
          {
            return true;
          }

          // Several matches show a choice dialog whose pick arrives through `voiceResultReceiver`;
          // a single match goes straight into the field.
          if (textMatchList.size() > 1)
          {
            CommonDialogStringList.showList(getActivity(),
                textMatchList, DialogTag.TAG_WORDS_FRAGMENT_SEVERAL_RESULTS, voiceResultReceiver);

          }
          else
          {
            setQuery(textMatchList.get(0));
          }

          // Set in both match cases so the focus change after returning from the recognizer does
          // not pop up the keyboard.
          voiceResultPending = true;
          break;
        case RecognizerIntent.RESULT_AUDIO_ERROR:
        case RecognizerIntent.RESULT_CLIENT_ERROR:
        case RecognizerIntent.RESULT_NETWORK_ERROR:
        case RecognizerIntent.RESULT_NO_MATCH:
        case RecognizerIntent.RESULT_SERVER_ERROR:
          // Recognizer errors are only printed, with the code in the message; cancellation and
          // other codes fall through and are consumed as well.
          new RuntimeException("Voice recognition result error, code: " + resultCode)
                  .printStackTrace();
          break;
      }

      return true;
    }
    // Request code 3: camera recognition
    else if (3 == requestCode)
    {
      LaunchApplication.getInstance().getEvrivoService().sendEvent("INPUT_METHOD_GOGGLES", "PROCESS_RESULTS");
      // The camera result is handled by the clipboard buffer handler, which reads the recognized
      // text.
      new BufferInputHandler(activity).launch();
      return true;
    }
    else
    {
      return super.handleActivityResult(activity, requestCode, resultCode, data);
    }
  }

  /**
   * Returns true only when the query is a known headword confirmed by the forms lookup; otherwise
   * it updates the form highlight of a headword adapter and returns false. An empty query, or a
   * brand without forms search, returns false at once.
   */
  protected final boolean findHeadwordMatch(String query, Dictionary dictionary)
  {
    if (TextUtils.isEmpty(query))
    {
      return false;
    }

    if (!BrandSpecs.getInstance().isFormsSearchEnabled())
    {
      return false;
    }

    int headwordIndex = dictionary.findHeadword(query, false);
    HeadwordListAdapter adapter = getListAdapter() instanceof HeadwordListAdapter ? (HeadwordListAdapter) getListAdapter() : null;

    SearchResult result = null;

    try
    {
      // With morphology all forms are looked up, without it only plain forms. A failure is printed
      // and leaves `result` null.
      result = dictionary.hasMorphology((Integer) null) ?
              dictionary.findAllForms(query) :
              dictionary.findForms(query);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    int matchIndex = dictionary.findExact(query);

    // An exact dictionary hit that `matchesHeadword` accepts clears the highlight; the method
    // returns true only if `findHeadword` also placed the query at a non-negative index.
    if (matchIndex != -1 && matchesHeadword(query, result))
    {
      if (adapter != null)
      {
        adapter.clearHighlight();
      }

      if (headwordIndex >= 0)
      {
        return true;
      }
    }

    if (adapter != null)
    {
      // Lists with a words file check the words file, others the headword list; -1 means the query
      // is absent.
      int position = dictionary.hasWordsFile(dictionary.getListIndex())  ?
              dictionary.findWord(query) :
              dictionary.findExact(query);

      // A form match is highlighted only when the lookup found a position, not every form matched,
      // and the query itself is absent from the list.
      if (result != null && (result.matchPosition != -1) && !result.allMatch && position == -1)
      {
        adapter.highlight(result);
      }
      else
      {
        // An old highlight is dropped once the headword moves more than one row from it. Example:
        // headword at 10 with the highlight at 12 clears it, while a highlight at 11 stays.
        int top = adapter.getHighlightPosition();

        if (top >= 0 && (Math.abs(headwordIndex - top) > 1))
        {
          adapter.clearHighlight();
        }
      }
    }

    return false;
  }

  public long getSearchDelay(InputMode searchType)
  {
    return BrandSpecs.getInstance().getSearchDelay(activity, searchType);
  }

  /**
   * Gives the highlight words for a full-text hit. A wildcard query gets an empty set, and an item
   * the brand excludes gets null, meaning no highlighting. Otherwise it copies the selected tab's
   * words, so tabs must exist.
   */
  protected HashSet<String> getWordForms(WordItem item)
  {
    if ((BrandSpecs.getInstance().isWildcardEnabled()) && (hasWildcard(lastQuery)))
    {
      return new HashSet<String>();
    }

    Dictionary dictionary = getDictionary();

    if (BrandSpecs.getInstance().skipsHighlight(dictionary, this.lastQuery, item))
    {
      return null;
    }

    // A copy is returned, so changes by `addWordForms` do not reach the tab's own word set.
    return new HashSet<String>(searchLists.get(selectedTab).words);
  }

  /**
   * Hides the panel with INVISIBLE rather than GONE and wipes its strokes; a panel that is already
   * hidden is left as it is.
   */
  @Override
  public final void hidePenReader()
  {
    if ((penReaderView != null) && (penReaderView.getVisibility() == View.VISIBLE))
    {
      penReaderView.setVisibility(View.INVISIBLE);
      penReaderView.clearView();
    }
  }

  /**
   * Flips between HEADWORD and FULLTEXT. Going to full text in a demo that promises it shows the
   * purchase dialog instead. Any other current mode, not only FULLTEXT, switches to HEADWORD. It
   * then checks and re-saves the type.
   */
  protected void onSearchTypeToggle(DictionaryInfo info)
  {
    searchTypeContainer.setVisibility(View.GONE);

    if (searchType.equals(InputMode.HEADWORD))
    {
      if ((LaunchApplication.isDemo()) && (ProductOption.isPromiseFtsInDemo(info)))
      {
        DialogUtils.showCustomButtonDialog(this.activity,
                getString(R.string.full_search_buy),
                getString(R.string.in_app_buy),
                new FullSearchPurchaseListener(this, info)
        );
      }
      else
      {
        setSearchType(InputMode.FULLTEXT);
      }
    }
    else
    {
      setSearchType(InputMode.HEADWORD);
    }

    updateSearchState(info);
  }

  protected void setDictionaryAdapter(Dictionary dictionary)
  {
    wordList.setAdapter(createDictionaryAdapter(dictionary));
  }

  /**
   * Central open path for a word item. The first call after start-up shows the word of the day
   * instead when that feature is on. Otherwise the item is prepared for the current mode and
   * shown, or handled as the mode needs. A null item is ignored.
   */
  @Override
  public final void openWord(WordItem item, boolean clickItem)
  {
    if (item == null)
    {
      return;
    }

    // The item passed on this first call is not opened; the word of the day takes its place.
    if ((BrandSpecs.getInstance().isWordOfDayEnabled()) && (!wordOfDayShown))
    {
      showCurrentWord();
      wordOfDayShown = true;
    }
    else
    {
      if (clickItem)
      {
        NetworkUtils.hideKeyboard(searchInput);
      }

      switch (searchType)
      {
        case FULLTEXT:
        {
          if (spellingMode)
          {
            ViewVisibility.setText(this.searchInput, item.getWord());
            return;
          }

          // Full-text items are labelled with their variant when they have one, otherwise with
          // their headword.
          item.setLabel((item.getVariant() == null) ? item.getHeadword() : item.getVariant());
          prepareItem(item);
          String lastQuery = item.getWord();
          boolean onlyWord = false;

          // Items from lists with morphology get highlight words and are checked against the
          // article list; items from other lists get no highlighting.
          if (activity.engine.getDictionarySet().getMorphologyLists().contains(item.getListId()))
          {
            item.setHighlightWords(getWordForms(item));
            onlyWord = resolveWordItem(item, item.getDictionaryDescriptor().getHeader().articleListIndex) == null;
            item.unresolved = onlyWord;

            if (onlyWord)
            {
              // Retry without bracketed parts of the word
              lastQuery = lastQuery.replaceAll("[\\Q(<[{\\E].*[\\Q)>]}\\E]", "");

              // After the bracket strip, "take (sth) off" becomes "take  off". The match runs
              // greedily from the first opening bracket to the last closing one, and spaces are
              // kept. The retry runs only when something was removed and text is left.
              if ((!TextUtils.isEmpty(lastQuery)) && (!TextUtils.equals(lastQuery, item.getWord())))
              {
                WordItem alterItem = item.copy();
                alterItem.setWord(lastQuery);
                alterItem = resolveWordItem(alterItem, item.getDictionaryDescriptor().getHeader().articleListIndex);

                if (alterItem != null)
                {
                  alterItem.setLabel(item.getLabel());
                  alterItem.setPatternSearch(true);
                  alterItem.setHighlightWords(item.getHighlightWords());
                  alterItem.setAnchor(item.getAnchor());
                  alterItem.unresolved = false;
                  // The substituted item inherits the label, highlight, anchor and pattern flag of
                  // the original and is shown in its place.
                  addWordForms(alterItem, this.lastQuery);
                  showWord(alterItem);
                  return;
                }
              }
            }

            addWordForms(item, this.lastQuery);
          }
          else
          {
            item.setHighlightWords((HashSet) null);
          }

          showWord(item);
          break;
        }

        case HEADWORD:
        case CONTENTS:
          AppPreferences.saveSettings(activity);
          prepareItem(item);

          // Locked items are prepared but not opened.
          if (item.isLocked())
          {
            break;
          }

          // Items without a search result are plain headword rows and open directly.
          if (!item.hasSearchResult())
          {
            showWord(item);
            break;
          }

          SearchResult result = item.getSearchResult();

          // A clicked row with several forms filters them first: it keeps forms that differ from
          // the typed text, exist as valid items and are in the same language as the dictionary.
          if (clickItem && result.forms.length != 1)
          {
            Dictionary dictionary = getDictionary();
            ArrayList<String> filteredForms = new ArrayList<String>();

            for (WordForm form : result.forms)
            {
              if (dictionary.compareWords(searchInput.getText().toString(), form.word) != 0)
              {
                WordItem item2 = dictionary.getWordItem(form.word);

                if (WordItem.isValid(item2) && LanguageCodes.isSameLanguage(dictionary, item2))
                {
                  filteredForms.add(form.word);
                }
              }
            }

            // When no form survives the filter, nothing opens.
            if (filteredForms.isEmpty())
            {
              break;
            }

            // With one remaining form, the item at the result's match position in the item's list
            // is opened, rather than a lookup of that form.
            if (filteredForms.size() == 1)
            {
              dictionary = getDictionary();
              dictionary = dictionary.selectList(item.getListIndex());
              WordItem item2 = dictionary.findWordItem(null, result.matchPosition, false);
              showWord(item2);
              break;
            }

            // With several forms a choice dialog opens. The list index is stored in its arguments
            // so the receiver can open the chosen form in the right list.
            CommonDialogStringList.showList(this.getActivity(),
                filteredForms, DialogTag.TAG_WORDS_FRAGMENT_OPEN_ITEM, wordListReceiver)
                .getArguments().putInt("item_list_index", item.getListIndex());
            return;
          }

          // Reached for a single-form result, or a call not triggered by a click. It opens the
          // first form by text in the item's list.
          openWord(result.forms[0].word, item.getListIndex());
          break;

        // Collocations get highlight words and then fall through to the pattern-search handling
        // shared with wildcard, similar and anagram.
        case COLLOCATIONS_FTS:
          item.setHighlightWords(getWordForms(item));
        case WILDCARD:
        case SIMILAR:
        case ANAGRAM:
          item.setPatternSearch(true);
          item.getSearchState().setShowForms(false);
          showWord(item);
          break;

        default:
          break;
      }
    }
  }

  protected void onQueryPrepared(String query)
  {
  }

  /**
   * Fills the dictionary with spelling suggestions for the query and, if there are any, shows them
   * under a "did you mean" list and turns on `spellingMode`. Demos do this only when the brand
   * allows. On no suggestions the search and engine state are cleared and false is returned.
   */
  public final boolean searchSpelling(String query, Dictionary dictionary)
  {
    boolean spellingFound = false;

    if ((!LaunchApplication.isDemo()) || (BrandSpecs.getInstance().isDemoSpellingEnabled()))
    {
      dictionary.clearSearch();
      dictionary.spellCheck(query);

      if (dictionary.getWordCount() > 0)
      {
        spellingMode = true;
        List<SearchList> spellingList = new ArrayList<SearchList>(1);
        // The list is given the suggestion count plus one as its size, together with the query and
        // no highlight set.
        spellingList.add(new SearchList(getString(R.string.search_did_mean),
                dictionary.getWordCount() + 1, dictionary.getListIndex(), query, null));
        SearchListAdapter adapter = createSearchListAdapter(dictionary, spellingList);
        adapter.setSearchKind(SearchMode.SpellingSearch);
        wordList.setAdapter(adapter);
        spellingFound = true;
      }
    }

    if (!spellingFound)
    {
      dictionary.clearSearch();
      activity.engineState.reset();
    }

    return spellingFound;
  }

  @Override
  final void refreshBranding()
  {
    super.refreshBranding();
    ThemeSelector tsl = BrandSpecs.getInstance().getThemeSelector();

    if (tsl != null)
    {
      View listContainer = getView().findViewById(R.id.listc);
      tsl.applyBackground(true, listContainer).applyThemeBackground(getView().findViewById(R.id.wvd));
    }

  }

  /**
   * Focuses and selects the field and resets any engine state before the parent applies its own
   * pending updates.
   */
  @Override
  final void applyPendingUpdates()
  {
    focusInput();
    selectInputText();

    if (activity.engineState != null)
    {
      activity.engineState.reset();
    }
    super.applyPendingUpdates();
  }

  /**
   * Shows a copy of the item, so later changes to the caller's item do not reach the opened
   * article.
   */
  public void showWord(WordItem item) {
    if (TabletUtils.isTablet())
    {
      WordItem itemCopy = item.copy();
      activity.translationFragment.onResult(ActionLauncher.createArticleRequest(itemCopy));
    } else {
      WordItem itemCopy = item.copy();
      ActionLauncher.launchArticle(activity, itemCopy);
    }
  }

  /**
   * Tries an exact lookup first and, when forms search is on, a second lookup with `allowEmpty`
   * set; a blank query is ignored.
   */
  protected void lookupQuery(String query)
  {
    if ((query.trim().length() != 0) && (!lookupWord(query, false)) && (BrandSpecs.getInstance().isFormsSearchEnabled()))
    {
      lookupWord(query, true);
    }
  }

  /**
   * Sets the item's search origin, highlight, form display and pattern flag from the current mode
   * and query, and returns the same item.
   */
  public WordItem prepareItem(WordItem item)
  {
    String query = searchInput.getText().toString().trim();
    boolean wildcard = (searchType == InputMode.HEADWORD) && BrandSpecs.getInstance().isWildcardEnabled() && hasWildcard(query);
    boolean highlight = BrandSpecs.getInstance().isHighlightEnabled();

    switch (searchType)
    {
      // The cases fall through on purpose. FULLTEXT sets the FTS origin, and the `if` guards keep
      // the later cases from overwriting it. All four modes then end up with highlighting and
      // forms following the brand's highlight setting, and the pattern flag on.
      case FULLTEXT:
        item.getSearchState().setOrigin(SearchOrigin.FTS);
      case WILDCARD:
        if (searchType == InputMode.WILDCARD)
        {
          item.getSearchState().setOrigin(SearchOrigin.WILDCARD);
        }
      case SIMILAR:
        if (searchType == InputMode.SIMILAR)
        {
          item.getSearchState().setOrigin(SearchOrigin.SIMILAR);
        }
      case ANAGRAM:
        if (searchType == InputMode.ANAGRAM)
        {
          item.getSearchState().setOrigin(SearchOrigin.ANAGRAM);
        }
        item.getSearchState().setHighlight(highlight);
        item.getSearchState().setShowForms(highlight);
        item.setPatternSearch(true);
        break;
      // Example: in HEADWORD mode with wildcards enabled, a query `hasWildcard` accepts and
      // highlighting off give a pattern item with WILDCARD origin and no highlight. A plain query
      // gives UNDEFINED origin with highlighting on.
      case HEADWORD:
      case CONTENTS:
        item.setPatternSearch(wildcard);
        item.getSearchState().setOrigin(wildcard ? SearchOrigin.WILDCARD : SearchOrigin.UNDEFINED);
        item.getSearchState().setHighlight(!wildcard || highlight);
        item.getSearchState().setShowForms(!wildcard || highlight);
        break;
      default:
        break;
    }

    return item;
  }

  /**
   * The clear button shows only for non-empty text outside CONTENTS mode.
   */
  protected final void updateClearButton(String text)
  {
    clearButton.setVisibility(
            (text.length() > 0) && (searchType != InputMode.CONTENTS)
                    ? View.VISIBLE
                    : View.GONE
    );
  }

  /**
   * Removes a posted headword search and marks the pending pattern search inactive instead of
   * removing it.
   */
  @Override
  protected final void onSearchReset()
  {
    cancelHeadwordSearch();

    if (pendingSearch != null)
    {
      pendingSearch.active = false;
    }
  }

  /**
   * A word is unknown when the nearest match is missing or is not the same word as the query, so a
   * query landing between two headwords counts as unknown.
   */
  protected final boolean isUnknownWord(String query)
  {
    Dictionary dictionary = getDictionary();
    int dictionaryIndex = dictionary.findNearest(query);
    return (dictionaryIndex < 0) ||
            !dictionary.isSameWord(dictionary.getWord(dictionaryIndex), query);
  }

  /**
   * Swaps the list for the empty view: it removes tabs, detaches the adapter, hides progress, sets
   * the no-match text for the mode and query, and closes any open translation. A demo with a
   * non-empty query also shows the buy block.
   */
  public void showEmptyState(String query)
  {
    hideTabs();
    wordList.getContainer().setVisibility(View.GONE);
    wordList.setAdapter((WordListAdapter) null);
    progressView.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(query) && (LaunchApplication.isDemo()) && (BrandSpecs.getInstance().isDemoBuyButtonEnabled()))
    {
      DictionaryInfo info = LaunchApplication.getDictionaryInfo();
      // The price shown is the discounted one when a discount applies; an empty price shows the
      // generic buy text.
      PriceDiscount priceInfo = info.getTitleInfo();

      Button buyBtn = (Button) emptyView.findViewById(R.id.buyc).findViewById(R.id.buy);
      // Example: with a discount the button shows the discounted price, while an empty price shows
      // the generic buy text.
      buyBtn.setText(priceInfo.discounted == Price.EMPTY ? getString(R.string.in_app_buy) : priceInfo.discounted.display);

      emptyView.findViewById(R.id.buyc).setVisibility(View.VISIBLE);
    }
    else
    {
      emptyView.findViewById(R.id.buyc).setVisibility(View.GONE);
    }

    TextView emptyText = (TextView) emptyView.findViewById(R.id.empty);
    emptyText.setText(BrandSpecs.getInstance().getEmptyText(activity, searchType, query));
    emptyView.setVisibility(View.VISIBLE);

    if (activity.translationFragment != null)
    {
      activity.translationFragment.closeTranslation();
    }
  }

  /**
   * Wires the search field and its helpers once the parent has registered. It returns false when
   * the parent fails or no field was bound. Classic style builds the type and method buttons; the
   * other styles build the combined mode setup.
   */
  @Override
  protected boolean registerSettings()
  {
    if ((!super.registerSettings()) || (searchInput == null))
    {
      return false;
    }
    NavDrawer drawerController = activity.getDrawerController();

    if (drawerController != null)
    {
      drawerController.setDrawerSlideListener(new DrawerSlideListener(this));
      drawerController.setDrawerStateListener(new ScrollFocusListener(this));
    }


    if (BrandSpecs.getInstance().getSearchStyle(activity) == SearchStyle.CLASSIC)
    {
      setupSearchTypeButton();
      setupMethodButton();
    }
    else
    {
      setupSearchModes();
    }

    if (TextProvider.isSupported(TextKey.WORDS_INPUT))
    {
      TextProvider.showString(TextKey.WORDS_INPUT, searchInput);
    }
    else
    {
      TypefaceHelper.applyTypeface(searchInput, FontLoader.getDefault(activity));
    }

    searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
    // The watcher is kept in a field so repeated registration does not stack a second watcher that
    // would run every search twice.
    if (inputWatcher == null)
    {
      searchInput.addTextChangedListener(inputWatcher = new SearchTextWatcher(this));
    }
    searchInput.setBackgroundDrawable(
            ActionLauncher.getInputBackground(activity, 0, BackgroundStyle.INPUT));

    if (BrandSpecs.getInstance().hasInputFocusHandling())
    {
      setupInputListeners();
    }
    ListView listView = (wordList.getView() instanceof ListView) ? (ListView) wordList.getView() : null;
    clearButton.setOnClickListener(new ClearButtonListener(this));

    // The pen reader is added only when installed and the list is a `ListView`. A missing native
    // library is caught and printed, leaving `penReaderView` null, which the other pen-reader
    // methods check for.
    if ((PenReaderInputHandler.isPenReaderInstalled(activity)) && (listView != null))
    {
      try
      {
        penReaderView = new PenReaderOverlay(this, activity, new PenReaderInputAdapter(this.activity, new PenReaderListCallback(this, listView)),
                NetworkUtils.getKeyboardLayout(activity));
        penReaderView.setExternalEditText(searchInput);
        // The panel is created hidden, so it appears only after `showPenReader`.
        hidePenReader();
        View listContainer = getView().findViewById(R.id.listc);
        ((ViewGroup) listContainer).addView(penReaderView);
      }
      catch (UnsatisfiedLinkError e)
      {
        e.printStackTrace();
      }
    }

    TextView emptyText = (TextView) emptyView.findViewById(R.id.empty);

    if (TextProvider.isSupported(TextKey.NO_MATCH))
    {
      TextProvider.showString(TextKey.NO_MATCH, emptyText);
    }
    else
    {
      if (activity != null)
      {
        FontInfo spec = BrandSpecs.getInstance().getBrandFont();
        TypefaceHelper.applyTypeface(emptyText, spec == null
                ? FontLoader.getDefault(activity)
                : FontLoader.fromAsset(activity.getAssets(), spec.assetPath));
      }
    }

    View buyc = emptyView.findViewById(R.id.buyc);
    int viewsResources[] = new int[]{R.id.icon, R.id.name, R.id.message, R.id.buy};

    // Each child of the buy block is looked up by id and set up by a switch: the branded icon, the
    // product name with line breaks, the purchase click listener, and the no-results message.
    for (int i = 0; i < viewsResources.length; i++)
    {
      int viewId = viewsResources[i];
      final View view = buyc.findViewById(viewId);

      switch (viewId)
      {
        case R.id.icon:
          ((ImageView) view).setImageResource(LaunchApplication.getDictionaryInfo().getBrandedResourceId(activity.getResources(),
                  activity.getPackageName()));
          break;
        case R.id.name:
          ((TextView) view).setText(LaunchApplication.getDictionaryInfo().formatText("<br/>", true));
          break;
        case R.id.buy:
          view.setOnClickListener(new BuyButtonListener(this));
          break;
        case R.id.message:

          if (activity != null)
          {
            TypefaceHelper.applyTypeface((TextView) view, FontLoader.getDefault(activity));
          }
          ((TextView) view).setText(R.string.demo_fts_buy_no_results);
          break;
        default:
          break;
      }
    }

    // Headword and contents modes need the dictionary list bound before the saved query is
    // restored below.
    if (Arrays.asList(InputMode.HEADWORD, InputMode.CONTENTS).contains(searchType))
    {
      wordList.setAdapter(createHeadwordAdapter(activity, getDictionary()));
    }

    // Restoring the saved query into the field happens last, after the listeners above are in
    // place.
    ViewVisibility.setText(searchInput, AppPreferences.getQuery(activity));

    return true;
  }

  /**
   * The item listener, scroll-state listener and touch handling are attached after the parent
   * applies its settings, so they replace any set there.
   */
  @Override
  final void applySettings()
  {
    super.applySettings();
    wordList.setItemListener(createItemListener());
    wordList.setStateListener(createListStateListener());
    wordList.getContainer().setOnTouchListener(new ListTouchListener(this));
  }

  @Override
  public final boolean hasSearchInput()
  {
    return true;
  }

  @Override
  protected int getLayoutId()
  {
    return TabletUtils.isTablet()
            ? R.layout.words_view_dictionary_tablet
            : R.layout.words_view_dictionary;
  }

  protected AdapterItemListener createItemListener()
  {
    return new WordClickListener(this);
  }

  protected boolean shouldShowTip()
  {
    // The keyboard hint is skipped while the pen reader is visible, since the two share the
    // screen.
    return !isPenReaderVisible() && SettingsFragment.isKeyboardAutoShow();
  }

  protected boolean dictionaryAdapterOption()
  {
    return true;
  }

  /**
   * TOOLBAR and DRAWER styles hide and empty the fragment's own search bar and bind the search
   * views from the host activity instead. The method button is bound only in toolbar style, so
   * drawer style leaves it null.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    int searchMode = BrandSpecs.getInstance().getSearchStyle(activity);

    if ((searchMode == SearchStyle.TOOLBAR) || (searchMode == SearchStyle.DRAWER))
    {
      ViewGroup searchBar = (ViewGroup) getView().findViewById(R.id.search_bar);
      if (searchBar != null)
      {
        searchBar.setVisibility(View.GONE);
        searchBar.removeAllViews();
      }

      Activity hostActivity = getActivity();
      searchButton = (ImageButton) hostActivity.findViewById(R.id.search_btn);
      if (searchMode == SearchStyle.TOOLBAR)
      {
        methodButton = (ImageButton) hostActivity.findViewById(R.id.method);
      }
      searchInput = (EditText) hostActivity.findViewById(R.id.input_fld);
      clearButton = (ImageButton) hostActivity.findViewById(R.id.clear);
      searchTypeButton = hostActivity.findViewById(R.id.search_type);
      searchTypeContainer = hostActivity.findViewById(R.id.searcht);

    }

    // Re-attaching the receivers by tag lets choice dialogs that are already showing deliver their
    // results to this instance.
    CommonDialogStringList.attachReceiver(this.getActivity(), DialogTag.TAG_WORDS_FRAGMENT_SEVERAL_RESULTS, voiceResultReceiver);
    CommonDialogStringList.attachReceiver(this.getActivity(), DialogTag.TAG_WORDS_FRAGMENT_OPEN_ITEM, wordListReceiver);
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    // The shake detector exists only when the brand enables shaking; it is started in `onResume`
    // and stopped in `onPause` and `onDetach`.
    if (BrandSpecs.getInstance().isShakeEnabled())
    {
      sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
      shakeDetector = new ShakeDetector(this);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    new Handler().post(new ListReadyRunnable(this));
  }

  /**
   * Detects voice search support, then starts billing early when the brand asks for it. Billing is
   * not started when a discount dialog is due or billing is already running.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    VoiceInputHandler.detectVoiceSearch(LaunchApplication.getInstance());
    DictionaryInfo info = LaunchApplication.getDictionaryInfo();
    PriceDiscount priceInfo = info.getTitleInfo();
    // A discount dialog is due only when the info reports a discount and the discounted price is
    // not empty.
    final boolean needShowDiscountDialog = !info.hasDiscount() ? false : (priceInfo.discounted != Price.EMPTY);
    if (BrandSpecs.getInstance().isBillingPreloadEnabled() && !needShowDiscountDialog && !BillingManager.getInstance().isRunning())
    {
      BillingManager.getInstance().start(getActivity());
    }
  }

  /**
   * Binds the empty, tab and progress views for every style, and the search controls only for the
   * classic style; the other styles bind them later in `onActivityCreated`. It then loads the
   * saved search state.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);

    emptyView = rootView.findViewById(R.id.emptyc);
    tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.tabv);
    boolean classicStyle = BrandSpecs.getInstance().getSearchStyle(activity) == SearchStyle.CLASSIC;

    if (classicStyle)
    {
      searchButton = (ImageButton) rootView.findViewById(R.id.search_btn);
      searchInput = (EditText) rootView.findViewById(R.id.input_fld);
      clearButton = (ImageButton) rootView.findViewById(R.id.clear);
      searchTypeButton = rootView.findViewById(R.id.search_type);
      searchTypeContainer = rootView.findViewById(R.id.searcht);
      methodContainer = rootView.findViewById(R.id.methodc);
      methodButton = (ImageButton) rootView.findViewById(R.id.method);
    }

    progressView = rootView.findViewById(R.id.progress);
    AppPreferences.loadState(getActivity());


    return rootView;
  }

  @Override
  public void onDestroy()
  {
    // The voice callback is shared through a static slot, so it is cleared only when it still
    // points to this fragment and is not overwritten if another registration took it.
    if (VoiceInputHandler.getVoiceCallback() == this)
    {
      VoiceInputHandler.setVoiceCallback((VoiceCallback) null);
    }

    super.onDestroy();
  }

  @Override
  public void onDetach()
  {
    // The detector is stopped and both references dropped, so a later `onResume` cannot start it
    // against a detached fragment.
    if (shakeDetector != null)
    {
      shakeDetector.stop();
    }

    sensorManager = null;
    shakeDetector = null;
    super.onDetach();
  }

  /**
   * The direction item switches to the list detected for the current text when one is found,
   * switches the engine, and runs the text again on success. The search-mode item acts like a tap
   * on the search button and then falls through to the parent.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.direction:
        Dictionary dictionary = getDictionary();

        if (dictionary.canSwitchDirection())
        {
          Editable text = searchInput.getText();
          // A negative result from `detectList` keeps the current list, so `selectDictionary` is
          // still called with the list that is already selected.
          int newTo = LanguageCodes.detectList(dictionary, dictionary.getListIndex(), text.toString());

          if (newTo >= 0)
          {
            dictionary.selectList(newTo);
          }

          if(selectDictionary(dictionary.getListIndex()))
          {
            onSearchText(text);
          }

          selectInputText();
        }

        updateMethodIcon();
        return true;
      case R.id.search_mode:
          searchButton.performClick();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause()
  {
    if (shakeDetector != null)
    {
      shakeDetector.stop();
    }

    // Pending searches are dropped only when the activity is finishing, so a plain pause, for
    // example opening an article, keeps them.
    if (activity.isFinishing())
    {
      cancelPendingWork();
    }

    super.onPause();

    // The popup helper is dismissed and the delayed keyboard show removed, so neither appears over
    // another screen.
    if (viewHelper != null)
    {
      viewHelper.dismiss();
    }
    handler.removeCallbacks(searchRunnable);
    NetworkUtils.hideKeyboard(searchInput);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Brand settings are applied again from the dictionary info and catalog brand on every resume.
    BrandSpecs.getInstance().configure(LaunchApplication.getDictionaryInfo(), Catalog.getInstance().getBrand());

    if ((sensorManager != null) && (shakeDetector != null))
    {
      shakeDetector.start(sensorManager);
    }

    // The word of the day comes back on resume only if it was shown before and no article has been
    // opened since.
    if ((BrandSpecs.getInstance().isWordOfDayEnabled()) && (wordOfDayShown) && (!itemOpened))
    {
      this.showCurrentWord();
    }
  }

  protected boolean resultsAdapterOption()
  {
    return true;
  }

  /**
   * Hides the word of the day when it has been shown, restoring the phone list or removing the
   * tablet header after posting a delayed task. If it was never shown, it shows it first instead.
   * Marking an item opened keeps `onResume` from bringing it back.
   */
  public final void hideWordOfDay()
  {
    if (BrandSpecs.getInstance().isWordOfDayEnabled())
    {
      if (!wordOfDayShown)
      {
        showCurrentWord();
        wordOfDayShown = true;
      }
      else
      {
        if (!TabletUtils.isTablet())
        {
          this.rootView.findViewById(R.id.list_of_words).setVisibility(View.VISIBLE);
          this.rootView.findViewById(R.id.word_day_lay).setVisibility(View.GONE);
        }

        if (TabletUtils.isTablet())
        {
          Handler h = new Handler();
          // On tablets a task is posted one second later. The activity must be a `WordsActivity`
          // whose translation fragment is a `TranslationSwipeFragment`, or the casts fail.
          h.postDelayed(new WordOfDayHideRunnable(this), 1000L);

          WordsActivity activity = (WordsActivity) getActivity();
          TextView tv = (TextView) ((TranslationSwipeFragment) activity.translationFragment)
                  .releaseResources().getCurrentPage().header.findViewById(R.id.header_word_of_day);
          tv.setVisibility(View.GONE);
        }

        itemOpened = true;
      }
    }
  }

  protected final void cancelHeadwordSearch()
  {
    handler.removeCallbacks(headwordSearch);
  }

  /**
   * Classic style: with several search types the search button cycles or opens the choice, and in
   * the legacy way the inline type row stays hidden. With one type the button is made inert.
   * Either way the saved type is checked afterwards.
   */
  protected void setupSearchTypeButton()
  {
    DictionaryInfo info = LaunchApplication.getDictionaryInfo();
    LinkedList<InputMode> searchTypes = buildSearchTypes(info);

    if (searchTypes.size() > 1)
    {
      boolean isOldWay = BrandSpecs.getInstance().isLegacySearchType();

      if (isOldWay)
      {
        searchTypeContainer.setVisibility(View.GONE);
      }

      searchButton.setOnClickListener(new DictionaryItemClickListener(this, isOldWay, info, searchTypes));
    }
    else
    {
      searchTypeContainer.setVisibility(View.GONE);
      searchButton.setClickable(false);
      searchButton.setFocusable(false);
    }

    updateSearchState(info);
  }

  protected void setupInputListeners()
  {
    searchInput.setOnClickListener(new InputClickListener(this));
    searchInput.setOnFocusChangeListener(new ActionBarFocusListener(this));
  }

  protected ListScrollListener createListStateListener()
  {
    return new KeyboardStateListener(this);
  }

  /**
   * Focuses the field unless the navigation drawer is open, then posts a keyboard show after 500
   * ms, or 1000 ms on the first debug run. No keyboard is posted when a voice result was just
   * taken.
   */
  protected void focusInput()
  {
    if (searchInput != null)
    {
      NavDrawer drawerController = activity.getDrawerController();

      if ((drawerController == null) || (!drawerController.isDrawerOpen()))
      {
        searchInput.requestFocus();

        if ((shouldShowTip()) && (!voiceResultPending))
        {
          handler.postDelayed(searchRunnable, debugEnabled ? 1000L : 500L);
          debugEnabled = false;
        }

        // The voice flag covers only one focus event; it is cleared here even when no keyboard was
        // posted.
        voiceResultPending = false;
      }
    }
  }

  protected void showKeyboard()
  {
    NetworkUtils.showKeyboard(searchInput);
  }

  protected void hideKeyboard()
  {
    NetworkUtils.hideKeyboard(searchInput);
  }

  /**
   * In classic style the search button's icon shows the current mode; the hint text follows the
   * mode in every style.
   */
  protected void updateSearchHint()
  {
    if (BrandSpecs.getInstance().getSearchStyle(activity) == SearchStyle.CLASSIC)
    {
      searchButton.setImageResource(searchType.iconRes);
    }
    searchInput.setHint(BrandSpecs.getInstance().getHint(getResources(), searchType));
  }

  /**
   * Puts the headword adapter back when the list holds any other adapter. It returns true in that
   * case, and the headword search then runs without delay.
   */
  protected boolean prepareResults()
  {
    if (!(getListAdapter() instanceof HeadwordListAdapter))
    {
      wordList.setAdapter(createHeadwordAdapter(activity, getDictionary()));
      return true;
    }

    return false;
  }

  /**
   * Removes the posted pattern search and cancels a running word finder, clearing both references
   * so a later cancel call does nothing.
   */
  protected final void cancelPendingWork()
  {
    if (pendingSearch != null)
    {
      handler.removeCallbacks(pendingSearch);
      pendingSearch = null;
    }

    if (wordFinder != null)
    {
      wordFinder.cancel();
      wordFinder = null;
    }
  }
}
