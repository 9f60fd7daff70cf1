/*
 * Shows one dictionary article at a time in a two-page ViewSwitcher, where each page holds a
 * WebView, and moves to the next or previous word through the arrow buttons or a swipe. onCreate
 * reads the start mode from the intent, checks registration, builds the TranslateImpl and search
 * panel, then calls showPage. showPage either reuses a page that already holds the wanted word or
 * asks the controller to translate it. onArticleLoaded, when given the article HTML, stores it in
 * a small cache keyed by word index and calls refreshView, which recomputes every toolbar button
 * and scans that cached HTML for morphology and sound links. The trial promo, demo banner and
 * license check run on creation and again after each article load.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.DictionaryInfo;
import com.evrivo.branding.BrandSpecs;
import com.quaridex.container.R;
import com.quaridex.container.TrialManager;
import com.evrivo.core.Brand;
import com.evrivo.core.DeviceFeatures;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.FontStore;
import com.evrivo.core.RegMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.favorites.FavoritesManager;
import com.evrivo.settings.AppSettings;
import com.evrivo.translation.TranslateImpl;
import com.evrivo.widget.NavigationPanel;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the switcher's view factory, so both pages are built by makeView. It also receives
 * clicks from the six toolbar buttons in onClick; the morphology button has its own listener
 * instead.
 */
