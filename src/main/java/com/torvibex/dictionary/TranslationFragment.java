/*
 * Shows one dictionary article in a WebView and drives the toolbars, options menu, popup article,
 * tabs, and demo and promo banners around it. Arguments arrive through setTranslationArguments and
 * are turned into engine requests. Results come back through onResult and onWordMatch and are
 * opened in this pane, in a morphology activity or in another task. The translator, created once
 * in setUpViews on the first onResume, is the controller for the main page, and most action code
 * reads its current word. The suspended and idle flags are shared across these methods.
 * onPrepareOptionsMenu, updateToolbarBlock and handleWebAction rebuild the action buttons from
 * them, from blockExpanded and from the switch state the web page reports.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.CatalogActivity;
import com.quaridex.container.DownloadCallbacks;
import com.quaridex.container.DeviceUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.util.FontUtils;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.PurchaseManager;
import com.quaridex.container.PurchaseRestorer;
import com.quaridex.container.R;
import com.evrivo.settings.SettingsActivity;
import com.quaridex.container.SettingsFontActivity;
import com.quaridex.container.SettingsMyViewActivity;
import com.quaridex.container.SettingsMyViewFragment;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.TrialManager;
import com.quaridex.container.WordClickHandler;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.GameType;
import com.quaridex.container.catalog.HideSettings;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.event.DownloadEvent;
import com.quaridex.container.event.DownloadEventSource;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.ui.FCAddingCardsActivity;
import com.quaridex.container.flashcard.ui.FlashCardAddingController;
import com.quaridex.container.gamedata.WordSource;
import com.quaridex.container.evrivo_games.EvrivoGames;
import com.quaridex.container.util.Fonts;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEventType;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.analytics.AppIndexer;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.SwitchBlock;
import com.evrivo.branding.dialog.CrossRefDialog;
import com.evrivo.branding.favorites.FolderSelectDialog;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.NavigationContext;
import com.evrivo.core.PronunciationLink;
import com.evrivo.core.ResourceHolder;
import com.evrivo.core.ResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;
import com.evrivo.core.persistent.FavoritesHelper;
import com.evrivo.core.persistent.SpellStatisticsStore;
import com.evrivo.translation.ArticleLink;
import com.evrivo.translation.LinkType;
import com.evrivo.translation.Translation;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.article.ArticleBlock;
import com.evrivo.translation.model.BlockMode;
import com.evrivo.widget.WebView;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both kinds of download listener, but registerListeners attaches only one of them
 * depending on whether the host is a ShareActivity, and onDestroy detaches the same one.
 */
public class TranslationFragment extends Fragment implements DownloadEventSource, DownloadCallbacks, ResultListener {

    protected ActionBarActivity activity;

    public Bundle arguments;

    Handler handler;

    /**
     * Static, so the last reported switch-block state is shared by every instance;
     * updateSwitchItems(null) reapplies these cached flags to the menu before a fresh state
     * arrives.
     */
    private static volatile boolean showExpandItem = false;
    private static volatile boolean showCollapseItem = false;

    public TranslationController translator;

    /**
     * True while the pane waits for a result. applyTranslationState pushes it to the toolbars, the
     * touch handling and the loading view, and onPrepareOptionsMenu freezes the menu while it is
     * set.
     */
    boolean suspended;

    /**
     * Lets one onPrepareOptionsMenu run a full rebuild even while suspended; the rebuild clears it
     * again.
     */
    boolean refreshPending;

    /**
     * Once set by lockMenu, onPrepareOptionsMenu leaves the menu untouched for the rest of this
     * fragment's life, since nothing here resets it.
     */
    boolean menuLocked;

    /**
     * When non-null, the morpho action opens an article with first as the dictionary id and second
     * as the index, instead of the morphology view of the current word.
     */
    Pair<Integer, Integer> morphoRange;

    /**
     * When non-null, the voice action passes first and second to openListWord instead of
     * pronouncing the current word, and it makes the voice action available even without a word
     * sound.
     */
    Pair<Integer, Integer> pronunciationRange;

    /**
     * Guards setUpViews so that it runs only on the first onResume; later resumes just invalidate
     * the menu.
     */
    private boolean initialized;

    View rootView;

    protected SearchActionBar handheldToolbar;

    protected WebView webView;

    protected View loadingView;

    protected DictionaryController engine;

    protected FavoritesDatabase favoritesStore;

    private SpellStatisticsStore spellingStore;

    protected View demoView;

    protected View promoView;

    private TextView noMatchView;

    /**
     * Ids of the menu items that were visible after the last full rebuild, replayed disabled while
     * suspended.
     */
    private LinkedList<Integer> visibleMenuIds;

    /**
     * When set, onResume applies the stored arguments once and clears the flag.
     */
    boolean pendingArguments;

    /**
     * True for a TranslationActivity, or for a ShareActivity on a phone. It selects phone toolbars
     * and the inflated menu, whereas otherwise the tablet toolbar is used.
     */
    protected boolean isTranslationHost;

    private CrossRefDialog translationDialog;

    protected View popupView;

    /**
     * Controller of the popup article; once assigned it takes precedence over translator in
     * stopCurrentTranslation.
     */
    TranslationController popupTranslation;

    TabletActionBar tabletToolbar;

    PhoneActionBar bottomToolbar;

    private Menu optionsMenu;

    private AppIndexer sessionTracker;

    /**
     * True while no article is shown. setTranslationArguments and onResult clear it, and
     * closeTranslation sets it again.
     */
    boolean idle = true;
    /**
     * Tri-state: null hides every hide-block control, true shows the expand variant and false the
     * collapse variant.
     */
    private Boolean blockExpanded;

    ContentObserver dataObserver;
    private ContentObserver settingsObserver;

    TranslationCallbacks hostCallback;
    TranslationTabs tabsView;

    /**
     * One title provider shared by the handheld and tablet toolbars.
     */
    private final TitleSource gestureListener = new TitleProvider(this);


    /**
     * Navigation arrows need the brand's activity toggle, an existing translator and history in at
     * least one direction.
     */
    private boolean canShowNavigation() {
        return BrandSpecs.getInstance().onActivityToggle(activity, false) && translator != null &&
                (translator.canGoBack() || translator.canGoForward());
    }

    /**
     * Runs from onCreateView, onStart and onConfigurationChanged. bottomToolbar stays null until
     * setUpViews builds it on phones, hence the check before styling it.
     */
    protected void applyBranding() {
        BrandSpecs.getInstance().applyRootStyle(rootView, false);
        final ThemeSelector backgroundProvider = BrandSpecs.getInstance().getHeaderFooter();
        if (backgroundProvider != null) {
            backgroundProvider
                    .applyBackground(true, rootView)
                    .applyBackground(true, webView)
                    .applyBackground(true, popupView.findViewById(R.id.web));
            if (bottomToolbar != null) {
                backgroundProvider.applyThemeBackground(bottomToolbar.rootView);
            }
        }
    }

    /**
     * Hides both search bars and their controls and the handheld navigation bar, then hides the
     * keyboard through releaseResources.
     */
    final void resetPopups() {
        if (handheldToolbar != null) {
            handheldToolbar.searchBar.setSearchVisible(false);
            SearchBar.setControlsHidden(handheldToolbar.searchBar, true);
        }
        if (tabletToolbar != null) {
            tabletToolbar.search.setSearchVisible(false);
            SearchBar.setControlsHidden(tabletToolbar.search, true);
        }
        if (handheldToolbar != null) {
            handheldToolbar.navBar.view.setVisibility(View.GONE);
        }
        releaseResources();
    }

    /**
     * loadingView and popupView must already exist here, so setUpViews calls this last. The
     * listener kind chosen here must match the one removed in onDestroy.
     */
    protected final void registerListeners() {
        if (getActivity() instanceof ShareActivity) {
            DictionaryDownloadManager.getInstance().addListener((DownloadEventSource) this);
        } else {
            DictionaryDownloadManager.getInstance().addTaskListener((DownloadListener) this);
        }
        loadingView.setOnClickListener(new LoadingClickListener(this));

        popupView.setOnClickListener(new PopupClickListener(this));
        webView.setOnScrollListener(new WebScrollListener(this));
    }

    /**
     * Closes an open popup and flips the visibility of each search bar, unless suspended; it
     * returns true in every case.
     */
    final boolean collapseOverlays() {
        if (!suspended) {
            if (popupView.getVisibility() == View.VISIBLE) {
                showPopup(null, null, null);
            }
            if (handheldToolbar != null) {
                handheldToolbar.searchBar.setSearchVisible(!handheldToolbar.searchBar.isSearchBarVisible());
            }
            if (tabletToolbar != null) {
                tabletToolbar.search.setSearchVisible(!tabletToolbar.search.isSearchBarVisible());
            }
        }
        return true;
    }

    /**
     * Only the phone host owns the action bar title. The default dictionary is switched to the
     * list that holds the word before the titles are built.
     */
    final void showCurrentTitle(WordItem currentWord) {
        if (isTranslationHost) {
            updateActionBarTitles(this.activity,
                    engine.getDefaultDictionary().selectList(engine.getListIndexOf(currentWord)), currentWord);
        }
    }

    /**
     * The word's default-expanded flag and the Close display mode decide the value. For example, a
     * word with hide blocks, not expanded by default, under BlockMode.Close gives true; any other
     * mode gives false.
     */
    final void updateExpandState() {
        WordItem currentWord = translator.getCurrentWord();
        if (currentWord != null) {
            if (!currentWord.hasHideBlocks()) {
                blockExpanded = null;
            } else {
                blockExpanded = !currentWord.isBlocksExpandedByDefault()
                        && AppPreferences.getDisplayMode() == BlockMode.Close;
            }
        } else {
            blockExpanded = null;
        }
    }

    /**
     * Stores the new value and updates the page: true calls hideBlocks and false calls showBlocks.
     */
    private void setBlockExpanded(boolean expand) {
        blockExpanded = expand;
        if (expand) {
            translator.hideBlocks();
        } else {
            translator.showBlocks();
        }
    }