public class TranslateActivity extends TranslateProgressActivity implements View.OnClickListener,
        ViewSwitcher.ViewFactory {
    /** Mode this activity was started. */
    TranslateMode mode = TranslateMode.ARTICLE;

    Handler handler = new Handler();

    /**
     * Word-list id recorded on each article load, and -1 until the first one. onResume writes it
     * back to the word list if the list's id has changed since then.
     */
    private int savedRegMode = -1;

    /**
     * Word id of the morphology link last found by findMorphoLink, -1 until one is found. A later
     * article without such a link does not reset it.
     */
    int linkedWordId = -1;

    /**
     * Set by updateSoundButton when the item has no usable sound of its own but its article has
     * exactly one sound link; onClick then plays that link instead of the item's sound.
     */
    private boolean hasSound = false;

    /**
     * Dictionary id of the morphology link last found by findMorphoLink, paired with linkedWordId.
     */
    int linkedDictId = -1;

    /**
     * Maps a boxed word index, from getWordIndex, to that article's HTML. onArticleLoaded trims it
     * to at most two entries, the incoming page and the page shown before it.
     */
    private HashMap htmlCache = new HashMap();

    /**
     * Index of the word shown when showPage last ran, or -1 before that. It keeps the outgoing
     * page's HTML in the cache when onArticleLoaded trims it.
     */
    private int currentIndex = -1;

    /**
     * API 16 and later get SearchPanelApi16, older levels get SearchPanelLegacy; chosen once in
     * onCreate.
     */
    SearchPanel searchPanel;

    /** Indicates whether search panel can be opened. */
    boolean searchEnabled;

    private ImageButton favoriteButton;

    private ImageButton morphoButton;

    private ImageButton arrowLeftButton;

    private ImageButton arrowRightButton;

    private ImageButton soundButton;

    private ImageButton collapseButton;

    private ImageButton searchButton;

    /**
     * The buttons that setButtonsLocked enables and disables together and that share this activity
     * as their click listener.
     */
    private ImageButton[] toolbarButtons;

    private boolean openedFromDict;

    /**
     * Shows the current list's title and the word's index; refreshView updates it.
     */
    NavigationPanel navigationPanel;

    /**
     * Opened in onCreate and closed in onDestroy. It stays null only if onCreate finished early at
     * the morphology check, which onDestroy tests for.
     */
    private FavoritesManager favoritesManager;

    /**
     * Created only after the registration check passes, so it can still be null when lifecycle
     * callbacks run after an early finish.
     */
    TranslateImpl translator;

    /**
     * A ViewSwitcher holds two children; showPage fills the hidden one and then flips to it.
     */
    ViewSwitcher switcher;

    DictionaryController controller;

    /**
     * Kept only until the restored item has been shown, then cleared so hasItemState returns false
     * afterwards.
     */
    private Bundle savedState;

    /**
     * One detector is shared by every page, and each page forwards its touches to it;
     * SwipeGestureListener reports back through onSwipe.
     */
    GestureDetector gestureDetector;

    /**
     * Attached to each page in makeView.
     */
    private ContentFillingListener fillingListener;

    /** Indicates whether application in regular search mode or not. */
    private boolean regularSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and initViews.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // Falls back to ARTICLE when the intent has no "mode" extra.
        mode = getIntent().hasExtra("mode") ? (TranslateMode) getIntent().getSerializableExtra("mode")
                : TranslateMode.ARTICLE;

        controller = ((LaunchApplication) getApplication()).getController(this);

        // Morphology mode is refused without registration. The activity finishes before any
        // manager or view is created, which is why onDestroy checks favoritesManager for null.
        if (!controller.isRegistered() && mode == TranslateMode.MORPHO) {
            finish();
            return;
        }

        this.savedState = savedInstanceState;

        // The hardware volume keys then change the media stream, which is the one pronunciations
        // use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
        fillingListener = new ContentFillingListener(this);
        favoritesManager = new FavoritesManager(this);
        favoritesManager.open();

        // initViews must run first, because showPromo looks up views inside the layout it sets.
        initViews();
        checkLicense();
        showPromo();

        if (!controller.isRegistered()) {
            // The first argument is true only when saved state holds an item and its stored
            // "dictRegMode" equals RegMode.FULL - 1; a missing key reads as RegMode.NONE - 1. A
            // false result ends the activity.
            if (!controller.checkRegistration(hasItemState()
                            && this.savedState.getInt("dictRegMode", RegMode.NONE - 1) == RegMode.FULL - 1,
                    false)) {
                finish();
                return;
            }
        }

        // The third argument is true only in ARTICLE mode.
        translator = new TranslateImpl(this, controller, mode == TranslateMode.ARTICLE);
        // The controller is pointed back at this instance here, in onResume and after a returned
        // result.
        controller.setActivity(this);

        // From here on the switcher builds its pages through makeView, which needs gestureDetector
        // and fillingListener to be set first.
        switcher.setFactory(this);

        translator.setDictionaryCallback(new TranslateNavigateCallback(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            searchPanel = new SearchPanelApi16(this);
        } else {
            searchPanel = new SearchPanelLegacy(this);
        }
        searchEnabled = BrandSpecs.getInstance().hasSearchEnabled();

        // Read once here; it decides whether getWordIndex returns search indexes or list positions
        // for the activity's whole lifetime.
        regularSearch = controller.getWordList().getType() == JNIEngine.eWordListType.REGULAR_SEARCH;
        // A restored item is wrapped in a type-101 intent that replaces the launch intent, so
        // showPage opens it just as it would an item passed in. The saved state is then dropped so
        // the item is not restored twice.
        if (hasItemState()) {
            WordItem item = (WordItem) this.savedState.getSerializable("itemState");

            Intent intent = new Intent();
            intent.putExtra("type", 101);
            intent.putExtra("item", item);
            setIntent(intent);
            showPage(NavigationDirection.CURRENT);
            this.savedState = null;
        } else {
            showPage(NavigationDirection.CURRENT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the search panel, then any popup whose close() returns true. Otherwise
        // the current result item is set as the activity result and super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchPanel.isShown()) {
                searchPanel.hide();
                return true;
            } else if (controller.getPopup() != null) {
                if (controller.getPopup().close()) {
                    return true;
                }
            }
            returnResult(null, translator.getResultItem());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when onCreate ended at the morphology check, in which case nothing below was
        // created.
        if (favoritesManager == null) return;
        favoritesManager.close();
        // Each page's WebView is stopped, cleared and detached from its layout before destroy is
        // called on it.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            View child = switcher.getChildAt(i);
            if (child instanceof SwitcherLayout) {
                SwitcherLayout layout = (SwitcherLayout) child;
                child = layout.findViewById(R.id.translate_web);
                if (child instanceof WebView) {
                    WebView web = (WebView) child;
                    web.stopLoading();
                    web.clearView();
                    layout.removeView(web);
                    web.destroy();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // WebView.onPause is looked up by reflection and any exception is ignored, so the call is
        // simply skipped where the method cannot be found or invoked.
        WebView view = getCurrentWebView();
        if (view != null) {
            try {
                Class.forName("android.webkit.WebView").getMethod("onPause", new Class[0]).invoke(view, new Object[0]);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the word-list id from the last article load if the list has been switched since
        // then.
        if (savedRegMode != -1 && savedRegMode != controller.getWordList().getId()) {
            controller.getWordList().setId(savedRegMode);
        }
        controller.setActivity(this);
        // The spinner stays on until refreshView hides it after the next article is shown.
        setProgressBarIndeterminateVisibility(true);

        WebView view = getCurrentWebView();
        if (view != null) {
            try {
                // Same reflective call as in onPause, this time for WebView.onResume.
                Class.forName("android.webkit.WebView").getMethod("onResume", new Class[0]).invoke(view, new Object[0]);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreate: the item through hasItemState and the mode
        // through the registration check.
        outState.putSerializable("itemState", translator.getItem());
        outState.putInt("dictRegMode", controller.getRegMode());
    }

    /** Links of the article are not followed while the next article loads. */
    public final boolean isLinkHandlingBlocked() {
        return isLoading();
    }

    public final boolean isMorphoMode() {
        return (mode == TranslateMode.MORPHO);
    }

    private void initViews() {
        // Reads the "dict" extra, false when absent.
        openedFromDict = getIntent().getBooleanExtra("dict", false);
        setContentView(R.layout.translate);

        favoriteButton = (ImageButton) findViewById(R.id.btn_add_to_favorite_id);
        morphoButton = (ImageButton) findViewById(R.id.btn_morphoforms);
        morphoButton.setOnClickListener(new MorphoClickListener(this));

        arrowLeftButton = (ImageButton) findViewById(R.id.btn_arrow_left);
        arrowRightButton = (ImageButton) findViewById(R.id.btn_arrow_right);

        soundButton = (ImageButton) findViewById(R.id.btn_sound);

        collapseButton = (ImageButton) findViewById(R.id.btn_collapse);

        searchButton = (ImageButton) findViewById(R.id.select_search);

        toolbarButtons = new ImageButton[]{arrowLeftButton, arrowRightButton, soundButton, favoriteButton,
                collapseButton, searchButton};
        for (ImageButton button : toolbarButtons)
            button.setOnClickListener(this);

        switcher = (ViewSwitcher) findViewById(R.id.switcher);
        navigationPanel = new NavigationPanel(findViewById(R.id.navigation_panel));

        // The theme is applied only after the content view and buttons exist.
        AppSettings.getInstance().applyTheme(this);
    }

    /**
     * Runs only in demo builds. The banner is hidden while the current item is not locked;
     * otherwise it fills in the icon, title, purchase text and buy button, then shows the banner.
     */
    private void showDemoBanner() {
        if (!LaunchApplication.isDemo()) return;
        DictionaryInfo info = LaunchApplication.getProductInfo();
        View view = findViewById(R.id.demo);
        if (!FontStore.getCurrentItem().isLocked()) {
            view.setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            if (imageView != null) {
                imageView.setImageResource(info.getBrandedResourceId(getResources(), getPackageName()));
            }
            TextView namePlaceHolder = (TextView) view.findViewById(R.id.name);
            if (namePlaceHolder != null) {
                namePlaceHolder.setText(Html.fromHtml(info.getTitle()));
            }

            TextView messagePlaceHolder = (TextView) view.findViewById(R.id.message);
            // The second message view is looked up by name because a layout may not contain it,
            // and getIdentifier returns 0 when no such id exists. Without it, both message parts
            // are joined with a space into the first view.
            int message2Id = getResources().getIdentifier("message2", "id", getPackageName());
            TextView messagePlaceHolder2 = message2Id == 0 ? null : (TextView) view.findViewById(
                    message2Id);

            if (messagePlaceHolder2 == null) {
                messagePlaceHolder.setText(
                        getString(R.string.demo_entry_buy_info_part1, getString(R.string.in_app_buy))
                        + " " + getString(R.string.demo_entry_buy_info_part2));
            } else {
                messagePlaceHolder.setText(
                        getString(R.string.demo_entry_buy_info_part1, getString(R.string.in_app_buy)));
                messagePlaceHolder2.setText(
                        getString(R.string.demo_entry_buy_info_part2));
            }

            PriceDiscount purchase = info.getTitleInfo();

            // The buy button shows the original price's display text, or the generic buy label
            // when the price is Price.EMPTY. It is hidden entirely once the product is removed
            // from sale.
            if (!info.removedFromSale) {
                ((Button) view.findViewById(R.id.buy)).setText(
                        purchase.original == Price.EMPTY ? getString(R.string.in_app_buy) :
                                purchase.original.display);
                view.findViewById(R.id.buy).setOnClickListener(new BuyClickListener(this, info));
            } else {
                view.findViewById(R.id.buy).setVisibility(View.GONE);
            }

            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only in trial builds. An expired trial shows the expired screen; an active one shows
     * the promo. With more than 7 days left the message names the expiry date, so 8 days gives the
     * date and 7 gives a seven-days-left text.
     */
    private void showPromo() {
        if (!LaunchApplication.isTrial()) return;
        DictionaryInfo info = LaunchApplication.getProductInfo();
        if (!TrialManager.getInstance().isTrialActive()) {
            DeviceFeatures.showExpired(this);
        } else {
            View view = findViewById(R.id.promo);
            ((TextView) view.findViewById(R.id.message)).setText(
                    TrialManager.getInstance().getDaysLeft() > 7
                            ? AppSettings.getInstance().getTrialMessage(getResources(),
                                    TrialManager.getInstance().getExpiryDate())
                            : getString(R.string.free_days_left, TrialManager.getInstance().getDaysLeft()));

            PriceDiscount purchase = info.getTitleInfo();

            ((Button) view.findViewById(R.id.buy)).setText(purchase.original == Price.EMPTY ?
                    getString(R.string.in_app_buy) : purchase.original.display);
            view.findViewById(R.id.buy).setOnClickListener(new PromoBuyClickListener(this, info));

            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only builds that require a license check show the expired screen, and only when the product
     * is not installed.
     */
    private void checkLicense() {
        if (!LaunchApplication.isLicenseCheckRequired()) return;
        DictionaryInfo info = LaunchApplication.getProductInfo();
        if (!info.isInstalled()) {
            DeviceFeatures.showExpired(this);
        }
    }

    private boolean hasItemState() {
        return (savedState != null && savedState.containsKey("itemState"));
    }

    /**
     * Runs after an article loads and when showPage reuses a cached page. It hides the spinner,
     * unlocks the toolbar and recomputes each button from the current item and its cached HTML.
     */
    final void refreshView() {
        setProgressBarIndeterminateVisibility(false);
        setButtonsLocked(false);

        updateFavoriteButton();
        updateSoundButton();
        updateArrows();

        // Morphology needs a product that allows it, a non-empty item and an entry that is not
        // restricted. The settings decide visibility, but when morphology dictionaries exist a
        // matching link in the article overrides that. findMorphoLink also records the link's
        // target as a side effect.
        if (ProductOption.showMorphology(LaunchApplication.getProductInfo()) &&
                !translator.getItem().empty
                && !controller.isRestricted(controller.resolveItem(translator.getItem()).getIndex())) {
            morphoButton.setVisibility(AppSettings.getInstance().isMorphoButtonShown(translator.getItem(), controller)
                    ? View.VISIBLE : View.GONE);
            if (hasLinks()) {
                morphoButton.setVisibility(findMorphoLink() && !isMorphoMode() ? View.VISIBLE : View.GONE);
            }
        } else {
            morphoButton.setVisibility(View.GONE);
        }

        // The collapsed state is chosen in order: a state already held by the translator, then not
        // collapsed for an expanded item, then the stored default.
        if (translator.getItem().hasHideBlocks()) {
            collapseButton.setVisibility(View.VISIBLE);
            setCollapsed(translator.getState().collapsed != null ?
                    translator.getState().collapsed
                    : (translator.getItem().isExpanded() ? false
                            : FontStore.isCollapsedByDefault()));
        } else {
            collapseButton.setVisibility(View.GONE);
        }

        // Hidden in morphology mode and whenever the settings hide the search button.
        searchButton.setVisibility(isMorphoMode() ? View.GONE :
                ((AppSettings.getInstance().isSearchButtonHidden()) ? View.GONE : View.VISIBLE));

        final WordItem item = FontStore.getCurrentItem();
        // The panel shows the title of the current item's list and the item's index in the active
        // list.
        navigationPanel.update(controller.getListTitle(item.getListId()), getWordIndex(item), this);

        DeviceFeatures.prepareWebView(translator.getWebView());

        showDemoBanner();
    }

    /**
     * Looks in the current article for a link into one of the morphology dictionaries and remembers its target.
     *
     * @return True if such a link was found.
     */
    private boolean findMorphoLink() {
        // Reads the current article's HTML from the cache; a word that is not cached yields false.
        String html = (String) htmlCache.get(getWordIndex(FontStore.getCurrentItem()));
        if (html != null) {
            // Matches an empty anchor whose onclick sets the location to link:/<dict>?id=<word>
            // followed by more characters. The first match whose dict id is among the morphology
            // dictionaries wins, so window.location='link:/12?id=345&n=1', with 12 in that list,
            // gives linkedDictId 12 and linkedWordId 345.
            Matcher matcher = Pattern.compile("<a\\sshdd-onclick=\\\"window\\.location=\\'link:\\/(\\d+)\\?id=(\\d+)\\S+\\'\\\"><\\/a>")
                    .matcher(html);
            List list = controller.getMorphoInfo().getDictIds();
            while (matcher.find()) {
                int dictId = Integer.parseInt(matcher.group(1));
                if (list.contains(dictId)) {
                    linkedDictId = dictId;
                    linkedWordId = Integer.parseInt(matcher.group(2));
                    return true;
                }
            }
        }
        return false;
    }

    private void updateFavoriteButton() {
        // Favorites store the base item of the resolved item, and onClick adds that same item. The
        // button is disabled, with its black icon, for an empty item or one already stored, and
        // hidden in morphology mode.
        WordItem curItem = controller.getBaseItem(controller.resolveItem(translator.getItem()));
        boolean enabled = !translator.getItem().empty && !favoritesManager.contains(curItem);
        favoriteButton.setImageResource(enabled ? R.drawable.btn_add_to_favorite :
                R.drawable.button_add_favourite_black);
        favoriteButton.setEnabled(enabled);
        favoriteButton.setVisibility(isMorphoMode() ? View.GONE : View.VISIBLE);
    }

    private void updateSoundButton() {
        WordItem item = translator.getItem();
        // hasSound is cleared first and set only when the item has no usable sound of its own.
        hasSound = false;
        // Needs a non-empty, unrestricted, unlocked item with sound not hidden in the settings.
        // The item's own sound is checked first; the single-link check and the assignment to
        // hasSound run only when that fails.
        boolean enabled = (!item.empty && !controller.isRestricted(controller.resolveItem(item).getIndex()) &&
                !AppSettings.getInstance().isSoundHidden() && !item.isLocked()) &&
                ((item.getSoundId() != -1 &&
                        item.hasSound()) ||
                        (hasSound = hasSingleSoundLink()));
        // Even with sound available, the button stays hidden in morphology mode.
        soundButton.setVisibility(enabled ? !isMorphoMode() ? View.VISIBLE : View.GONE :
                View.GONE);
    }

    private void updateArrows() {
        // The translator sets each arrow's enabled state first, and the icons below are chosen
        // from those states, so this call must come before them.
        translator.updateNavButtons(arrowLeftButton, arrowRightButton);
        arrowLeftButton.setImageResource(arrowLeftButton.isEnabled() ? R.drawable.btn_arrow_left :
                R.drawable.button_arrow_left_black);
        arrowRightButton.setImageResource(arrowRightButton.isEnabled() ? R.drawable.btn_arrow_right :
                R.drawable.button_arrow_right_black);

        arrowLeftButton.setVisibility(isMorphoMode() ? View.GONE : View.VISIBLE);
        arrowRightButton.setVisibility(isMorphoMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * True when the controller lists at least one morphology dictionary; a null list counts as
     * none.
     */
    final boolean hasLinks() {
        List<Integer> list = controller.getMorphoInfo().getDictIds();
        return list != null && list.size() > 0;
    }

    private WebView getCurrentWebView() {
        // Null before onCreate creates the translator, for example when onPause follows an early
        // finish.
        return translator != null ? translator.getWebView() : null;
    }

    /**
     * Finishes a drag as an animated page flip that starts from wherever the finger left the page.
     */
    public final void onSwipe(int direction, float distanceX) {
        boolean forward = direction == NavigationDirection.NEXT;

        // The drag is measured as a fraction of screen width and capped at 1. A forward drag of
        // 250 pixels on a 1000-pixel screen gives 0.25: the new page slides in from 0.75 to 0 and
        // the old page goes from -0.25 to -1.
        float deltaX = Math.abs(distanceX / getResources().getDisplayMetrics().widthPixels);
        deltaX = deltaX > 1.0f ? 1.0f : deltaX;
        float fromXDelta, toXDelta;

        if (forward) {
            fromXDelta = 1.0f - deltaX;
            toXDelta = -1.0f;
            deltaX = -deltaX;
        } else {
            fromXDelta = deltaX - 1.0f;
            toXDelta = 1.0f;
        }

        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE,
                0.0F);
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, deltaX,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE,
                0.0F);
        // The duration is proportional to the distance still to cover: 0.25 already dragged leaves
        // (1 - 0.25) * 500 = 375 ms, and a full-width drag leaves 0 ms.
        long speed = (long) ((1.0f - Math.abs(deltaX)) * 500.0f);
        in.setDuration(speed);
        out.setDuration(speed);

        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        showPage(direction);
    }

    /**
     * Tells whether the page can be swiped to the neighbouring word.
     *
     * @param forward True for the next word, false for the previous one.
     *
     * @return True if there is a neighbouring word in that direction.
     */
    boolean canSwipe(boolean forward) {
        boolean result = true;
        // Swiping is allowed only while nothing is loading, search is enabled and the current
        // item's list is one of the morphology info's lists; in every other case it returns false.
        if (!isLoading() && searchEnabled
                && controller.getMorphoInfo().getListIds().contains(translator.getItem().getListId())) {
            WordItem item = controller.resolveItem(translator.getItem());
            int index = getWordIndex(item);
            Dictionary dictionary = controller.getDictionary();
            dictionary.selectWord(item.getIndex());
            int count = dictionary.getWordCount();
            if (forward) {
                // The pre-decrement turns the count into the last valid index. With 10 words,
                // index 9 blocks a forward swipe and index 8 allows it; backward is blocked at
                // index 0.
                if (index >= --count) {
                    result = false;
                }
            } else if (index <= 0) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Adds one for NEXT and subtracts one for every other direction, CURRENT included. Returns -1
     * when the current item cannot be resolved.
     */
    private int getNeighborIndex(int direction) {
        int neighborIndex = -1;
        WordItem curItem = controller.resolveItem(translator.getItem());
        if (curItem != null) {
            neighborIndex = getWordIndex(curItem);
            if (direction == NavigationDirection.NEXT) {
                neighborIndex++;
            } else {
                neighborIndex--;
            }
        }
        return neighborIndex;
    }

    /**
     * Return item index in the search list or in the word list depending on the search mode.
     *
     * @param item Word item to process.
     *
     * @return Item index in the search list or in the word list depending on the search mode.
     */
    private int getWordIndex(WordItem item) {
        return regularSearch ? item.getSearchIndex() : item.getPosition();
    }

    /**
     * Prepares the hidden switcher page and flips to it. A WordItem in the page WebView's tag
     * whose index equals the neighbour index for this direction is shown again without loading;
     * otherwise the page is loaded from the intent or as the neighbouring word.
     */
    private void showPage(int direction) {
        SwitcherLayout newPage = (SwitcherLayout) switcher.getNextView();
        if (searchPanel.isShown()) {
            searchPanel.hide();
        }
        WebView web = (WebView) newPage.findViewById(R.id.translate_web);
        WordItem item = (WordItem) web.getTag();

        translator.setWebView(web);
        // A view's tag starts out null, so a null item marks a page that has never been attached
        // to the translator; it is attached once and sized to fill its parent.
        if (item == null) {
            translator.attachWebView(web);
            ViewGroup.LayoutParams params = newPage.getLayoutParams();
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
            params.height = ViewGroup.LayoutParams.FILL_PARENT;
            newPage.setLayoutParams(params);
        }
        newPage.setGestureDetector(gestureDetector);

        // Remembers the outgoing word's index so that onArticleLoaded keeps its HTML when trimming
        // the cache.
        if (controller.resolveItem(FontStore.getCurrentItem()) != null) {
            currentIndex = getWordIndex(controller.resolveItem(FontStore.getCurrentItem()));
        }

        if (item != null &&
                (getWordIndex(item) == getNeighborIndex(direction))) {
            FontStore.setCurrentItem(item);
            translator.pushItem(item);
            translator.setPendingItem(item);
            refreshView();
        } else {
            translator.stopLoading();
            if (direction == NavigationDirection.CURRENT) {
                Intent intent = getIntent();
                // A missing "type" extra is treated as 100, the plain word lookup.
                switch (intent.getIntExtra("type", 100)) {
                    case 100: {
                        String text = intent.getStringExtra("word");
                        int dictId = intent.getIntExtra("dictId", -1);
                        int wordId = intent.getIntExtra("wordId", -1);
                        String soundPath = intent.getStringExtra("label");

                        // The result is set before translation starts, so the requested word is
                        // already the activity's result if the user leaves while it loads.
                        returnResult(text, translator.getResultItem());
                        controller.translateWord(text, dictId, wordId, soundPath);
                        break;
                    }
                    case 101: {
                        WordItem selectedItem = (WordItem) intent.getSerializableExtra("item");
                        openWord(selectedItem);
                        controller.translateItem(selectedItem);
                        break;
                    }
                    case 102: {
                        WordItem selectedItem = (WordItem) intent.getSerializableExtra("item");
                        controller.playSoundLink(selectedItem.getIndex(),
                                selectedItem.getSubIndex());
                        break;
                    }
                }
            } else {
                // For a neighbour, regular search passes the item's list id where the dictionary
                // argument goes, and the other mode passes the item's index; the word argument is
                // the neighbour index.
                WordItem curItem1 = controller.resolveItem(translator.getItem());
                int index = getNeighborIndex(direction);
                controller.translateWord(null,
                        regularSearch ? curItem1.getListId() : curItem1.getIndex(),
                        index, "");
            }
        }
        // Flips to the prepared page, using whatever animations onSwipe installed beforehand.
        switcher.showNext();
    }

    /**
     * Sets result code 3 with the word and item, and copies through a "restore" extra if the
     * launch intent had one.
     */
    private void returnResult(String text, WordItem item) {
        Intent intent = new Intent().putExtra("word", text).putExtra("item", item);
        if (getIntent().hasExtra("restore")) {
            intent.putExtra("restore", getIntent().getSerializableExtra("restore"));
        }
        setResult(3, intent);
    }

    /**
     * Synchronized so that all the buttons change state together with respect to other
     * synchronized calls on this activity.
     */
    private synchronized void setButtonsLocked(boolean locked) {
        morphoButton.setEnabled(!locked);
        for (ImageButton button : toolbarButtons)
            button.setEnabled(!locked);
    }

    @Override
    public final boolean isBusy() {
        return ((com.evrivo.translation.TranslationHandler) getHandler()).isWorking();
    }

    @Override
    public final boolean canLoadMore() {
        // Overrides the base class's true.
        return false;
    }

    /**
     * In regular search with a query or mask, the item's index is mapped to the dictionary's real
     * index through the controller; otherwise the item's own index is used. The word is selected
     * before the title is built from the dictionary.
     */
    private void openWord(WordItem item) {
        Dictionary dict = controller.getDictionary();
        int itemIndex;
        if (item.getListType() == JNIEngine.eWordListType.REGULAR_SEARCH &&
                (item.getQuery() != null || item.getMask() != null)) {
            itemIndex = controller.getRealIndex(item);
        } else {
            itemIndex = item.getIndex();
        }
        dict.selectWord(itemIndex);
        setTitle(AppSettings.getInstance().buildTitle(dict, this));
    }

    @Override
    public void showWord(WordItem item) {
        openWord(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_search: {
                onSearchRequested();
                break;
            }
            case R.id.btn_arrow_right: {
                translator.goForward();
                break;
            }

            case R.id.btn_arrow_left: {
                translator.goBack();
                break;
            }

            case R.id.btn_add_to_favorite_id: {
                WordItem current = controller.getBaseItem(controller.resolveItem(translator.getItem()));
                favoritesManager.add(current);
                DeviceFeatures.showToast((Context) this, getString(R.string.toast_info_favorites));
                updateFavoriteButton();
                break;
            }
            case R.id.btn_sound: {
                // Plays the first sound link in the cached article. Group 1 is a single digit and
                // group 2 the id, so sound:/2?id=77 calls playSoundLink(2, 77).
                if (hasSound) {
                    String html = (String) htmlCache.get(getWordIndex(FontStore.getCurrentItem()));
                    Matcher m = Pattern.compile("sound:/(\\d)\\?id=(\\d+)").matcher(html);
                    Pair link = null;

                    m.find();
                    link = new Pair(m.group(1), m.group(2));

                    controller.playSoundLink(Integer.valueOf((String) link.first).intValue(),
                            Integer.valueOf((String) link.second).intValue());
                } else {
                    // Otherwise the item's own sound is played, addressed by its real dictionary
                    // index.
                    WordItem item = translator.getItem();
                    int realIndex = controller.getRealIndex(item);
                    int soundId = item.getSoundId();
                    boolean alternate = item.isAlternateSound();
                    item.getSubIndex();
                    controller.playSound(realIndex, soundId, alternate);
                }
                break;
            }

            case R.id.btn_collapse: {
                // The tag holds the Boolean last stored by setCollapsed, so a click flips it. The
                // flipped value is saved as the new default and applied to this page.
                boolean collapsed = FontStore.setCollapsedByDefault(!(Boolean) collapseButton.getTag());
                setCollapsed(collapsed);
                if (searchPanel.isShown()) {
                    searchPanel.refresh();
                }
                break;
            }
        }
    }

    private void setCollapsed(boolean collapse) {
        // The state is stored in the translator and in the button tag in one assignment, so
        // refreshView and the next click both see the same value.
        collapseButton.setTag(translator.getState().collapsed = collapse);
        if (collapse) {
            translator.hideBlocks();
            int icon;
            // One brand case in this switch gets its own icon, and every other brand uses the
            // default.
            switch (Brand.fromName(DeviceFeatures.getBrand(getApplicationContext()))) {
                case HARRAP:
                    icon = R.drawable.button_expand_all_harrap;
                    break;
                default:
                    icon = R.drawable.button_expand_abc;
                    break;
            }
            collapseButton.setImageResource(icon);
            // The content description names what the next tap will do.
            collapseButton.setContentDescription("expand");
        } else {
            translator.showBlocks();
            int icon;
            switch (Brand.fromName(DeviceFeatures.getBrand(getApplicationContext()))) {
                case HARRAP:
                    icon = R.drawable.button_collapse_all_harrap;
                    break;
                default:
                    icon = R.drawable.button_collapse_abc;
                    break;
            }
            collapseButton.setImageResource(icon);
            collapseButton.setContentDescription("collapse");
        }
    }

    @Override
    public Handler getHandler() {
        return translator.getHandler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The search panel is laid out again for the new configuration before super handles it.
        searchPanel.relayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onArticleLoaded(String html) {
        // Recorded even when finishing, so onResume can restore the list id.
        savedRegMode = controller.getWordList().getId();
        if (!isFinishing()) {
            // With cache entries {3, 4}, currentIndex 4 and a new article at 5, the put gives {3,
            // 4, 5} and the trim leaves {4, 5}.
            htmlCache.put(getWordIndex(FontStore.getCurrentItem()), html);
            HashMap map = new HashMap(2);
            if (htmlCache.containsKey(currentIndex)) {
                map.put(currentIndex, htmlCache.get(currentIndex));
            }
            if (htmlCache.containsKey(getWordIndex(FontStore.getCurrentItem()))) {
                map.put(getWordIndex(FontStore.getCurrentItem()),
                        htmlCache.get(getWordIndex(FontStore.getCurrentItem())));
            }
            htmlCache = map;

            // The cache was filled above, before refreshView runs, because its morphology and
            // sound checks read the HTML from the cache and not from the WebView.
            translator.loadHtml(html);
            refreshView();
            checkLicense();
            showDemoBanner();
            showPromo();
        }
    }

    /**
     * Counts the sound links in the cached article and returns true only for exactly one: two
     * links give false, and so does a word that is not cached.
     */
    private boolean hasSingleSoundLink() {
        String html = (String) htmlCache.get(getWordIndex(FontStore.getCurrentItem()));
        boolean hasSound = false;

        if (html != null) {
            Matcher m = Pattern.compile("sound:/(\\d)\\?id=(\\d+)").matcher(html);
            int linksCount = 0;
            while (m.find()) {
                linksCount++;
            }
            hasSound = linksCount == 1;
        }
        return hasSound;
    }

    /**
     * Unlocks the toolbar, removes the translator's touch listener and recomputes the arrows,
     * without changing the other buttons.
     */
    public final void reloadPage() {
        setButtonsLocked(false);
        translator.removeTouchListener();
        updateArrows();
    }

    @Override
    public View makeView() {
        SwitcherLayout view = (SwitcherLayout) getLayoutInflater().inflate(R.layout.theme_web_view,
                null);
        view.setGestureDetector(gestureDetector);
        view.setFillingListener(fillingListener);
        AppSettings.getInstance().applyPageTheme(this, view, isMorphoMode());
        return view;
    }

    @Override
    public boolean onSearchRequested() {
        // Toggles the panel only when search is enabled; true is returned either way, so the
        // request counts as handled.
        if (searchEnabled) {
            if (!searchPanel.isShown()) {
                searchPanel.show();
            } else {
                searchPanel.hide();
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The controller and translator are checked for null because onCreate may have
            // finished before creating them. A "restore" item becomes the current item, and a
            // returned "url" is passed to the translator.
            case 201: {
                if (controller != null) {
                    controller.setActivity(this);
                }
                if (data != null) {
                    if (data.hasExtra("restore")) {
                        FontStore.setCurrentItem((WordItem) data.getSerializableExtra("restore"));
                    }
                    if (data.getStringExtra("url") != null && translator != null) {
                        translator.handleUrl(this, data.getStringExtra("url"));
                    }
                }
                break;
            }
        }
    }
}