    /**
     * Sets the visibility, icon state and id of every button in one toolbar for the current word
     * and returns whether the bar should count as shown. The ids are swapped between add and
     * delete variants, so a click reaches the matching case in onOptionsItemSelected.
     */
    private boolean updateToolbarBlock(TranslationActionBar bar, boolean noActions) {
        boolean isVisible = false;

        boolean canShowGames = hostCallback == null || hostCallback.hasFlashcards();
        boolean showBar;
        // In idle mode the bar is hidden outright when games can be shown. Otherwise the bar stays
        // visible with all article buttons gone, and showBar false makes the method report it as
        // hidden.
        if (idle) {
            promoView.setVisibility(View.GONE);
            setDemoVisibility(View.GONE);
            if (canShowGames) {
                bar.hide();
                return false;
            }

            bar.hideBlockButton.setVisibility(View.GONE);
            bar.switchBlockButton.setVisibility(View.GONE);
            bar.morphoButton.setVisibility(View.GONE);
            bar.addFlashcardButton.setVisibility(View.GONE);
            if (bar.practPronButton != null) {
                bar.practPronButton.setVisibility(View.GONE);
            }
            bar.voiceButton.setVisibility(View.GONE);
            bar.favoritesButton.setVisibility(View.GONE);
            bar.addSpellingButton.setVisibility(View.GONE);
            bar.rootView.setVisibility(View.VISIBLE);
            showBar = false;
        } else {
            showBar = true;
        }
        WordItem currentWord = this.translator.getCurrentWord();
        // Reached when a word is shown or the host has no flashcards. Without a word or a
        // translator callback the bar reports hidden.
        if (!canShowGames || currentWord != null) {
            if (currentWord != null && this.translator.getCallback() != null) {
                // The hide-block button needs actions allowed, a known blockExpanded and an
                // unlocked word. The brand flag is combined with a non-short-circuit and, so it is
                // evaluated every time.
                boolean isEnabled = (!noActions
                        && this.blockExpanded != null
                        && !currentWord.isDemoLocked())
                        & BrandSpecs.getInstance().supportsHideBlocks();
                bar.hideBlockButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
                if (bar.hideBlockButton.getVisibility() == View.VISIBLE) {
                    bar.updateHideBlock(this.blockExpanded.booleanValue());
                    bar.hideBlockButton.setId(this.blockExpanded.booleanValue()
                            ? R.id.hideblock_expand : R.id.hideblock_collapse);
                    bar.hideBlockButton.setClickable(true);
                }
                // The switch button's final state comes from handleWebAction once an "icon_tablet"
                // action with this toolbar's layout type is handled. Here it is only hidden when
                // the word or brand rules out switch blocks.
                this.translator.requestSwitchState(buildActionJson("icon_tablet", noActions, bar.getLayoutType()));
                if (currentWord.isDemoLocked() || !currentWord.hasSwitchBlocks()
                        || !BrandSpecs.getInstance().supportsSwitchBlocks()) {
                    bar.switchBlockButton.setVisibility(View.GONE);
                }

                bar.morphoButton.setClickable(true);
                bar.morphoButton.setVisibility(
                        noActions ? View.GONE : isTableAvailable(currentWord) ?
                                View.VISIBLE : View.GONE);
                if (bar.practPronButton != null) {
                    bar.practPronButton.setClickable(true);
                    bar.practPronButton.setVisibility(noActions
                            || !BrandSpecs.getInstance().hasPracticalPronunciation(currentWord)
                            || !BrandSpecs.getInstance().allowsArticleActions(currentWord) ?
                            View.GONE :
                            View.VISIBLE);
                }
                bar.voiceButton.setClickable(true);
                boolean canPlay = canShowAddAction(noActions, currentWord);
                bar.voiceButton.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                // The favorites entry is the base item looked up in the engine. With actions
                // disabled no lookup is made and the button stays hidden.
                WordItem entryWord = noActions ? null :
                        engine.findEntry(BrandSpecs.getInstance().getBaseItem(currentWord));
                bar.favoritesButton.setVisibility(noActions
                        || this.favoritesStore == null
                        || currentWord.isDemoLocked()
                        || !BrandSpecs.getInstance().allowsArticleActions(currentWord)
                        || entryWord == null ? View.GONE : View.VISIBLE);
                if (bar.favoritesButton.getVisibility() == View.VISIBLE) {
                    // In favorites mode 0 the button offers add only when the entry is not stored
                    // yet; any other mode always shows the add state.
                    isEnabled = BrandSpecs.getInstance().getFavoritesMode() == 0 ?
                            !this.favoritesStore.contains(entryWord) : true;
                    bar.updateFavorites(isEnabled);
                    bar.favoritesButton.setId(isEnabled ? R.id.favorites_add : R.id.favorites_del);
                    bar.favoritesButton.setClickable(true);
                }
                isEnabled = canShowFlashcardAction(noActions, currentWord);
                CardType flashcardMode = BrandSpecs.getCardType(this.translator.getCallback().getDictionaryId());
                // The add-card button is allowed when the mode is MANY_CARDS_FOR_ARTICLE or the
                // brand allows article actions, and the brand must support flashcards in either
                // case. The host callback can still veto it through canShow.
                isEnabled = (flashcardMode == CardType.MANY_CARDS_FOR_ARTICLE
                        || BrandSpecs.getInstance().allowsArticleActions(currentWord) ? isEnabled : false)
                        & BrandSpecs.getInstance().supportsFlashcards();
                if (isEnabled && this.hostCallback != null) {
                    isEnabled = this.hostCallback.canShow();
                }
                bar.addFlashcardButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
                if (isEnabled) {
                    // Adding stays possible in the many-cards mode, or while the entry has no
                    // card, or while its card is inactive; otherwise the button becomes the delete
                    // variant.
                    isEnabled = flashcardMode == CardType.MANY_CARDS_FOR_ARTICLE
                            || !this.engine.getFlashcards().hasCard(entryWord, flashcardMode)
                            || !this.engine.getFlashcards().findCard(entryWord, flashcardMode).isActive();
                    bar.updateFlashcard(isEnabled);
                    bar.addFlashcardButton.setId(isEnabled ? R.id.flashcards_add : R.id.flashcards_del);
                    bar.addFlashcardButton.setClickable(true);
                }
                if (BrandSpecs.getInstance().supportsSpelling()) {
                    final WordItem wordItem = this.resolveCurrentWord();

                    // The language comes from the source language of the list that holds the
                    // resolved word. For Chinese, spelling also needs the voice action to be
                    // available.
                    DeviceInfo language = DeviceInfo.fromCode(
                            LanguageCodes.toIsoCode(this.engine.getCurrentDictionary()
                                    .getList(wordItem.getListIndex()).getSourceLanguage()));
                    boolean spellingAvailable = !(language.code.equals(DeviceInfo.Chinese.code) && !canPlay)
                            && this.isSpellingSupported(wordItem);
                    // The button's state and id are updated only for languages in
                    // GameType.latinLanguages; its visibility is set below in every case.
                    if (GameType.latinLanguages.contains(language.code) && spellingAvailable) {
                        boolean inSpellingList = this.spellingStore.hasWord(wordItem) &&
                                this.spellingStore.isSelected(wordItem);
                        bar.updateSpelling(!inSpellingList);
                        bar.addSpellingButton.setId(inSpellingList ? R.id.spelling_del : R.id.spelling_add);
                        bar.addSpellingButton.setClickable(true);
                    }
                    bar.addSpellingButton.setVisibility(spellingAvailable && !wordItem.isDemoLocked()
                            ? View.VISIBLE : View.GONE);
                } else {
                    bar.addSpellingButton.setVisibility(View.GONE);
                }
                bar.updateVisibility();
            } else {
                showBar = false;
            }
            isVisible = showBar;
        }
        return isVisible;
    }

    /**
     * Maps the shown word to its base entry in the engine, the form used for favorites and
     * flashcards.
     */
    final WordItem getCurrentWordItem() {
        WordItem currentWord = translator.getCurrentWord();
        return engine.findEntry(BrandSpecs.getInstance().getBaseItem(currentWord));
    }

    /**
     * Passing null html closes the popup. It does nothing when the popup is already gone. The
     * popup web view is reset and loaded with empty content before any new article, so an old
     * article is not seen while the new one loads.
     */
    void showPopup(WordItem wordItem, String title, String html) {
        if (html != null || this.popupView.getVisibility() != View.GONE) {
            android.webkit.WebView popupWebView = (android.webkit.WebView) this.popupView.findViewById(R.id.web);
            TranslationController.resetMinimumFontSize(popupWebView);
            TranslationController.applyFontScale(popupWebView.getContext(), popupWebView);
            popupWebView.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
            if (html != null) {
                // With the brand's popup controller, any recording is stopped and a fresh
                // controller is bound to the popup web view for this word.
                if (BrandSpecs.getInstance().usesPopupController()) {
                    stopCurrentTranslation();
                    this.popupTranslation = new PopupTranslationController(this, this.activity, this.engine, popupWebView);
                    this.popupTranslation.setupWebView();
                    this.popupTranslation.setCurrentWord(wordItem);
                }
                // The focused view is kept in the popup's tag so that closing the popup can hand
                // focus back to it.
                this.popupView.setTag(this.activity.getCurrentFocus());
                TextView textView = (TextView) this.popupView.findViewById(R.id.title);
                if (BrandSpecs.getInstance().showsPopupTitle()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                } else {
                    textView.setVisibility(View.GONE);
                }
                popupWebView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
                if (this.handheldToolbar != null) {
                    this.handheldToolbar.searchBar.setSearchVisible(false);
                }
                if (this.tabletToolbar != null) {
                    this.tabletToolbar.search.setSearchVisible(false);
                }
            } else if (this.popupView.getTag() instanceof View) {
                ((View) this.popupView.getTag()).requestFocus();
                this.popupView.setTag(null);
            }
            this.popupView.setVisibility(html != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static forwarder to showPopup; a null html argument closes the popup.
     */
    static void access$3200(TranslationFragment fragment, WordItem wordItem, String title, String html) {
        fragment.showPopup(wordItem, title, html);
    }

    /**
     * With a JSON state, derives which switch item to show. stateId equal to switchblock_expand
     * shows the expand item, any other id shows collapse, and no_actions or a missing switch hides
     * both. A null argument just reapplies the cached flags.
     */
    private void updateSwitchItems(JSONObject json) {
        if (json != null) {
            Boolean variable = null;
            boolean hasSwitch = translator.getCurrentWord().hasSwitchBlocks()
                    & BrandSpecs.getInstance().supportsSwitchBlocks();
            SwitchBlock switchInfo = parseSwitchBlock(json);
            if (hasSwitch && switchInfo.enabled) {
                variable = switchInfo.stateId == R.id.switchblock_expand;
            }
            boolean noActions = json.optJSONObject("context").optBoolean("no_actions");
            showExpandItem = !noActions && variable != null && variable;
            showCollapseItem = !noActions && variable != null && !variable;
        }
        // optionsMenu is set in onCreateOptionsMenu and onPrepareOptionsMenu, so this must not run
        // before the menu exists.
        setMenuItemVisible(optionsMenu.findItem(R.id.switchblock_collapse), showCollapseItem);
        setMenuItemVisible(optionsMenu.findItem(R.id.switchblock_expand), showExpandItem);
    }

    public final WordItem getCurrentArguments() {
        return arguments != null && arguments.containsKey("item") ?
                (WordItem) arguments.get("item") : null;
    }

    /**
     * Dispatches on context.action. "icons_handheld" updates the menu items, "icon_tablet" updates
     * the switch button of the toolbar named in context.toolbar, and "clicked" stores and applies
     * a new switch state.
     */
    final void handleWebAction(JSONObject json) {
        String type = json.optJSONObject("context").optString("action");
        if (type.equals("icons_handheld")) {
            updateSwitchItems(json);
        } else if (type.equals("icon_tablet")) {
            String layout = json.optJSONObject("context").optString("toolbar");
            TranslationActionBar bar;
            // Any toolbar name other than "tablet" or "bottom" is ignored.
            if (layout.equals("tablet")) {
                bar = tabletToolbar;
            } else if (layout.equals("bottom")) {
                bar = bottomToolbar;
            } else {
                return;
            }
            boolean isEnabled = translator.getCurrentWord().hasSwitchBlocks();
            Boolean isLocked = translator.getCurrentWord().isDemoLocked();
            isEnabled &= BrandSpecs.getInstance().supportsSwitchBlocks();
            boolean noActions = json.optJSONObject("context").optBoolean("no_actions");
            SwitchBlock switchInfo = parseSwitchBlock(json);
            if (noActions || isLocked || !isEnabled || !switchInfo.enabled) {
                bar.switchBlockButton.setVisibility(View.GONE);
            } else {
                bar.switchBlockButton.setVisibility(View.VISIBLE);
            }

            if (bar.switchBlockButton.getVisibility() == View.VISIBLE) {
                isEnabled = switchInfo.stateId == R.id.switchblock_expand;
                bar.updateSwitchBlock(isEnabled);
                bar.switchBlockButton.setId(isEnabled ? R.id.switchblock_expand : R.id.switchblock_collapse);
                bar.switchBlockButton.setClickable(true);
            }
            bar.updateVisibility();
        } else if (type.equals("clicked")) {
            // Builds one state per changed slot. A changed slot takes values[i], or the brand
            // default when values is shorter; an unchanged slot keeps the saved AppPreferences
            // state. For example changed [true, false] with one value gives [values[0], saved
            // state 1].
            SwitchBlock switchInfo = parseSwitchBlock(json);
            if (switchInfo.values != null && switchInfo.changed != null) {
                JSONArray switchStates = new JSONArray();
                for (int i = 0; i < switchInfo.changed.length; i++) {
                    switchStates.put(switchInfo.changed[i] ?
                            i < switchInfo.values.length ? switchInfo.values[i] :
                                    BrandSpecs.getInstance().getDefaultSwitchValue() :
                            AppPreferences.getBlockState(i));
                }
                // The new state is saved first, the brand is notified, and then the page applies
                // the same string.
                String switchState = switchStates.toString();
                AppPreferences.saveBlockStates(switchState);
                BrandSpecs.getInstance().onSwitchStateChanged();
                translator.applySwitchState(switchState);
                if (handheldToolbar != null) {
                    handheldToolbar.searchBar.setSearchVisible(false);
                }
                if (tabletToolbar != null) {
                    tabletToolbar.search.setSearchVisible(false);
                }
            }
        }
    }

    /**
     * Items are always enabled here, so only visibility differs between add and delete variants.
     */
    private static void setMenuItemVisible(MenuItem menuItem, boolean visible) {
        menuItem.setEnabled(true);
        menuItem.setVisible(visible);
    }

    public final void refreshCurrentItem() {
        if (translator != null) {
            if (translator.getCurrentWord() != null) {
                showCurrentTitle(translator.getCurrentWord());
            }
        }
    }

    /**
     * Returns the pane to idle and drops the arguments. suspended is set to true first so that
     * setSuspended(false) is a real change and applyTranslationState runs to restore the toolbars.
     */
    public final void closeTranslation() {
        if (translator != null && !idle) {
            arguments = null;
            idle = true;
            if (tabsView != null) {
                tabsView.clear();
            }
            translator.reloadPage();
            suspended = true;
            setSuspended(false);
            refreshPending = false;
        }
    }

    /**
     * The web view and the no-match label are shown alternately.
     */
    final void setNoMatchVisible(boolean visible) {
        webView.setVisibility(visible ? View.GONE : View.VISIBLE);
        noMatchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final boolean isNoMatchVisible() {
        return noMatchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Spelling requires a language in GameType.latinLanguages and an installed game, either the
     * catalog's game for that language or a generic install when the catalog has none. Chinese
     * passes at that point. Other languages also need a game word source with an engine that
     * contains the word.
     */
    private boolean isSpellingSupported(WordItem wordItem) {
        DeviceInfo language = wordItem.getDirection().getLanguage();
        if (GameType.latinLanguages.contains(language.code)) {
            CatalogItem game = DictionaryInfo.findGameByName(LaunchApplication.getCurrentProduct(), language.code);
            if (game == null && EvrivoGames.isInstalled(LaunchApplication.getCurrentProduct(), language.code)
                    || game != null && EvrivoGames.isGameInstalled(LaunchApplication.getCurrentProduct(), game)) {
                if (language.code.equals(DeviceInfo.Chinese.code)) {
                    return true;
                }
                for (WordSource entry : this.engine.getEngine().getGames()) {
                    if (entry.getEngine() != null && entry.hasWord(wordItem)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setHostCallback(TranslationCallbacks hostCallback) {
        this.hostCallback = hostCallback;
    }


    /**
     * The host may supply its own morphology activity; TranslationMorphoActivity is used
     * otherwise. The start mode is forwarded as extra "w".
     */
    private Intent createMorphoIntent() {
        Class morphoClass = null;
        if (this.hostCallback != null) {
            morphoClass = this.hostCallback.getMorphoClass();
        }
        if (morphoClass == null) {
            morphoClass = TranslationMorphoActivity.class;
        }
        return new Intent(this.activity, morphoClass).putExtra("w", this.activity.getStartMode());
    }

    /**
     * Returns false when the word was already handled here, either by the brand's click handler or
     * by the cross-reference logic.
     */
    @Override
    public final boolean onWordMatch(WordItem wordItem, String text) {
        boolean proceed = true;
        WordClickHandler clickHandler = BrandSpecs.getInstance().getWordClickHandler(this, wordItem);
        if (clickHandler != null) {
            proceed = clickHandler.handle();
            if (!proceed) {
                setSuspended(false);
            }
        } else if (!wordItem.isResolved() && BrandSpecs.getInstance().showsCrossRefDialog()) {
            final Dictionary dictionary = this.engine.getDefaultDictionary();
            // With a valid index, up to 100 cross references are looked up. More than one, or a
            // single one with subentries, opens a picker dialog and unsuspends the pane; a lone
            // plain reference opens its article directly through the engine listener.
            if (wordItem.getIndex() >= 0) {
                final List<WordItem> crossRefs = BrandSpecs.findCrossRefs(dictionary, wordItem, 100);
                if (crossRefs.size() > 1 || crossRefs.get(0).hasSubentries()) {
                    this.translationDialog = new CrossRefDialog(getActivity(), dictionary, crossRefs, wordItem.getPath(), new ArticleShareListener(this));
                    this.translationDialog.show();
                    setSuspended(false);
                } else {
                    this.engine.getListener().onResult(new ArticleLink(LinkType.ARTICLE, wordItem.getDictionaryId(), wordItem.getPosition(), null));
                }
                proceed = false;
            }
        }
        return proceed;
    }

    public final void lockMenu() {
        menuLocked = true;
    }

    protected void setDemoVisibility(int visibility) {
        demoView.setVisibility(visibility);
    }


    /**
     * Applies the suspended flag to every dependent part: both search bars, the popup, the toolbar
     * buttons, the menu, page touch and the loading view. The loading view is shown only when
     * suspended and the brand allows it, and its progress indicator is hidden on resume.
     */
    final void applyTranslationState() {
        if (suspended) {
            if (handheldToolbar != null) {
                handheldToolbar.searchBar.setSearchVisible(false);
            }
            if (tabletToolbar != null) {
                tabletToolbar.search.setSearchVisible(false);
            }
        }
        if (popupView.getVisibility() == View.VISIBLE) {
            showPopup(null, null, null);
        }
        if (handheldToolbar != null) {
            handheldToolbar.setSearchMode(suspended);
        }
        if (tabletToolbar != null) {
            tabletToolbar.setButtonsClickable(suspended);
        }
        if (bottomToolbar != null) {
            bottomToolbar.setButtonsClickable(suspended);
        }
        activity.supportInvalidateOptionsMenu();
        if (translator != null) {
            translator.setTouchEnabled(suspended);
        }
        if (loadingView != null) {
            loadingView.setVisibility(!suspended || !BrandSpecs.getInstance().showsLoadingView() ? View.GONE : View.VISIBLE);
            if (!suspended) {
                loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
            }
        }
        if (hostCallback != null) {
            hostCallback.onLoading(suspended);
        }
    }

    /**
     * Needs the brand's flashcard button, actions allowed, flashcards enabled in the launcher and
     * an unlocked word.
     */
    private static boolean canShowFlashcardAction(boolean noActions, WordItem item) {
        return BrandSpecs.getInstance().hasFlashcardButton() && !noActions && ActionLauncher
                .isFlashcardsEnabled() && !item.isDemoLocked();
    }

    /**
     * The brand must report exactly one switch block; zero or several make this throw
     * UnsupportedOperationException.
     */
    private static SwitchBlock parseSwitchBlock(JSONObject json) {
        List<SwitchBlock> switchBlocks = BrandSpecs.getInstance().parseSwitchBlocks(json);
        if (switchBlocks.size() == 1) {
            return switchBlocks.get(0);
        }
        throw new UnsupportedOperationException("Only one switch supported.");
    }

    /**
     * Tables need morpho data, the product option, allowed article actions, a base item outside
     * the special lists, an unlocked word, and either a morphoRange or brand morphology for the
     * word.
     */
    private boolean isTableAvailable(WordItem wordItem) {
        return wordItem.hasMorphoTables() && ProductOption.showTables(LaunchApplication.getCurrentProduct())
                && BrandSpecs.getInstance().allowsArticleActions(wordItem) && (!engine.isSpecialList(BrandSpecs
                .getInstance().getBaseItem(wordItem).getListIndex()) && !wordItem.isDemoLocked()
                && (morphoRange != null || BrandSpecs.getInstance().hasMorphology(wordItem, engine)));
    }

    final void stopCurrentTranslation() {
        if (popupTranslation != null) {
            popupTranslation.stopRecording();
        } else if (translator != null) {
            translator.stopRecording();
        }
    }

    /**
     * Produces for example {"action":"icon_tablet","no_actions":false,"toolbar":"tablet"}, with
     * the same keys handleWebAction reads from context. A null argument omits its key, and a
     * JSONException yields null.
     */
    private static String buildActionJson(String action, Boolean noActions, String toolbar) {
        String result;
        try {
            JSONObject json = new JSONObject();
            json.put("action", action);
            if (noActions != null) {
                json.put("no_actions", noActions);
            }
            if (toolbar != null) {
                json.put("toolbar", toolbar);
            }
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * The voice action needs actions allowed and a sound: either a pronunciationRange or a sound
     * index other than -1 with hasSound. It also needs allowed article actions, a base item
     * outside the special lists, sound enabled by the brand and an unlocked word.
     */
    private boolean canShowAddAction(boolean noActions, WordItem currentWord) {
        return !noActions && (this.pronunciationRange != null || (currentWord.getSoundIndex() != -1 && currentWord
                .hasSound())) && BrandSpecs.getInstance().allowsArticleActions(currentWord) && !engine
                .isSpecialList(BrandSpecs.getInstance().getBaseItem(currentWord).getListIndex()) && !BrandSpecs
                .getInstance().isSoundDisabled() && !currentWord.isDemoLocked();
    }

    /**
     * Flags live in a nested "flags" bundle of the arguments; a missing arguments bundle or
     * missing flags bundle both count as absent.
     */
    private boolean hasFlag(String flag) {
        return this.arguments != null && this.arguments.containsKey("flags") && this.arguments
                .getBundle("flags").containsKey(flag);
    }

    /**
     * Any existing handheld toolbar is put into search mode before it is replaced. The navigation
     * part is enabled only for the phone host.
     */
    protected final void createHandheldToolbar() {
        boolean showNavigation = false;
        if (this.handheldToolbar != null) {
            this.handheldToolbar.setSearchMode(true);
        }
        this.activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        if (!TabletUtils.isTablet() && this.isTranslationHost) {
            showNavigation = true;
        }
        this.handheldToolbar = new SearchActionBar(this.activity, this.webView, new HistoryNavigator(this),
                this.gestureListener, showNavigation);
    }

    @Override
    public final void onFinish() {
        // When the product's first picture base is reported missing, its loaded resource is
        // released and removed so that the article reloads without it.
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        List<CatalogItem> pictureBases = product.getEntriesOfTypes(product.isLocked(),
                new ContentType[]{ContentType.PICT});
        if (!pictureBases.isEmpty() && AvailabilityStatus.MISSED == DictionaryDownloadManager
                .getInstance().getBaseState(product, pictureBases.get(0))) {
            final String baseId = pictureBases.get(0).getCode();
            final Map<String, ResourceHolder> resources = engine.getEngine().getResources();
            if (resources.get(baseId) != null) {
                resources.get(baseId).release();
                resources.remove(baseId);
                reloadCurrentItem();
            }
        }
    }

    @Override
    public final void onDownloadsUpdated() {
    }

    @Override
    public boolean onBack() {
        // Swiping back is allowed only while an article is shown, without the no-swipe flag and
        // for words that do not disable it.
        return !this.idle && !hasFlag("flag_no_swipe_no_running_heads")
                && !translator.getCurrentWord().isSwipeDisabled();
    }

    @Override
    public final void onWordSelected(WordItem wordItem) {
    }

    boolean isInTranslationActivity() {
        return activity instanceof TranslationActivity;
    }

    @Override
    public final void onDownloadEvent(DownloadEvent downloadEvent) {
        // Only a successful state change for a sound or picture base matters. tryClaim limits the
        // cache clearing and reloading to one handler, while every pane still reloads its article.
        if (downloadEvent.type == DownloadEventType.STATE && downloadEvent.status == DownloadStatus.SUCCESSFULL
                && downloadEvent.base.isOfType(ContentType.SOUND, ContentType.PICT)) {
            if (downloadEvent.tryClaim()) {
                DictionaryDownloadManager.clearCachedEntries();
                engine.loadSounds();
                engine.loadPictures();
            }
            reloadCurrentItem();
        }
    }

    /**
     * Reloads only a shown, unsuspended article whose engine is still the application's current
     * session. The cached entry is invalidated first so that newly downloaded media appear.
     */
    private void reloadCurrentItem() {
        if (!idle && !suspended && translator.getCurrentWord() != null
                && engine == LaunchApplication.getInstance().getOrCreateSession()) {
            engine.getDefaultDictionary().invalidate(translator.getCurrentWord());
            engine.showTranslation((WordItem) this.arguments.getSerializable("item"), this.translator);
        }
    }

    @Override
    public final void onStateChanged(DownloadTask task, DownloadEventType eventType) {
        // The catalog item comes from the request's "base" extra; sounds and pictures are reloaded
        // only when the task brought new content.
        CatalogItem catalogItem = (CatalogItem) task.request.extras.get("base");
        if (eventType == DownloadEventType.STATE && task.status == DownloadStatus.SUCCESSFULL && catalogItem
                .isOfType(ContentType.SOUND, ContentType.PICT)) {
            if (task.isNewContent()) {
                engine.loadSounds();
                engine.loadPictures();
            }
            reloadCurrentItem();
        }
    }

    /**
     * The spelling store opened in onStart is closed here. On tablets a visible popup with a
     * practical pronunciation block has its recording stopped and is closed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (spellingStore != null) {
            spellingStore.close();
        }
        sessionTracker.disconnect();
        if (TabletUtils.isTablet() && popupView.getVisibility() == View.VISIBLE
                && popupTranslation != null && popupTranslation.getCallback() != null) {
            boolean hasPracticalPronunciation = false;
            Iterator<ArticleBlock> it = popupTranslation.getCallback().getBlocks().iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next().type, "practical_pronunciation")) {
                    hasPracticalPronunciation = true;
                    break;
                }
            }
            if (hasPracticalPronunciation) {
                stopCurrentTranslation();
                showPopup(null, null, null);
            }
        }
    }

    /**
     * flag_title replaces the normal titles when the pane was opened from history or favorites, or
     * when the dictionary's word list is not of the DICTIONARY type. The subtitle is cleared in
     * that case.
     */
    public final void updateActionBarTitles(ActionBarActivity activity, Dictionary dictionary, @Nullable WordItem wordItem) {
        if (hasFlag("flag_title")) {
            String title = arguments.getBundle("flags").getString("flag_title");
            String from = hasFlag("flag_from") ? arguments.getBundle("flags").getString("flag_from") : null;
            if (Arrays.asList(new String[]{HistoryActivity.class.getName(),
                    FavoritesActivity.class.getName()}).contains(from)
                    || dictionary.getWordList().getType() != eWordListType.DICTIONARY) {
                activity.getSupportActionBar().setTitle(title);
                activity.getSupportActionBar().setSubtitle(null);
                return;
            }
        }
        activity.getSupportActionBar().setTitle(BrandSpecs.getInstance().getTitle(dictionary, activity));
        activity.getSupportActionBar().setSubtitle(BrandSpecs.getInstance().getHeaderSubtitle(dictionary, activity, wordItem));
    }

    protected TabletActionBar createTabletToolbar(View view, WebView webView) {
        return new TabletActionBar(this.activity, view.findViewById(R.id.toolbar_tablet), webView,
                new MenuClickListener(this), gestureListener);
    }

    /**
     * Stops any recording before creating the main page controller bound to webView.
     */
    protected TranslationController createTranslator() {
        stopCurrentTranslation();
        return new WebViewCallbacks(this, this.activity, this.engine, this.webView);
    }

    /**
     * The last element of the path is the word index. A non-empty link word replaces the label.
     */
    protected WordItem createWordItem(ArticleLink articleLink, Dictionary dictionary, LinkedList<Integer> list) {
        WordItem wordItem = dictionary.getWordItem(null, list.getLast().intValue(), false, true);
        if (!TextUtils.isEmpty(articleLink.word)) {
            wordItem.setLabel(articleLink.word);
        }
        return wordItem;
    }

    /**
     * The activity's loading view, when present, replaces the field. Favorites changes are
     * observed through the folder manager or through the store's content URI, and onDestroy
     * unregisters dataObserver. The translator must exist before stored arguments are applied, and
     * the listeners are registered last.
     */
    void setUpViews() {
        View loading = this.activity.findViewById(R.id.loading);
        if (loading != null) {
            loadingView = loading;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
        this.favoritesStore = new FavoritesDatabase(this.activity.getApplicationContext());
        this.favoritesStore.open();
        if (BrandSpecs.getInstance().usesFavoritesFolders()) {
            this.dataObserver = BrandSpecs.getInstance().getFavoritesManager().addChangeListener(new FavoritesChangeListener(this));
        } else {
            // The observer is kept so onDestroy can unregister it, as is the folder-based mode's
            // change listener.
            this.activity.getContentResolver().registerContentObserver(this.favoritesStore.contentUri, false, this.dataObserver = new ActivityObserver(this, new Handler()));
        }
        this.settingsObserver = new HistoryObserver(this, new Handler());
        SettingsFontActivity.registerObserver(this.settingsObserver);
        HideSettings.registerObserver(this.settingsObserver);
        SettingsMyViewActivity.registerObserver(this.settingsObserver);
        SettingsActivity.registerObserver(SettingsActivity.OBSERVER_SCOPE_SECONDARY, this.settingsObserver);
        SettingsActivity.registerObserver(SettingsActivity.OBSERVER_SCOPE_PRIMARY, this.settingsObserver);
        // The phone host gets the search toolbar and a bottom toolbar; otherwise the tablet
        // toolbar is built inside the fragment's view.
        if (this.isTranslationHost) {
            this.activity.getSupportActionBar().setCustomView(null);
            createHandheldToolbar();
            View bottomView = this.activity.findViewById(R.id.toolbar_handheld_bottom);
            if (BrandSpecs.getInstance().getHeaderFooter() != null) {
                BrandSpecs.getInstance().getHeaderFooter().applyThemeBackground(bottomView);
            }
            ToolbarClickListener clickListener = new ToolbarClickListener(this);
            new NavigationListener(this);
            this.bottomToolbar = new PhoneActionBar(this.activity, bottomView, clickListener, (byte) 0);
        } else {
            this.tabletToolbar = createTabletToolbar(getView(), this.webView);
        }
        this.translator = createTranslator();
        this.engine.setTranslationView(this.translator);
        this.translator.setupWebView();
        this.translator.setPageListener(new PendingItemLoader(this));
        if (this.arguments != null) {
            setTranslationArguments(this.arguments);
        }
        registerListeners();
    }

    /** The words list state to restore with the shown article; this pane keeps none. */
    public final Parcelable getListState() {
        return null;
    }

    /**
     * Records the page in history and refreshes the arrows; it relies on a handheld toolbar
     * existing.
     */
    public final void refreshSwitchState() {
        translator.addToHistory();
        handheldToolbar.navBar.setVisibility(translator.canGoBack(), translator.canGoForward());
    }

    public final void openWord(WordItem wordItem) {
        this.engine.showPopup(wordItem.getWord(), wordItem.getDictionaryId(), wordItem.getIndex(), wordItem.getSearchMode());
    }

    /**
     * For service articles the translation holds a pair of words. If either word is missing from
     * the translation's folder, the current arguments are applied again to rebuild the article.
     */
    public final void refreshFavoriteState() {
        if (getCurrentArguments().getNavigationContext().isServiceArticle()) {
            Translation translation = this.translator.getCallback().getTranslation();
            if (translation != null) {
                Pair words = translation.getWords();
                if (words != null) {
                    boolean firstStored = this.favoritesStore.containsInFolder((WordItem) words.first, translation.getFolder());
                    boolean secondStored = this.favoritesStore.containsInFolder((WordItem) words.second, translation.getFolder());
                    if (!firstStored || !secondStored) {
                        setTranslationArguments(this.arguments);
                    }
                }
            }
        }
    }

    /**
     * An unchanged value returns it as is. A change runs applyTranslationState and returns the
     * negation of the new value.
     */
    public final boolean setSuspended(boolean suspend) {
        if (suspend == suspended) {
            return suspended;
        }
        this.suspended = suspend;
        applyTranslationState();
        return !this.suspended;
    }

    /**
     * Only key code 4 while an article is shown is handled. The first match wins: the popup
     * closes, then the handheld search bar, then the tablet search bar; otherwise the page goes
     * back in history when the brand allows it.
     */
    public final boolean handleBackKey(int keyCode) {
        if (idle || keyCode != 4) {
            return false;
        }
        if (this.popupView == null || this.popupView.getVisibility() != View.VISIBLE) {
            if (handheldToolbar == null || !handheldToolbar.searchBar.isSearchBarVisible()) {
                if (tabletToolbar == null || !tabletToolbar.search.isSearchBarVisible()) {
                    stopCurrentTranslation();
                    if (translator == null || !translator.canGoBack() || !BrandSpecs.getInstance().backKeyNavigatesHistory()) {
                        return false;
                    }
                    translator.goBack();
                    return true;
                }
                tabletToolbar.search.setSearchVisible(false);
                return true;
            }
            handheldToolbar.searchBar.setSearchVisible(false);
            return true;
        }
        stopCurrentTranslation();
        showPopup(null, null, null);
        return true;
    }


    /**
     * Without a translator the bundle is only stored, and setUpViews or onResume applies it later.
     * Tabs are emptied first. ITEMS builds the tabs from a copy of the list and sends its first
     * word, ITEM sends the word, WORD searches by text, and ADD looks up the word's position.
     */
    public final void setTranslationArguments(Bundle bundle) {
        this.arguments = bundle;
        if (this.translator != null) {
            this.idle = false;
            if (this.tabsView != null) {
                TranslationTabs.setWords(this.tabsView, null);
            }
            switch ((ArgumentType) bundle.getSerializable("type")) {
                case ITEMS: {
                    if (this.tabsView == null) {
                        this.tabsView = new TranslationTabs(this.activity, (HorizontalScrollView) getView()
                                .findViewById(R.id.tabs), new TranslationTabListener(this));
                    }
                    LinkedList items = new LinkedList<>((LinkedList) bundle.getSerializable("items"));
                    TranslationTabs.setWords(this.tabsView, items);
                    this.engine.sendWordMessage((WordItem) items.getFirst());
                    break;
                }
                case ITEM: {
                    WordItem wordItem = (WordItem) bundle.getSerializable("item");
                    this.engine.sendWordMessage(wordItem);
                    break;
                }
                case WORD: {
                    WordItem wordItem = (WordItem) bundle.getSerializable("item");
                    this.engine.findWordByText(wordItem.getWord(), wordItem.getDictionaryId(), wordItem.getIndex());
                    break;
                }
                case ADD: {
                    WordItem wordItem = (WordItem) bundle.getSerializable("item");
                    this.engine.findWordPosition(wordItem.getListIndex(), wordItem.getWord());
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Every dependency is taken from the activity here: host type, handler, engine session, menu
     * id list and session tracker.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.isTranslationHost = (activity instanceof TranslationActivity) ||
                (activity instanceof ShareActivity) && !TabletUtils.isTablet();
        this.activity = (ActionBarActivity) activity;
        this.handler = new Handler();
        this.engine = LaunchApplication.getInstance().getSessionFor(activity);
        this.visibleMenuIds = new LinkedList<>();
        this.sessionTracker = new AppIndexer(activity);
        // Without this the options menu callbacks of this fragment would not run.
        setHasOptionsMenu(true);
        activity.setVolumeControlStream(3);
    }

    /**
     * Undoes the registrations of setUpViews and registerListeners. The engine's view and listener
     * are cleared only if they still point at this fragment.
     */
    @Override
    public void onDestroy() {
        if (this.favoritesStore != null) {
            this.favoritesStore.close();
        }
        if (this.dataObserver != null) {
            this.activity.getContentResolver().unregisterContentObserver(this.dataObserver);
        }
        if (this.engine != null && this.engine.getTranslation() == this.translator) {
            this.engine.setTranslationView(null);
        }
        if (this.settingsObserver != null) {
            SettingsActivity.unregisterObserver(this.settingsObserver);
        }
        if (getActivity() instanceof ShareActivity) {
            DictionaryDownloadManager.getInstance().removeListener((DownloadEventSource) this);
        } else {
            DictionaryDownloadManager.getInstance().removeTaskListener((DownloadListener) this);
        }
        if (this.engine != null && this.engine.getListener() == this) {
            this.engine.setListener((ResultListener) null);
        }
        super.onDestroy();
    }

    /**
     * The spelling store is reopened on every start to pair with onStop. The expand state is
     * recomputed when a word is shown whose blocks are not expanded by default.
     */
    @Override
    public void onStart() {
        super.onStart();
        applyBranding();
        this.sessionTracker.connect();
        this.spellingStore = new SpellStatisticsStore(getActivity()).open();
        if (this.translator != null && this.blockExpanded != null && this.translator
                .getCurrentWord() != null && !this.translator.getCurrentWord().isBlocksExpandedByDefault()) {
            updateExpandState();
        }
    }

    /**
     * The menu is inflated only for the phone host. When the host callback is enabled, items the
     * brand marks are shown in the bar if room allows.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        this.optionsMenu = menu;
        if (this.isTranslationHost) {
            menuInflater.inflate(R.menu.translation, menu);
            if (hostCallback != null && hostCallback.isEnabled()) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (BrandSpecs.getInstance().showAsAction(item)) {
                        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                    }
                }
            }
        }
    }

    /**
     * Both search bars and the phone navigation bar are updated for the new configuration, then
     * the dialog padding, the menu and the branding are refreshed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (this.handheldToolbar != null) {
            this.handheldToolbar.searchBar.onConfigurationChanged(configuration);
            this.handheldToolbar.navBar.setVisibility(this.translator.canGoBack(), this.translator.canGoForward());
        }
        if (this.tabletToolbar != null) {
            this.tabletToolbar.search.onConfigurationChanged(configuration);
        }
        super.onConfigurationChanged(configuration);
        if (this.translationDialog != null) {
            this.translationDialog.updateBorderPadding();
        }
        if (this.activity != null) {
            this.activity.supportInvalidateOptionsMenu();
        }
        applyBranding();
    }

    /**
     * Looks up today's date as text in list 2 of the default dictionary and returns the matching
     * word from list 0. For example the fifth of March formats as "05.03", loses its leading zeros
     * and is searched as "5.3".
     */
    public static WordItem getWordOfTheDay() {
        String today = DateFormat.format("dd.MM", new Date()).toString();
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDefaultDictionary();
        dictionary.selectList(2);
        String[] split = today.split("\\.");
        if (split[0].startsWith("0")) {
            split[0] = "" + split[0].charAt(1);
        }
        if (split[1].startsWith("0")) {
            split[1] = "" + split[1].charAt(1);
        }
        // The found position is converted to a global index before list 0 is selected again, so
        // the index still points at the same word.
        int index = dictionary.getGlobalIndex(dictionary.findPosition(split[0] + "." + split[1]));
        dictionary.selectList(0);
        return dictionary.getWordItem(null, index, false, false);
    }

    /**
     * Only looks up views and applies fonts and branding. Controllers and toolbars are built
     * later, in setUpViews.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.translation_view, null);
        this.webView = (WebView) this.rootView.findViewById(R.id.web);
        this.noMatchView = (TextView) this.rootView.findViewById(R.id.nomatch);
        this.popupView = this.rootView.findViewById(R.id.popup);
        LayoutFonts.apply(this.rootView);
        this.demoView = this.rootView.findViewById(R.id.demo);
        this.promoView = this.rootView.findViewById(R.id.promo);
        if (DeviceUtils.isTestMode() && DeviceUtils.isTestDevice(getActivity())) {
            DeviceUtils.setupArticleLinkButtons(getActivity(), this.webView);
        }
        applyBranding();
        return this.rootView;
    }

    /**
     * The translation view is set on every resume because onDestroy of another pane can clear it.
     * The engine listener is taken only inside a TranslationActivity, and a pending cross
     * reference is opened as a "dict:/" URI with the language and anchor.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (initialized) {
            activity.supportInvalidateOptionsMenu();
        } else {
            setUpViews();
            initialized = true;
        }
        this.engine.setTranslationView(this.translator);
        if (this.pendingArguments) {
            this.pendingArguments = false;
            setTranslationArguments(this.arguments);
        }
        if (isInTranslationActivity()) {
            this.engine.setListener(this);
        }
        if (NavigationAction.isPending(NavigationAction.OPEN_CROSS_REF)) {
            CrossReference crossReference = (CrossReference) NavigationAction.takePending().second;
            this.translator.handleUri("dict:/" + crossReference.target.getDictionaryId() + "?lang="
                    + crossReference.target.getDirection().getLanguage().code + "#" + crossReference.anchor);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseResources();
    }

    /**
     * Hides the soft keyboard of whichever search bar exists.
     */
    private void releaseResources() {
        if (handheldToolbar != null) {
            NetworkUtils.hideKeyboard(handheldToolbar.searchBar.editText);
        }
        if (tabletToolbar != null) {
            NetworkUtils.hideKeyboard(tabletToolbar.search.editText);
        }
    }

    static void access$3800(TranslationFragment fragment) {
        fragment.releaseResources();
    }

    /**
     * Rebuilds the menu unless it is locked, the activity is finishing, the menu is empty or the
     * engine is not ready. While suspended without a pending refresh, only the previously visible
     * items are shown, all disabled, and the toolbar buttons are made clickable.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        if (!this.menuLocked && this.translator != null && !this.activity.isFinishing() && menu.size() != 0 && this.engine.isEngineReady()) {
            if (this.suspended && !this.refreshPending) {
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    item.setVisible(this.visibleMenuIds.contains(item.getItemId()));
                    item.setEnabled(false);
                }
                if (this.tabletToolbar != null) {
                    this.tabletToolbar.setButtonsClickable(true);
                }
                if (this.bottomToolbar != null) {
                    this.bottomToolbar.setButtonsClickable(true);
                }
            } else {
                this.refreshPending = false;
                if (this.isTranslationHost) {
                    boolean noActions = hasFlag("flag_no_actions");
                    WordItem currentWord = this.translator.getCurrentWord();
                    // The phone path runs when a word is shown, or when the host reports no
                    // flashcards.
                    if ((this.hostCallback != null ? !this.hostCallback.hasFlashcards() : false) || currentWord != null) {
                        // In options-menu mode the bottom toolbar is hidden, and every action flag
                        // is computed here in the same way as in updateToolbarBlock. Actions also
                        // count as disabled while searching if the brand hides them then.
                        if (BrandSpecs.getInstance().usesOptionsMenu(getResources().getConfiguration())) {
                            this.bottomToolbar.rootView.setVisibility(View.GONE);
                            boolean searching = this.handheldToolbar != null
                                    && this.handheldToolbar.searchBar.isSearchBarVisible()
                                    && BrandSpecs.getInstance().hidesActionsWhileSearching();
                            boolean hideActions = noActions || searching;
                            if (currentWord != null) {
                                WordItem entryWord;
                                if (!hideActions) {
                                    entryWord = this.engine.findEntry(BrandSpecs.getInstance().getBaseItem(currentWord));
                                } else {
                                    entryWord = null;
                                }
                                CardType flashcardMode = BrandSpecs.getCardType(this.translator.getCallback().getDictionaryId());
                                boolean canPlay = canShowAddAction(hideActions, currentWord);
                                boolean hideBlocksAvailable = BrandSpecs.getInstance().supportsHideBlocks()
                                        && !hideActions && this.blockExpanded != null;
                                boolean favoritesAvailable = !hideActions && this.favoritesStore != null
                                        && BrandSpecs.getInstance().allowsArticleActions(currentWord)
                                        && !currentWord.isDemoLocked() && entryWord != null;
                                boolean canAddFavorite;
                                if (favoritesAvailable && BrandSpecs.getInstance().getFavoritesMode() == 0) {
                                    canAddFavorite = !this.favoritesStore.contains(entryWord);
                                } else {
                                    canAddFavorite = favoritesAvailable;
                                }
                                boolean canAddCard = canShowFlashcardAction(hideActions, currentWord);
                                boolean flashcardsAvailable = (flashcardMode == CardType.MANY_CARDS_FOR_ARTICLE
                                        || BrandSpecs.getInstance().allowsArticleActions(currentWord) ? canAddCard : false)
                                        & BrandSpecs.getInstance().supportsFlashcards();
                                if (flashcardsAvailable && this.hostCallback != null) {
                                    flashcardsAvailable = this.hostCallback.canShow();
                                }
                                boolean canAddCardNow = flashcardsAvailable
                                        && (flashcardMode == CardType.MANY_CARDS_FOR_ARTICLE
                                        || !this.engine.getFlashcards().hasCard(entryWord, flashcardMode)
                                        || !this.engine.getFlashcards().findCard(entryWord, flashcardMode).isActive());
                                boolean inSpellingList = currentWord.getWord() != null
                                        && this.spellingStore.hasWord(currentWord)
                                        && this.spellingStore.isSelected(currentWord);
                                DeviceInfo language = DeviceInfo.fromCode(LanguageCodes.toIsoCode(this.engine
                                        .getCurrentDictionary().getList(currentWord.getListIndex()).getSourceLanguage()));
                                boolean spellingAvailable = BrandSpecs.getInstance().supportsSpelling()
                                        && (!language.code.equals(DeviceInfo.Chinese.code) || canPlay)
                                        && isSpellingSupported(currentWord);
                                for (int i = 0; i < menu.size(); i++) {
                                    MenuItem menuItem = menu.getItem(i);
                                    switch (menuItem.getItemId()) {
                                        case R.id.pract_pron:
                                            setMenuItemVisible(menuItem, !hideActions
                                                    && BrandSpecs.getInstance().hasPracticalPronunciation(currentWord)
                                                    && BrandSpecs.getInstance().allowsArticleActions(currentWord));
                                            break;
                                        case R.id.morpho:
                                            setMenuItemVisible(menuItem, !hideActions && isTableAvailable(currentWord));
                                            break;
                                        case R.id.voice:
                                            setMenuItemVisible(menuItem, canPlay);
                                            break;
                                        case R.id.hideblock_expand:
                                            setMenuItemVisible(menuItem, hideBlocksAvailable && this.blockExpanded.booleanValue());
                                            break;
                                        case R.id.hideblock_collapse:
                                            setMenuItemVisible(menuItem, hideBlocksAvailable && !this.blockExpanded.booleanValue());
                                            break;
                                        // For either switch item the cached state is applied at
                                        // once and a fresh state is requested with an
                                        // "icons_handheld" action, which handleWebAction sends to
                                        // updateSwitchItems.
                                        case R.id.switchblock_expand:
                                        case R.id.switchblock_collapse:
                                            updateSwitchItems(null);
                                            this.translator.requestSwitchState(
                                                    buildActionJson("icons_handheld", hideActions, null));
                                            break;
                                        case R.id.favorites_add:
                                            setMenuItemVisible(menuItem, favoritesAvailable && canAddFavorite);
                                            break;
                                        case R.id.favorites_del:
                                            setMenuItemVisible(menuItem, favoritesAvailable && !canAddFavorite);
                                            break;
                                        case R.id.flashcards_add:
                                            setMenuItemVisible(menuItem, flashcardsAvailable && canAddCardNow);
                                            break;
                                        case R.id.flashcards_del:
                                            setMenuItemVisible(menuItem, flashcardsAvailable && !canAddCardNow);
                                            break;
                                        case R.id.spelling_add:
                                            setMenuItemVisible(menuItem, spellingAvailable && !inSpellingList);
                                            break;
                                        case R.id.spelling_del:
                                            setMenuItemVisible(menuItem, spellingAvailable && inSpellingList);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        } else {
                            updateToolbarBlock(this.bottomToolbar, noActions);
                        }
                        // Search controls are hidden when idle, without actions, for a demo-locked
                        // word or when the brand disables search. The navigation bar shows only
                        // when actions are allowed and search is closed.
                        SearchBar.setControlsHidden(this.handheldToolbar.searchBar, this.idle || noActions
                                || (currentWord != null && currentWord.isDemoLocked())
                                || BrandSpecs.getInstance().isSearchDisabled(this.translator.getCurrentWord()));
                        this.handheldToolbar.navBar.view.setVisibility(!noActions
                                && !this.handheldToolbar.searchBar.isSearchBarVisible() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    boolean noActions = hasFlag("flag_no_actions");
                    // Tablet path: if the toolbar reports hidden, the disabled arrow items are
                    // hidden too. Otherwise each arrow shows its enabled or disabled item
                    // according to history.
                    if (!updateToolbarBlock(this.tabletToolbar, noActions)) {
                        if (!noActions && canShowNavigation()) {
                            menu.findItem(R.id.back_dis).setVisible(false);
                            menu.findItem(R.id.forward_dis).setVisible(false);
                        }
                    } else {
                        if (canShowNavigation()) {
                            menu.findItem(R.id.back).setEnabled(true).setVisible(this.translator.canGoBack());
                            menu.findItem(R.id.back_dis).setVisible(!this.translator.canGoBack());
                            menu.findItem(R.id.forward).setEnabled(true).setVisible(this.translator.canGoForward());
                            menu.findItem(R.id.forward_dis).setVisible(!this.translator.canGoForward());
                        }
                        SearchBar.setControlsHidden(this.tabletToolbar.search, noActions
                                || this.translator.getCurrentWord().isDemoLocked()
                                || BrandSpecs.getInstance().isSearchDisabled(this.translator.getCurrentWord()));
                    }
                }
                // Remember the visible items so the same set stays shown while suspended.
                this.visibleMenuIds.clear();
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.isVisible()) {
                        this.visibleMenuIds.add(item.getItemId());
                    }
                }
            }
        }
    }

    /**
     * Any item closes an open popup first. Home closes the handheld search or returns false after
     * stopping recording. Article actions run only while a word is shown, and unconsumed items
     * fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.popupView.getVisibility() == View.VISIBLE) {
            showPopup(null, null, null);
        }
        boolean isConsumed = false;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (handheldToolbar != null && handheldToolbar.searchBar.isSearchBarVisible()) {
                    handheldToolbar.searchBar.setSearchVisible(false);
                    return true;
                }
                stopCurrentTranslation();
                return false;
            case R.id.back:
                translator.goBack();
                break;
            case R.id.forward:
                translator.goForward();
                break;
            case R.id.direction:
                this.activity.supportInvalidateOptionsMenu();
                break;
            default: {
                int itemId = menuItem.getItemId();
                if (this.translator.getCurrentWord() != null) {
                    switch (itemId) {
                        case R.id.pract_pron: {
                            // The first pronunciation link is opened, as a popup on tablets and
                            // through the engine listener on phones.
                            List<PronunciationLink> links = this.translator.getCurrentWord().getPronunciationLinks();
                            if (links != null && !links.isEmpty()) {
                                int dictionaryId = links.get(0).dictionaryId;
                                int position = links.get(0).position;
                                if (TabletUtils.isTablet()) {
                                    this.engine.showPopupWord(dictionaryId, position);
                                } else {
                                    this.engine.getListener().onResult(new ArticleLink(LinkType.ARTICLE, dictionaryId, position, null));
                                }
                            }
                            isConsumed = true;
                            break;
                        }
                        case R.id.morpho: {
                            ActionBarActivity activity = this.activity;
                            Intent intent = createMorphoIntent();
                            // With a morphoRange the intent asks for an article at that dictionary
                            // id and index, keeping the current word's text; otherwise it asks for
                            // the morphology of the current word.
                            if (this.morphoRange != null) {
                                intent.putExtra("as", TranslationMode.ARTICLE);
                                intent.putExtra("item", new WordItem().setWord(this.translator.getCurrentWord().getWord())
                                        .setDictionaryId(morphoRange.first.intValue()).setIndex(morphoRange.second.intValue()));
                            } else {
                                intent.putExtra("as", TranslationMode.MORPHO);
                                intent.putExtra("item", this.translator.getCurrentWord());
                            }
                            if (this.hostCallback != null) {
                                this.hostCallback.onIntent(intent);
                            }
                            activity.startActivity(intent);
                            if (this.handheldToolbar != null) {
                                this.handheldToolbar.searchBar.setSearchVisible(false);
                            }
                            if (this.tabletToolbar != null) {
                                this.tabletToolbar.search.setSearchVisible(false);
                            }
                            isConsumed = true;
                            break;
                        }
                        case R.id.voice:
                            if (this.pronunciationRange != null) {
                                this.engine.openListWord(pronunciationRange.first.intValue(), pronunciationRange.second.intValue());
                            } else {
                                this.engine.pronounce(this.translator.getCurrentWord());
                            }
                            isConsumed = true;
                            break;
                        case R.id.hideblock_expand:
                            // The value returned by setBlocksHidden is passed on to
                            // setBlockExpanded, and the menu is rebuilt to swap the item.
                            setBlockExpanded(AppPreferences.setBlocksHidden(false));
                            if (this.handheldToolbar != null) {
                                this.handheldToolbar.searchBar.setSearchVisible(false);
                            }
                            if (this.tabletToolbar != null) {
                                this.tabletToolbar.search.setSearchVisible(false);
                            }
                            this.activity.supportInvalidateOptionsMenu();
                            isConsumed = true;
                            break;
                        case R.id.hideblock_collapse:
                            setBlockExpanded(AppPreferences.setBlocksHidden(true));
                            if (this.handheldToolbar != null) {
                                this.handheldToolbar.searchBar.setSearchVisible(false);
                            }
                            if (this.tabletToolbar != null) {
                                this.tabletToolbar.search.setSearchVisible(false);
                            }
                            this.activity.supportInvalidateOptionsMenu();
                            isConsumed = true;
                            break;
                        case R.id.switchblock_expand:
                        case R.id.switchblock_collapse:
                            if (BrandSpecs.getInstance().notifiesSwitchSettings()) {
                                SettingsMyViewFragment.notifySwitchChanged(this.activity);
                            }
                            // The new state is not computed here: a "clicked" action is sent, and
                            // handleWebAction stores and applies the state.
                            this.translator.requestSwitchState(buildActionJson("clicked", null, null));
                            isConsumed = true;
                            break;
                        case R.id.favorites_add:
                            if (BrandSpecs.getInstance().usesFavoritesFolders()) {
                                new FolderSelectDialog(getActivity(), new BrandingListener(this)).show();
                            } else {
                                FavoritesHelper.addToFavorites(getActivity(), this.favoritesStore, getCurrentWordItem(), BrandSpecs.getInstance().getFavoritesMode());
                                this.activity.supportInvalidateOptionsMenu();
                            }
                            isConsumed = true;
                            break;
                        case R.id.favorites_del:
                            // Deleting works only in favorites mode 0; other modes just consume
                            // the item.
                            if (BrandSpecs.getInstance().getFavoritesMode() == 0) {
                                this.favoritesStore.remove(getCurrentWordItem());
                                this.activity.supportInvalidateOptionsMenu();
                            }
                            isConsumed = true;
                            break;
                        case R.id.flashcards_add: {
                            WordItem currentWordItem = getCurrentWordItem();
                            CardType flashcardMode = BrandSpecs.getCardType(this.translator.getCallback().getDictionaryId());
                            // In the one-card mode the card is created or reactivated and then
                            // saved. In the other mode a dictionary card is merged into any
                            // existing one and made the current box before cards are added, either
                            // in an activity on phones or inline through the tablet toolbar's
                            // button.
                            if (flashcardMode == CardType.ONE_CARD_FOR_ARTICLE) {
                                FlashCardBox card = this.engine.getFlashcards().findCard(currentWordItem, flashcardMode);
                                if (card == null) {
                                    FlashCardBox newCard = FlashCardBox.create(currentWordItem);
                                    this.engine.getFlashcards().add(newCard);
                                } else {
                                    card.setActive(true);
                                }
                                this.engine.getFlashcards().save();
                            } else {
                                FlashCardBox newCard = FlashCardBox
                                        .createForDictionary(currentWordItem, this.translator.getCallback().getDictionaryId());
                                FlashCardBox existingCard = this.engine.getFlashcards().findCard(currentWordItem, flashcardMode);
                                if (existingCard != null) {
                                    existingCard.merge(newCard);
                                    this.engine.getFlashcards().currentBox = existingCard;
                                } else {
                                    this.engine.getFlashcards().currentBox = newCard;
                                }
                                if (!TabletUtils.isTablet() || this.tabletToolbar == null) {
                                    Intent intent = new Intent(this.activity, this.hostCallback != null ? this
                                            .hostCallback.getAddCardsClass() :
                                            FCAddingCardsActivity.class)
                                            .putExtra("w", this.activity.getStartMode());
                                    if (this.hostCallback != null) {
                                        this.hostCallback.onIntent(intent);
                                    }
                                    this.activity.startActivity(intent);
                                } else {
                                    NetworkUtils.hideKeyboard(getView());
                                    new FlashCardAddingController(this).onWidgetClick(this.tabletToolbar.addFlashcardButton);
                                }
                            }
                            this.activity.supportInvalidateOptionsMenu();
                            isConsumed = true;
                            break;
                        }
                        case R.id.flashcards_del: {
                            CardType flashcardMode = BrandSpecs.getCardType(this.translator.getCallback().getDictionaryId());
                            // Deleting only deactivates the one card of the article; the
                            // many-cards mode just consumes the item.
                            if (flashcardMode == CardType.ONE_CARD_FOR_ARTICLE) {
                                WordItem currentWordItem = getCurrentWordItem();
                                FlashCardBox card = this.engine.getFlashcards().findCard(currentWordItem, flashcardMode);
                                if (card != null) {
                                    card.setActive(false);
                                    this.engine.getFlashcards().save();
                                    this.activity.supportInvalidateOptionsMenu();
                                }
                            }
                            isConsumed = true;
                            break;
                        }
                        case R.id.spelling_add: {
                            // The add item toggles: a word already in the store is removed,
                            // otherwise an answer is recorded for it with the flags false and
                            // true.
                            WordItem resolvedWord = resolveCurrentWord();
                            if (this.spellingStore.hasWord(resolvedWord)) {
                                this.spellingStore.remove(resolvedWord);
                            } else {
                                this.spellingStore.recordAnswer(resolvedWord, false, true);
                            }
                            this.activity.supportInvalidateOptionsMenu();
                            isConsumed = true;
                            break;
                        }
                        case R.id.spelling_del: {
                            WordItem resolvedWord = resolveCurrentWord();
                            this.spellingStore.remove(resolvedWord);
                            this.activity.supportInvalidateOptionsMenu();
                            isConsumed = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (isConsumed) {
                    return true;
                }
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * For Chinese the word is looked up in the game dictionary as a [word, transcription] pair,
     * ordered by the list's alphabet type, and the base entry is used when nothing is found.
     * Languages other than Chinese, Korean and Japanese get a normalized word on the copy.
     */
    private WordItem resolveCurrentWord() {
        WordItem currentWord = this.translator.getCurrentWord();
        String languageCode = currentWord.getDirection().getLanguage().code;
        if (languageCode.equals(DeviceInfo.Chinese.code)) {
            Dictionary gameDictionary = EvrivoGames.getDictionary(languageCode);
            int index = EvrivoGames.findWord(gameDictionary,
                    gameDictionary.getAlphabetType(currentWord.getListIndex()) == AlphabetType.EAlphabet_Chin_Hierogliph
                            ? Arrays.asList(new String[]{currentWord.getWord(), currentWord.getTranscription()})
                            : Arrays.asList(new String[]{currentWord.getTranscription(), currentWord.getWord()}),
                    true);
            if (index < 0) {
                currentWord = this.engine.findEntry(BrandSpecs.getInstance().getBaseItem(currentWord));
            } else {
                currentWord = gameDictionary.getWordItem(null, index, false, false);
            }
        }
        WordItem copy = currentWord.copy();
        if (!Arrays.asList(new String[]{DeviceInfo.Chinese.code, DeviceInfo.Korean.code, DeviceInfo.Japanese.code}).contains(languageCode)) {
            copy.setWord(EvrivoGames.normalizeWord(copy, this.engine.getCurrentDictionary()));
        }
        return copy;
    }

    /**
     * A PATH link needs a fully valid path. Any other link needs a valid prefix and a last index
     * below the word count. For example, path [3, 7, 12] checks [3, 7] and then 12 against
     * getWordCount(). Articles open here or in the morphology activity; other targets leave this
     * screen.
     */
    @Override
    public final void onResult(ArticleLink articleLink) {
        NetworkUtils.hideKeyboard(getView());
        Dictionary dictionary = this.engine.getDictionary(articleLink.dictionaryId).withListIndex(-1);
        LinkedList<Integer> path = dictionary.getPath(articleLink.articleId);
        if (articleLink.type == LinkType.PATH ? dictionary.isValidPath(path)
                : !path.isEmpty() && dictionary.isValidPath(path.subList(0, path.size() - 1)) && path.getLast().intValue() < dictionary.getWordCount()) {
            if (articleLink.type == LinkType.ARTICLE && !dictionary.isCategory(path.getLast().intValue())) {
                WordItem currentWord = this.translator.getCurrentWord();
                WordItem linkedWord = createWordItem(articleLink, dictionary, path);
                // The first article opened in the pane has no current word to inherit a context from.
                linkedWord.setNavigationContext(currentWord == null ? new NavigationContext()
                        : new NavigationContext(currentWord.getNavigationContext()));
                // The article can be browsed only when its dictionary is neither an
                // additional-info list nor an interactive-info list and the current article is not
                // a service article; all three terms are always evaluated.
                boolean browsable = !this.engine.getEngine().getAdditionalInfoLists().contains(articleLink.dictionaryId)
                        & !this.engine.getEngine().getDictionaryIdsOfType(eWordListType.INTERACTIVE_INFO)
                        .contains(articleLink.dictionaryId)
                        & (currentWord == null || !currentWord.getNavigationContext().isServiceArticle());
                linkedWord.getNavigationContext().setBrowsable(browsable);
                if (this.engine.getEngine().getMorphoListIds().contains(linkedWord.getListIndex())) {
                    ActionBarActivity activity = this.activity;
                    Intent intent = createMorphoIntent();
                    intent.putExtra("as", TranslationMode.ARTICLE);
                    intent.putExtra("item", new WordItem().setWord(currentWord == null ? linkedWord.getWord() : currentWord.getWord())
                            .setDictionaryId(articleLink.dictionaryId).setIndex(articleLink.articleId));
                    if (this.hostCallback != null) {
                        this.hostCallback.onIntent(intent);
                    }
                    activity.startActivity(intent);
                } else {
                    // the pane now shows an article, as setTranslationArguments marks it on phones
                    this.idle = false;
                    BrandSpecs.getInstance()
                            .openArticle(this.engine, this, linkedWord, this.translator.getCurrentWord());
                }
            } else if (this.activity instanceof ShareActivity) {
                ShareActivity shareActivity = (ShareActivity) this.activity;
                Bundle bundle = WordsActivity
                        .buildLaunchBundle(LaunchApplication.getCurrentProduct(), articleLink.dictionaryId, null);
                NavigationAction.writeToBundle(bundle, NavigationAction.OPEN_PATH);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("KEY_BUNDLE_URI_LINK",
                        String.format("additional-list-hierarchy://state/link?%s", articleLink.toString()));
                shareActivity.startActivity(shareActivity.getPackageManager().getLaunchIntentForPackage
                        (shareActivity.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtras(bundle));
                shareActivity.finish();
            } else {
                NavigationAction.setPendingWithData(NavigationAction.OPEN_PATH, articleLink);
                this.activity.setResult(1100);
                this.activity.finish();
            }
        }
    }

    /**
     * Both managers always see the result because the non-short-circuit or evaluates each side;
     * the result is true if either handled it.
     */
    public static boolean handleActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data) {
        return PurchaseManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)
                | PurchaseRestorer.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shown only while promo is enabled and the product is not installed. With an active trial
     * outside a ShareActivity, 0 to 7 days left shows the days-left text (3 days gives the string
     * with 3), and more days show the brand's expiry message. Without an active trial the banner
     * is hidden.
     */
    static void showPromo(TranslationFragment fragment) {
        if (LaunchApplication.isPromoEnabled() && !LaunchApplication.getCurrentProduct().isInstalled()) {
            DictionaryInfo product = LaunchApplication.getCurrentProduct();
            if (TrialManager.getInstance().isTrialActive() && !(fragment.getActivity() instanceof ShareActivity)) {
                TextView message = (TextView) fragment.promoView.findViewById(R.id.message);
                message.setText(TrialManager.getInstance().getDaysLeft() <= 7 && TrialManager.getInstance().getDaysLeft() >= 0
                        ? fragment.getString(R.string.free_days_left,
                        Integer.valueOf(TrialManager.getInstance().getDaysLeft()))
                        : BrandSpecs.getInstance()
                        .getTrialMessage(fragment.getResources(), TrialManager.getInstance().getExpiryDate()));
                FontUtils.setTypeface(message, Fonts.getDefault(fragment.activity));
                PriceDiscount price = product.getTitleInfo();
                ((Button) fragment.promoView.findViewById(R.id.buy))
                        .setText(price.original == Price.EMPTY ? fragment.getString(R.string.in_app_buy)
                                : price.original.display);
                fragment.promoView.findViewById(R.id.buy).setOnClickListener(new OpenProductClickListener(fragment));
                fragment.promoView.setVisibility(View.VISIBLE);
                Button button = (Button) fragment.demoView.findViewById(R.id.buy);
                button.setText(BrandSpecs.getInstance().getBuyButtonText(fragment.getActivity(), price));
                button.setOnClickListener(new OpenAppClickListener(fragment));
            } else {
                fragment.promoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In demo mode the banner is hidden for unlocked words. For locked words it is filled with the
     * product icon, name, message and buy and restore buttons before being shown.
     */
    static void showDemoBanner(TranslationFragment fragment) {
        if (LaunchApplication.isDemoMode()) {
            DictionaryInfo product = LaunchApplication.getCurrentProduct();
            if (!fragment.translator.getCurrentWord().isDemoLocked()) {
                fragment.setDemoVisibility(View.GONE);
            } else {
                ImageView icon = (ImageView) fragment.demoView.findViewById(R.id.icon);
                if (icon != null) {
                    icon.setImageResource(product.getBrandedResourceId(fragment.getResources(), fragment.activity.getPackageName()));
                    if (BrandSpecs.getInstance().isDemoIconClickable()) {
                        icon.setOnClickListener(new ProductClickListener(fragment, product));
                    }
                }
                TextView name = (TextView) fragment.demoView.findViewById(R.id.name);
                if (name != null) {
                    name.setText(product.formatText("<br/>", true));
                }
                Typeface typeface = Fonts.getDefault(fragment.activity);
                TextView message = (TextView) fragment.demoView.findViewById(R.id.message);
                FontUtils.setTypeface(message, typeface);
                // Some layouts split the demo message into a second text view.
                int identifier = fragment.getResources().getIdentifier("message2", "id", fragment.activity.getPackageName());
                TextView secondMessage = null;
                if (identifier != 0) {
                    secondMessage = (TextView) fragment.demoView.findViewById(identifier);
                }
                if (secondMessage == null) {
                    message.setText(BrandSpecs.getInstance().getDemoMessage(fragment.getActivity()));
                } else {
                    message.setText(fragment.getString(R.string.demo_entry_buy_info_part1,
                            fragment.getString(R.string.in_app_buy)));
                    secondMessage.setText(fragment.getString(R.string.demo_entry_buy_info_part2));
                    FontUtils.setTypeface(secondMessage, typeface);
                }
                BrandSpecs.getInstance().styleDemoView(fragment.demoView);
                PriceDiscount shownPrice = product.getTitleInfo();
                Button button = (Button) fragment.demoView.findViewById(R.id.buy);
                button.setText(BrandSpecs.getInstance().getBuyButtonText(fragment.getActivity(), shownPrice));
                button.setOnClickListener(new PurchaseClickListener(fragment, product));
                ((Button) fragment.demoView.findViewById(R.id.restore)).setOnClickListener(new SettingsClickListener(fragment));
                fragment.setDemoVisibility(View.VISIBLE);
            }
        }
    }

}
