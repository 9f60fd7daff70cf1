/*
 * Holds the brand-specific behaviour of the dictionary app in one overridable object. A lazily
 * built singleton picks its concrete subclass from the catalog's brand, and the base class
 * supplies defaults for feature flags, labels, list-row binding, article and flash-card HTML,
 * menus and licensing texts. Screens call getInstance() and then ask the returned object, so a
 * subclass changes behaviour by overriding single methods. Many defaults call other overridable
 * hooks; for example bindListRow calls buildItemTitle, getItemSubtitle and bindSubtitle, so
 * overriding one hook changes several screens. Some results are cached per instance: the info
 * entries per UI language, the shortcut permission, the font-sample page, the themes and the list
 * item height. Several helpers switch a Dictionary's selected list and path and restore them,
 * while resolveFolderItem leaves the main dictionary positioned on the resolved item.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.torvibex.LaunchMode;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.AboutActivity;
import com.quaridex.container.ActionLauncher;
import com.quaridex.container.SettingsItemKind;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DataItem;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DictionaryEntry;
import com.quaridex.container.DictionaryFilter;
import com.quaridex.container.Discounts;
import com.quaridex.container.DownloadMode;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.DrawerType;
import com.quaridex.container.HelpActivity;
import com.quaridex.container.LevelColors;
import com.quaridex.container.PreferenceScope;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.RestoreCallback2;
import com.quaridex.container.RestoreManager;
import com.quaridex.container.SettingsItem;
import com.quaridex.container.TextKey;
import com.quaridex.container.TextProvider;
import com.quaridex.container.Theme;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.WordClickHandler;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.ViewStyler;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.GameType;
import com.quaridex.container.catalog.ProductFilterType;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.StartupScreen;
import com.quaridex.container.catalog.StateColors;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.FCMainActivity;
import com.quaridex.container.flashcard.ui.PositionListener;
import com.quaridex.container.flashcard.ui.QuizLayouts;
import com.quaridex.container.flashcard.ui.SelectionMode;
import com.quaridex.container.flashcard.ui.adapter.ViewHolder;
import com.quaridex.container.util.CustomTypefaceSpan;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.Fonts;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.MenuSection;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.SortOrder;
import com.torvibex.dictionary.TranslationFragment;
import com.torvibex.dictionary.TranslationMorphoActivity;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.torvibex.dictionary.WordsFragmentPhrasebook;
import com.torvibex.dictionary.WordsFragmentVerbtabellen;
import com.evrivo.branding.settings.SettingsStore;
import com.evrivo.branding.wordsfragments.WordsFragmentGrammar;
import com.evrivo.core.BindInfo;
import com.evrivo.core.Brand;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySession;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.DirectionSwitcher;
import com.evrivo.core.PreferenceSearchState;
import com.evrivo.core.ProgressLogger;
import com.evrivo.core.SearchResult;
import com.evrivo.core.SearchState;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FavoritesAdapter;
import com.evrivo.core.favorites.FavoritesManager;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.ListContext;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.PageState;
import com.evrivo.core.persistent.PosTags;
import com.evrivo.core.persistent.StoredWordItem;
import com.evrivo.core.remote.RemoteDictionaries;
import com.evrivo.morphology.AboutSection;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.BufferInputHandler;
import com.evrivo.input.handler.GogglesInputHandler;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.speech.CopyrightInfo;
import com.evrivo.billing.serial.SerialResponse;
import com.evrivo.translation.AccentReplacement;
import com.evrivo.translation.ArticleFont;
import com.evrivo.translation.HeaderText;
import com.evrivo.translation.TranslationFinder;
import com.evrivo.translation.TranslationSupport;
import com.evrivo.translation.article.ArticleBlock;
import com.evrivo.translation.article.ArticleMode;
import com.evrivo.translation.article.ArticlePart;
import com.evrivo.translation.article.TranslationButton;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.translation.style.StyleMode;
import com.evrivo.translation.style.StyleRules;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.ListInfo;
import com.evrivo.wrappers.engine.WordPosition;
import com.evrivo.core.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.http.conn.scheme.SocketFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrandSpecs {
    /**
     * The single brand object, created by the first getInstance() call and reused afterwards;
     * clearCachedItems only touches it once it exists.
     */
    private static BrandSpecs instance;
    /**
     * The Brand resolved from the catalog's brand name during the first getInstance() call; it
     * stays null until then.
     */
    private static Brand brand;
    /**
     * Maps a part-of-speech name to the abbreviations that stand for it. It is filled once in the
     * static block, and an unknown name gives null from getPartOfSpeechAbbreviations.
     */
    private static final HashMap<String, List<String>> partOfSpeechAbbreviations = new HashMap<>();
    /**
     * Background colour used by highlight(). It is parsed once, when the class is initialised,
     * from whichever brand instance getInstance() picks.
     */
    static int highlightColor;
    /**
     * Built lazily by getThemes() and reused on every later call.
     */
    ThemeSelector themes;
    /**
     * Font-size sample page cached by buildHtmlTemplate, with its $fs placeholders still in place
     * so that each call can fill in its own scale.
     */
    protected String sampleHtml;
    /**
     * Created on the first getFavoritesManager() call and shared by every caller after that.
     */
    private FavoritesManager favoritesManager;
    /**
     * Info-list entries paired with the UI language they were built for. getFlashcardItems reuses
     * them only while that language is still current, and clearCachedItems sets the pair back to
     * null.
     */
    private Pair<DeviceInfo, List<DictionaryEntry>> cachedItems;
    /**
     * This is null until the shortcut permission is first checked in buildWordsMenu(). After that
     * the answer is reused for the life of this object.
     */
    private Boolean canInstallShortcut;
    /**
     * Set by updatePhrasebookFlag from the current dictionary set. Until that call it is false, so
     * isDictionaryType answers false for the phrasebook type.
     */
    private boolean phrasebookFlag;
    /**
     * getSettingsStore returns this same object, so every caller reads and writes one shared store
     * for the life of the brand instance.
     */
    private SettingsStore settingsCache = new SettingsStore();
    /**
     * null means the height is not resolved yet, and -1 means the theme gave no usable dimension;
     * both outcomes are cached, so the theme lookup runs at most once.
     */
    private Integer listItemHeight = null;
    /**
     * getHiddenIds returns this set itself, so changes a caller makes are seen by later callers;
     * the TreeSet keeps the ids in ascending order.
     */
    private Set<Integer> hiddenIds = new TreeSet<>();
    /**
     * Filled with (1, 1) on the first getStylePair call and shared for all items after that.
     */
    private Pair<Integer, Integer> defaultPair = null;

    static {
        // Several abbreviations, including combined forms such as "vt, vi", map to one verb entry;
        // each other part of speech has a single abbreviation.
        partOfSpeechAbbreviations.put("Verb",
                Arrays.asList(new String[]{"vi, vt", "vi", "vt", "vt, vi", "vt, vi, aux vb", "aux vb", "vr", "vpr"}));
        partOfSpeechAbbreviations.put("Noun", Collections.singletonList("n"));
        partOfSpeechAbbreviations.put("Adverb", Collections.singletonList("adv"));
        partOfSpeechAbbreviations.put("Adjective", Collections.singletonList("adj"));
        partOfSpeechAbbreviations.put("Interjection", Collections.singletonList("interj"));
        // Calling getInstance() here means the first use of the class already selects the brand
        // subclass, so the Catalog must be ready by then. Color.parseColor throws
        // IllegalArgumentException if the brand returns a malformed colour string.
        highlightColor = Color.parseColor(getInstance().getHighlightColor());
    }

    /**
     * Builds main + delim + suffix and attaches each given span to the suffix characters only. For
     * main "bank", delim " " and suffix "n" the text is "bank n", with start = 6 - 1 = 5 and end =
     * 6. Callers pass a non-empty suffix, because SpannableStringBuilder rejects a zero-length
     * SPAN_EXCLUSIVE_EXCLUSIVE span. They also pass fresh span objects, because setting an already
     * attached span again moves it.
     */
    protected static Spannable appendStyledSuffix(CharSequence main, String suffix, String delim, CharacterStyle... spans) {
        Spannable result = new SpannableStringBuilder(main).append(delim).append(suffix);
        final int start = result.length() - suffix.length();
        final int end = result.length();
        for (CharacterStyle span : spans) {
            result.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static CardType chooseFlashcardMode(List<ArticlePart> parts) {
        // Any non-empty list of article parts gives many cards per article; a null or empty list
        // gives one card.
        if (parts != null && !parts.isEmpty()) {
            return CardType.MANY_CARDS_FOR_ARTICLE;
        } else {
            return CardType.ONE_CARD_FOR_ARTICLE;
        }
    }

    /**
     * The card type of a dictionary: many cards per article when the base has flash card lists in
     * its languages.
     */
    public static CardType getCardType(int dictionaryId) {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateSession().getDictionary(dictionaryId);
        // An id the session does not know gives a null dictionary and so ONE_CARD_FOR_ARTICLE, as
        // do a missing set or a set without flash cards for that id.
        DictionarySet set = dictionary == null ? null : dictionary.getDictionarySet();
        return set != null && set.hasFlashCards(dictionaryId) ? CardType.MANY_CARDS_FOR_ARTICLE : CardType.ONE_CARD_FOR_ARTICLE;
    }

    protected static String getHeadwordText(Dictionary dictionary, DeviceInfo language) {
        // Reads string slot 2 of the dictionary's list info in the given language's code.
        // createTranslationItem uses it as the title of grouped entries.
        return dictionary.getInfo().getString(LanguageCodes.getLanguageCode(language.code), 2);
    }

    protected static String toHtml(CharSequence text) {
        // Spanned text keeps its styling by turning into HTML markup; plain text is returned as
        // its string unchanged.
        return text instanceof Spanned ? Html.toHtml((Spanned) text) : text.toString();
    }

    /**
     * return the item followed by up to count items with the same headword
     */
    public static List<WordItem> findCrossRefs(Dictionary dictionary, WordItem item, int count) {
        // Saves the current list and path so the dictionary can be put back after the scan; the
        // caller sees no change of position.
        int listId = dictionary.getCurrentListId();
        LinkedList<Integer> path = dictionary.getPath();
        dictionary.resetPath();
        dictionary.selectList(item.getListId());
        dictionary.setPath(item.getPath());
        List<WordItem> items = new ArrayList<>();
        items.add(item);
        // Scans at most count items after the given one. For index 10 and count 3 it reads 11, 12
        // and 13, and it stops at the first item that is missing or whose trimmed text does not
        // compare equal through dictionary.compare. Only an unbroken run of equal headwords is
        // collected, always led by the item itself.
        int start = item.getIndex() + 1;
        for (int index = start; index < start + count; index++) {
            WordItem next = dictionary.getItem(null, index, false);
            if (!(item != null && next != null && item.getText() != null && next.getText() != null
                    && dictionary.compare(item.getText().trim(), next.getText().trim()) == 0)) {
                break;
            }
            items.add(next);
        }
        // Restoring uses the same order as switching: select the list, clear the path, then apply
        // the saved path.
        dictionary.selectList(listId);
        dictionary.resetPath();
        dictionary.setPath(path);
        return items;
    }

    public static List<String> getPartOfSpeechAbbreviations(String str) {
        // The returned list comes from Arrays.asList or Collections.singletonList and is shared by
        // all callers, so it cannot grow and must not be changed.
        return partOfSpeechAbbreviations.get(str);
    }

    public static void clearCachedItems() {
        // Forces the next getFlashcardItems call to rebuild its entries; before the brand instance
        // exists there is nothing to clear.
        if (instance != null) {
            instance.cachedItems = null;
        }
    }

    public static void startSoundDownload(DictionaryInfo handle, CatalogItem item) {
        // This starts only for paid dictionary or sound items of plain dictionaries.
        if (DictionaryType.fromArray(handle) == DictionaryType.DICTIONARY
                && !item.isDemo() && item.isOfType(ContentType.DICT, ContentType.SOUND)) {
            PenReaderInputHandler.downloadMissingData(handle);
        }
    }

    public static void updateDictionaryIcon(WordItem item, WordItemHolder holder) {
        // Rows without a sound icon view are skipped. The icon shows only when the brand wants
        // sound icons, the item has a sound index other than -1 and no sound file is attached yet.
        // For example, index 4 with a null file shows it, and index 4 with a file hides it.
        if (holder.soundIcon != null) {
            holder.soundIcon.setVisibility(getInstance().showsSoundIcon() && item.getSoundIndex() != -1
                    && item.getSoundFile() == null ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean canOpenFromIntent(Activity activity, DictionaryInfo info) {
        // All checks must pass: info is non-null; in a premium catalog the dictionary's base must
        // be in the ASSETS or DOWNLOADED state; the activity's intent must report a successful
        // download; and the default item's base must be in the ASSETS or DOWNLOADED state. Outside
        // a premium catalog the second check is skipped.
        return info != null
                && !(Catalog.getInstance().isPremium() && !DictionaryDownloadManager.getInstance()
                        .getBaseState(info, info.findDictionary(false))
                        .matchesAny(AvailabilityStatus.ASSETS, AvailabilityStatus.DOWNLOADED))
                && DictionaryDownloadManager.isDownloadSuccessful(activity.getIntent())
                && DictionaryDownloadManager.getInstance().getBaseState(info, info.findDefaultItem())
                        .matchesAny(AvailabilityStatus.ASSETS, AvailabilityStatus.DOWNLOADED);
    }

    public static BrandSpecs getInstance() {
        if (instance == null) {
            // The brand is chosen once; later calls return the cached object even if the catalog's
            // brand would now read differently.
            brand = Brand.fromName(Catalog.getInstance().getBrand());

            // Several Brand constants share one subclass, and any brand not listed falls to the
            // default case and gets the plain base class.
            switch (brand) {
                case DUDEN:
                    instance = new DudenBranding();
                    break;
                case WAHRIG:
                    instance = new WahrigBranding();
                    break;
                case LANGENSCHEIDT:
                case BERLITZ:
                case MONDADORI:
                    instance = new LangenscheidtBranding();
                    break;
                case PONS:
                    instance = new PonsBranding();
                    break;
                case CAMBRIDGE:
                    instance = new CambridgeFlashcardBranding();
                    break;
                case CAMBRIDGE_RU_PL_TR:
                    instance = new CambridgeRuPlBranding();
                    break;
                case REDHOUSE:
                    instance = new RedhouseBranding();
                    break;
                case OLDAE:
                    instance = new BrandConfig();
                    break;
                case DROFA:
                case ZORKO_CANESTRI:
                    instance = new DrofaBranding();
                    break;
                case OLT:
                    instance = new OltBranding();
                    break;
                case VAN_DALE:
                    instance = new VanDaleBranding();
                    break;
                case OXFORD_GRAMMAR:
                    instance = new OxfordGrammarBranding();
                    break;
                case KUZNETSOV:
                    instance = new PlainBranding();
                    break;
                case EVRIVO:
                    instance = new TableEastBranding();
                    break;
                case EVRIVO_PHRASEBOOK:
                    instance = new PhrasebookBranding3();
                    break;
                case INSIGHT_GUIDES:
                    instance = new PhrasebookBranding();
                    break;
                case MYJMK:
                    instance = new TitleBranding();
                    break;
                case OALD9:
                    instance = new OaldBranding();
                    break;
                case KOSCIUSZKO:
                    instance = new DefaultBranding();
                    break;
                case PONS_PICTURE_DICTIONARY:
                    instance = new FavoritesBranding();
                    break;
                case ECOVIT_KIADO:
                    instance = new DudenBrandingLite();
                    break;
                case LANGENSCHEIDT_PICTURE_TALK:
                    instance = new SplashBranding();
                    break;
                case LANGENSCHEIDT_PHRASEBOOKS:
                    instance = new PhrasebookBranding2();
                    break;
                case VAN_DALE_GROTE:
                    instance = new DictionaryBranding();
                    break;
                case SLOVARI_XXI_VEKA:
                    instance = new GrammarBranding();
                    break;
                case COLLOCATIONS:
                    instance = new CollocationsBranding();
                    break;
                case MALAYIN:
                    instance = new SourceSansBranding();
                    break;
                case LIBRAIRIE_ORIENTALE:
                    instance = new DejaVuBranding();
                    break;
                case QUARIDEX:
                    instance = new ChineseBranding();
                    break;
                default:
                    instance = new BrandSpecs();
                    break;
            }
        }

        return instance;
    }

    public static String getSoftwareInfoTitle(Context context) {
        return context.getString(R.string.drawer_software_info);
    }

    private static String textIfDifferent(String orig, String text) {
        // Returns text only when it is non-null and differs from orig; otherwise it returns an
        // empty string. TextUtils.equals treats two nulls as equal. For orig "Main" and text
        // "Main" the result is "", and for text "Main list" it is "Main list".
        if (text != null && !TextUtils.equals(orig, text)) {
            return text;
        } else {
            return "";
        }
    }

    public static InputMode getDefaultSearchType() {
        return InputMode.HEADWORD;
    }

    public static LinkedList<DictionaryInfo> getDictionariesForBrowsing() {
        final DictionaryType[] types = {DictionaryType.DICTIONARY};

        LinkedList<DictionaryInfo> filteredItems = new LinkedList<>();

        for (DictionaryInfo di : Catalog.getInstance().getProducts()) {
            // A product is kept when it is installed, browsable per DictionaryFilter and of a type
            // in the one-element array above; the catalog's order is preserved.
            if (di.isInstalled() && DictionaryFilter.isBrowsable(di) && DictionaryType.fromArray(di).isAnyOf(types)) {
                filteredItems.add(di);
            }
        }
        return filteredItems;
    }

    public static boolean usesSingleList() {
        return false;
    }

    public static boolean isMultiProductCatalog() {
        return !Catalog.isSingleProduct();
    }

    public static boolean supportsLanguageSwitch() {
        return true;
    }

    public static int getSettingsInfoTextRes() {
        // Picks the long info text when the controller's current dictionary set has translations
        // and the short one otherwise. It reads the controller on each call, so the answer follows
        // whichever set is open.
        return LaunchApplication.getInstance().getController().getDictionarySet().hasTranslations()
                ? R.string.flashcard_settings_info_html
                : R.string.flashcard_settings_info_html_short;
    }

    public static void initialize() {
    }

    public static boolean allowsAutoUpdate() {
        return true;
    }

    public static String getManageMessage() {
        String ans = ResourceUtils.getString(R.string.manage_message);
        if (ProductOption.isIvsEnabled()) {
            // The IVS postfix string is looked up by resource name, and an id of 0 means the app
            // has no such string, so the base message is returned alone. With the postfix present,
            // the result is the message, a blank line, then the postfix.
            final int postfixId = ResourceUtils.getStringId("manage_message_ivs_postfix");
            if (postfixId != 0) {
                ans += "\n\n" + ResourceUtils.getString(postfixId);
            }
        }
        return ans;
    }

    protected static int[] newFilledArray(int state) {
        // The length of 17 matches the boolean array from getBlockVisibility; buildBlockState
        // passes both arrays into one SwitchBlock.
        final int[] states = new int[17];
        Arrays.fill(states, state);
        return states;
    }

    public static String getMediaTypeName(int mediaType) {
        // Only media type 15 has a name; any other value gives null.
        return mediaType == 15 ? "radio" : null;
    }

    public static String getMorphoIconUrl() {
        return "file:///android_asset/icons/morpho.png";
    }

    public static boolean isSelectableItem(WordItem item) {
        // Categories and links are never selectable; any other item depends on its selectable
        // flag.
        return !item.isCategory() && !item.isLink() && item.getFlags().isSelectable();
    }

    public static WordItem unwrapItem(WordItem item) {
        return item;
    }

    public static boolean hasPenReader() {
        return false;
    }

    public boolean supportsRegistration() {
        return true;
    }

    public boolean hasSpecialLayout() {
        return false;
    }

    /**
     * return web URL fragment for choosing a Spec
     */
    public String getBackyardUrl() {
        return "https://licensing.example/application/";
    }

    /**
     * return preference name for storing serial number
     */
    public String getSerialPrefName() {
        return "serial";
    }

    public boolean isSerialRequired() {
        return true;
    }

    /**
     * return product code alias for licensing on the server
     */
    public String getProductCode() {
        return "psg.shdd";
    }

    public String getBrandName() {
        return Catalog.getInstance().getAboutSubtitle();
    }

    /**
     * return layout resource id for settings item
     */
    public int getSettingsItemLayout() {
        return R.layout.mflashcard_settings_item;
    }

    public int getSelectFlashcardInfo() {
        return R.string.translation_select_flashcard_info;
    }

    public boolean showsHeaderImage() {
        return false;
    }

    public String getHeadwordJustify() {
        return "center";
    }

    public boolean hasSoundSupport() {
        return false;
    }

    public boolean hasHistory() {
        return false;
    }

    public String getExtraCss() {
        return "";
    }

    public Map<String, String> getCustomFonts() {
        return Collections.emptyMap();
    }

    public boolean hasBreadcrumbs() {
        return false;
    }

    public String getTranslationFontSize() {
        return "12pt";
    }

    public String getBackgroundColor() {
        return "#ffffff";
    }

    public boolean supportsRating() {
        return false;
    }

    public boolean hasFavorites() {
        return true;
    }

    public boolean hasCatalogs() {
        return true;
    }

    public boolean hasSearchSuggestions() {
        return false;
    }

    public int getExtraMenuCount() {
        return 0;
    }

    public boolean isMultiProduct() {
        // True exactly when getSingleDictionary() gives null, so a subclass that overrides
        // getSingleDictionary changes this answer and isSingleProduct's together.
        return getSingleDictionary() == null;
    }

    public boolean showsHeader() {
        return true;
    }

    public boolean hasExtraFeature() {
        return false;
    }

    public float getScaledSize(boolean useDefaultSize, int size) {
        // Divides by getFontSizeBase(), which is 124 here, and adds 20% when useDefaultSize is
        // set. Size 124 gives 1.2 with the flag and 1.0 without it, and size 62 without the flag
        // gives 0.5. The float factor is multiplied first, so the division is never integer
        // division.
        return (useDefaultSize ? 1.2F : 1.0F) * size / getFontSizeBase();
    }

    public int getIconSize(Context context, WordItem item, BitmapFactory.Options options) {
        // The launcher icon size from the platform resources is used for every item; the item and
        // the bitmap options do not change it.
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public int getDownloadLabel(Context context, boolean download, DictionaryInfo dict) {
        return download ? R.string.download_dictionary : R.string.downloaded_dictionary;
    }

    public int getPrimaryColor(Resources resources) {
        return resources.getColor(R.color.brand_color_primary);
    }

    public int getProductIconId(Resources resources, String packageName, String icon) {
        // Looks up a drawable named "product_" plus the icon name in the given package;
        // getIdentifier returns 0 when no such drawable exists.
        return resources.getIdentifier("product_" + icon, "drawable", packageName);
    }

    public int getStateColor(ProductFilterType filter) {
        return StateColors.DEFAULT;
    }

    public int getLaunchLabel(DictionaryInfo info) {
        return R.string.launch_app;
    }

    public int getMaxResults(WordsActivity activity, InputMode inputMode) {
        // Headword, contents and full-text searches are capped at 200 results; every other input
        // mode is capped at 300.
        switch (inputMode) {
            case HEADWORD:
            case CONTENTS:
            case FULLTEXT:
                return 200;
            default:
                return 300;
        }
    }

    public int findWordIndex(Dictionary dictionary, String text) {
        final int listId = dictionary.getCurrentListId();
        int index;
        // Sorted lists try the dictionary's direct word lookup first and fall back to the
        // searcher's in-list search only when that gives a negative index. Unsorted lists go
        // straight to the searcher. A negative result is returned as is, so callers must check it.
        if (dictionary.isSortedList(listId)) {
            index = dictionary.findWord(text);
            if (index < 0) {
                index = dictionary.getSearcher().findInList(dictionary.getCurrentListId(), text);
            }
        } else {
            index = dictionary.getSearcher().find(text, false);
        }
        return index;
    }

    public Intent getAboutIntent(Context context, int requestCode) {
        // A stored drawer value under "lw" equal to the product My-Dictionaries key wins over
        // every other check and opens the dictionary package's About screen.
        SharedPreferences settings = PreferenceScope.openPreferences(LaunchApplication.getInstance(), PreferenceScope.Drawer);
        final String brandDrawer = settings.getString("lw", null);
        if (DrawerType.MY_DICTIONARIES_PRODUCT.key.equals(brandDrawer)) {
            return new Intent(context, com.torvibex.dictionary.AboutActivity.class);
        }

        // The mobile catalog case is a single-product catalog running in container mode.
        final boolean mobileCatalog = Catalog.isSingleProduct() && LaunchApplication.getInstance().isContainerMode();

        final boolean drawer;
        // The drawer case needs an ActionBarActivity outside the container menu section while a
        // dictionary is current; any other context counts as false.
        if (context instanceof ActionBarActivity) {
            final MenuSection sec = ((ActionBarActivity) context).getMenuSection();
            drawer = sec != MenuSection.CONTAINER && LaunchApplication.getCurrentDictionary() != null;
        } else {
            drawer = false;
        }

        // Only when neither case holds does the container's About screen open; otherwise the
        // dictionary package's About screen opens.
        if (!mobileCatalog && !drawer) {
            return new Intent(context, AboutActivity.class);
        } else {
            return new Intent(context, com.torvibex.dictionary.AboutActivity.class);
        }
    }

    /**
     * return intent to handle "mailto:" URIs
     */
    public Intent getMailIntent(Context context, String uri) {
        // The uri string is parsed as given, so callers pass a complete mailto URI; ACTION_SENDTO
        // picks its handler by that scheme.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
    }

    protected Drawable getFlagDrawable(Resources resources, Dictionary dictionary, boolean source) {
        ListInfo info = dictionary.getInfo();
        // source selects the flag of the list's source language; otherwise the target language's
        // flag is used.
        return resources.getDrawable(ResourceUtils.getFlagId(resources,
                LanguageCodes.fromId(source ? info.getSourceLanguage() : info.getTargetLanguage())));
    }

    public Drawable getDirectionDrawable(Dictionary dictionary, Resources resources) {
        // The cast fails with ClassCastException unless flags_switch_button is a layer-list
        // drawable.
        LayerDrawable drawable = (LayerDrawable) resources.getDrawable(R.drawable.flags_switch_button);
        if (drawable == null) {
            throw new IllegalStateException("There should be LayerDrawable object");
        }
        // mutate() gives this drawable its own state, so swapping layers does not alter other
        // drawables loaded from the same resource.
        LayerDrawable mutated = (LayerDrawable) drawable.mutate();
        // Both layers are replaced by id, so the layer-list must define both flag_from and
        // flag_to.
        mutated.setDrawableByLayerId(R.id.flag_from, getFlagDrawable(resources, dictionary, true));
        mutated.setDrawableByLayerId(R.id.flag_to, getFlagDrawable(resources, dictionary, false));
        return mutated;
    }

    public Drawable getItemBackground(WordItem item, Context context, Dictionary dictionary, int position) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the order matters. Pressed
        // beats activated, and the half-selection entry must come before the plain activated entry
        // or it would never be reached. The wildcard transparent entry added last catches every
        // other state.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(R.drawable.list_item_interactive));
        drawable.addState(new int[]{android.R.attr.state_activated, R.attr.state_half_selection},
                context.getResources().getDrawable(R.color.list_item_sel_half));
        drawable.addState(new int[]{android.R.attr.state_activated},
                context.getResources().getDrawable(R.color.list_item_sel_full));
        drawable.addState(StateSet.WILD_CARD, new ColorDrawable(0));
        return drawable;
    }

    public Spannable getBuyButtonText(Context context, PriceDiscount info) {
        // Price.EMPTY is compared by reference. When the original price is that constant the label
        // is the generic buy text; otherwise it is the price's display string.
        return new SpannableString(info.original == Price.EMPTY ? context.getString(R.string.in_app_buy)
                : info.original.display);
    }

    protected Spannable styleSuffix(Context context, CharSequence name, String mark) {
        // Joins the mark with no delimiter and styles it as a superscript in the part-of-speech
        // colour at 70% size. buildItemTitle uses this for homonym marks, so "bank" with mark "2"
        // reads as bank² with a smaller 2.
        return appendStyledSuffix(name, mark, "",
                new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)),
                new RelativeSizeSpan(0.7F), new SuperscriptSpan());
    }

    public Pair<String, String> getTitlePair(Context context, String string, DictionaryInfo... info) {
        return new Pair<String, String>(string, null);
    }

    public View getEmptyView(ActionBarActivity activity) {
        // Requires a TextView with the id empty in the activity's layout, or the cast fails. The
        // shared app typeface is applied before the view is returned.
        final TextView textView = (TextView) activity.findViewById(R.id.empty);
        TypefaceHelper.applyTypeface(textView, Fonts.getTypeface(activity));
        return textView;
    }

    public ImageView getFlagView(WordItemHolder holder) {
        return holder.chevronIcon;
    }

    public NavDrawer createDrawerHelper(MainNavDrawerActivity activity, View target) {
        return NavDrawer.create(activity, target);
    }

    public FontInfo getDefaultTypeface(int style, boolean bold, boolean italic, boolean condensed) {
        // Ignores style and uses DejaVu Sans in every case, choosing the weight, slant and width
        // from the three flags.
        return Fonts.getFont(FontFamily.DEJA_VU_SANS.id, bold, italic, condensed);
    }

    public RestoreManager createAdapter(Context context, RestoreCallback2 callback) {
        return new RestoreManager(context.getApplicationContext(), callback);
    }

    public WordClickHandler getWordClickHandler(TranslationFragment fragment, WordItem item) {
        return null;
    }

    protected DictionaryEntry createTranslationItem(int entryIndex, Dictionary dictionary, DeviceInfo definitionLanguage) {
        // A dictionary with exactly one list that is not a system list is titled by that list's
        // name and marked ungrouped. Any other dictionary is marked grouped and titled by its
        // headword text in the definition language. buildWordsMenu reads the grouped flag to
        // choose the menu title.
        final boolean useListName = dictionary.getListCount() == 1 && !dictionary.isSystemList(0);

        return new DictionaryEntry(!useListName, entryIndex,
                useListName ? dictionary.getListName(0) : getHeadwordText(dictionary, definitionLanguage));
    }

    public WordsFragment createWordsFragment(WordsActivity activity, Dictionary dictionary) {
        // The current dictionary type decides the fragment, not the passed dictionary; verb tables
        // and the AEB type share one fragment class.
        switch (DictionaryType.current()) {
            case VERBTABELLEN:
            case AEB:
                return new WordsFragmentVerbtabellen();
            case GRAMMATIK:
                return new WordsFragmentGrammar();
            case PHRASEBOOK:
                return new WordsFragmentPhrasebook();
            default:
                return new WordsFragmentDictionary();
        }
    }

    protected SwitchBlock buildBlockState(JSONObject block, int from, int to) {
        boolean empty = true;

        // A block with neither a non-empty "blocks" array nor a non-empty "controls" array gets a
        // SwitchBlock that is off, with no icon, id or arrays.
        final JSONArray[] arrays = new JSONArray[2];
        arrays[0] = block.optJSONArray("blocks");
        arrays[1] = block.optJSONArray("controls");
        for (JSONArray arr : arrays) {
            if (arr != null && arr.length() > 0) {
                empty = false;
                break;
            }
        }

        if (empty) {
            return new SwitchBlock(false, 0, 0, null, null);
        }

        // any block or control already in the "from" state switches everything to "to"
        boolean singleValue = true;
        // Looks for any entry whose "state" equals from. optInt gives 0 when the key is missing,
        // so with from = 0 an entry without a state counts as being in the from state. The outer
        // loop stops as soon as one such entry is found.
        for (JSONArray arr : arrays) {
            for (int i = 0; arr != null && i < arr.length(); i++) {
                final JSONObject obj = arr.optJSONObject(i);
                final int val = obj.optInt("state");
                if (val == from) {
                    singleValue = false;
                    break;
                }
            }

            if (!singleValue) {
                break;
            }
        }

        // With parseSwitchBlocks' from = 0 and to = 1: if every entry has state 1, the collapse
        // button is offered with seventeen 0s, which switch everything to from. If any entry has
        // state 0, the expand button is offered with seventeen 1s.
        if (singleValue) {
            return new SwitchBlock(true, R.drawable.icn_hideblock_collapse, R.id.switchblock_collapse,
                    newFilledArray(from), getBlockVisibility());
        } else {
            return new SwitchBlock(true, R.drawable.icn_hideblock_expand, R.id.switchblock_expand,
                    newFilledArray(to), getBlockVisibility());
        }
    }

    public LaunchMode getLaunchMode(DrawerType drawerType, Activity activity, boolean fromDrawer, Class<?> target) {
        // isAssignableFrom also matches subclasses of WordsActivity, and those replace the current
        // activity; any other target opens as a child.
        return WordsActivity.class.isAssignableFrom(target) ? LaunchMode.REPLACE_CURRENT_ACTIVITY
                : LaunchMode.AS_CHILD_ACTIVITY;
    }

    public WordItem resolveItem(Dictionary dictionary, WordItem item) {
        return item;
    }

    public WordItem findItemInSection(Dictionary dict, String group, int offset, int locatorId) {
        // Leaves the dictionary on locatorId; the previously selected list is not selected again.
        dict.selectList(locatorId);
        return dict.getItem(group, offset, true);
    }

    public WordItem findMatchingItem(DictionarySet dictSet, WordItem item, int dictionaryId, DictionaryController controller) {
        final Dictionary dict = dictSet.getDictionary();
        final int initialDictIndex = dict.getCurrentListId();

        // Tries each list of the set for the language of dictionaryId in order and returns the
        // first item matched by text, part of speech and homonym mark, or null. The id list must
        // not be empty, because LinkedList.remove() throws NoSuchElementException on an empty list
        // before any search runs.
        LinkedList<Integer> dictIds = new LinkedList<>(dictSet.getListIds(LanguageCodes.fromId(dictionaryId)));

        do {
            dict.selectList(dictIds.remove());
            int index = dict.findIndex(item.getText(), item.getPartOfSpeech(), item.getHomonymMark(), true);
            if (index != -1) {
                final WordItem wi = dict.getItem(item.getText(), index, true);
                // The initially selected list is selected again on both the found path and the
                // not-found path.
                dict.selectList(initialDictIndex);
                return wi;
            }
        } while (!dictIds.isEmpty());

        dict.selectList(initialDictIndex);
        return null;
    }

    public FavoritesAdapter createFavoritesAdapter(ActionBarActivity activity, Dictionary dictionary, Cursor cursor,
            SortOrder sortOrder) {
        return new FavoritesAdapter(activity, dictionary, cursor, sortOrder);
    }

    public DirectionSwitcher createDirectionSwitcher(ActionBarActivity activity, DictionarySet dictionarySet) {
        return null;
    }

    public HeaderText getTranslationHeader(WordItem current, WordItem shown, Boolean dividerVisible) {
        String variant = shown.getPartOfSpeech();
        // The part of speech is shown next to the headword only when the shown item has the same
        // text as the current one and a non-empty part of speech. For current "run" and shown
        // "run" with part "vi" the variant is "vi"; for shown "ran" it is empty.
        boolean sameHeadword = current.getText().equals(shown.getText()) && !TextUtils.isEmpty(variant);
        return new HeaderText(shown.getText(), sameHeadword ? variant : "");
    }

    public CharSequence getStateText(ProductFilterType state, DataItem item) {
        // The ALL filter yields no text; every other filter shows the item's own text.
        return state == ProductFilterType.ALL ? null : item.text;
    }

    public CharSequence getEmptyText(WordsActivity activity, InputMode searchType, String searchString) {
        return activity.getString(R.string.no_match);
    }

    public CharSequence buildItemTitle(WordItem item, Context context) {
        Spannable result = new SpannableStringBuilder(item.getText());
        // Morpho items keep their bare text. Other items get the homonym mark as a superscript
        // first, then the part of speech in italics after a space, with a trailing space added.
        // "bank" with mark "2" and part "n" becomes "bank2 n ", with the "2" raised and "n " in
        // italics.
        if (!item.isMorpho()) {
            if (!TextUtils.isEmpty(item.getHomonymMark())) {
                result = styleSuffix(context, result, item.getHomonymMark());
            }
            if (!TextUtils.isEmpty(item.getPartOfSpeech())) {
                result = getSuffixSpannable(context, result, item.getPartOfSpeech() + " ");
            }
        }

        return result;
    }

    protected CharSequence getItemSubtitle(WordItem item, Dictionary dictionary) {
        // Only for the phrasebook type, with a set that has a phrasebook, does the subtitle name
        // the source. Dictionary items get the dictionary label, plus the group name in the UI
        // language when the dictionary is a group but not a phrasebook. Phrasebook items get the
        // phrasebook label plus their label in parentheses. Other types show the item's label,
        // which may be empty.
        if (DictionaryType.current() == DictionaryType.PHRASEBOOK && dictionary.getDictionarySet().hasPhrasebook()) {
            if (item.getListType() == JNIEngine.eWordListType.DICTIONARY) {
                String ans = ResourceUtils.getString(R.string.shdd_menu_dict);
                if (dictionary.isGroup() && !dictionary.isPhrasebook()) {
                    LaunchApplication.getInstance();
                    ans += " " + dictionary.getGroupName(DeviceInfo.getUiLanguageCode());
                }
                return ans;
            } else {
                String ans = ResourceUtils.getString(R.string.shdd_menu_phrasebook);
                if (!TextUtils.isEmpty(item.getLabel())) {
                    ans += " (" + item.getLabel() + ")";
                }
                return ans;
            }
        } else {
            return item.getLabel();
        }
    }

    public Integer getDefaultDictionaryId(DictionaryController controller, DictionaryInfo info) {
        return null;
    }

    public final String applyPosSuffix(int style, String source) {
        int[] typeSizes = getTypeSizes();

        // Shortcut for the base list {0} with style 0: the source is returned untouched.
        if (style == 0 && 1 == typeSizes.length && typeSizes[0] == 0) {
            return source;
        }

        // getTypeSizes() lists style values by position. A match at position 0 strips the tag, and
        // a match at position n replaces it with tag n through PosTags.
        for (int count = 0; count < typeSizes.length; count++) {
            if (typeSizes[count] == style) {
                if (count == 0) {
                    return PosTags.stripTag(source);
                }
                return PosTags.replaceTag(source, count);
            }
        }
        // No position matches the style, so callers must handle null; with the base list {0},
        // every style other than 0 ends here.
        return null;
    }

    @SuppressLint("StringFormatInvalid")
    public String getDemoBuyInfo(Activity activity) {
        final String buy = activity.getString(R.string.in_app_buy);
        // Part 1 takes the buy label as its format argument, and part 2 is appended after one
        // space; getDemoMessage builds the same text.
        String ans = activity.getString(R.string.demo_entry_buy_info_part1, buy);
        return ans + " " + activity.getString(R.string.demo_entry_buy_info_part2);
    }

    public String getStateLabel(Context context, ProductFilterType filter) {
        final String res = "state_" + filter.key;
        // The string is looked up by the name "state_" plus the filter key. A missing name yields
        // id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(res, "string", context.getPackageName()));
    }

    public String getMorphoTitle(Context context, AboutSection about) {
        final String language = about.getLanguage(DeviceInfo.getUiLanguageCode());
        // A language id of -1 means the section gives only a language name, so the DeviceInfo is
        // found by that name; otherwise it is found by the code mapped from the id. Its
        // abbreviation and the name go to getLanguageName, and the result fills the morphology
        // title format.
        String textLanguage = ResourceUtils.getLanguageName((about.getLanguageId() == -1
                ? DeviceInfo.fromName(language)
                : DeviceInfo.fromCode(LanguageCodes.fromId(about.getLanguageId()))).abbreviation, language);
        return context.getString(R.string.shdd_translate_morph_title, textLanguage);
    }

    public String getSerialAcceptedText(Context context, Calendar until, List<DictionaryInfo> dicts) {
        // A null end date means the serial is accepted permanently; otherwise a temporary message
        // carries the end date.
        if (until == null) {
            return context.getString(R.string.enter_serial_accepted_permanently);
        } else {
            // Calendar.MONTH counts from 0, so the month array must start with the first month and
            // hold twelve names. The date reads as month name, day, a comma, then year.
            String month = context.getResources().getStringArray(R.array.month)[until.get(Calendar.MONTH)];
            final String date = String.format("%s %d, %d", month, until.get(Calendar.DAY_OF_MONTH), until.get(Calendar.YEAR));
            return context.getString(R.string.enter_serial_accepted_temporary, date);
        }
    }

    public String getFindOnPageText(Context context, boolean create) {
        return context.getString(R.string.find_on_page);
    }

    public String getHint(Resources resources, InputMode mode) {
        final int id;
        if (mode == InputMode.HEADWORD) {
            id = R.string.search_dict_hint;
        } else {
            id = R.string.search_hint;
        }
        return resources.getString(id);
    }

    public String getProductLabel(CatalogItem item) {
        Resources resources = LaunchApplication.getAppResources();
        // The target language name is resolved to a DeviceInfo, and its abbreviation picks the
        // language-name string resource.
        return resources.getString(ResourceUtils.getLanguageNameId(resources,
                DeviceInfo.fromName(item.getTargetLanguage()).abbreviation));
    }

    /**
     * return the heading of the flashcard entry
     */
    public String getHeaderHtml(QuizCard card, Dictionary dictionary) {
        return "<h2 align=\"center\">" + card.getBox().getFront() + "</h2>";
    }

    public String getDictionaryTitle(ActionBarActivity activity, DictionaryInfo dictInfoContainer) {
        String ans;
        // Opens the product's dictionary only to read its names and closes it before returning.
        // The title is getSubtitle plus the header subtitle after a space when that is non-empty.
        // If the dictionary cannot be opened, the product info's own text joined with spaces is
        // used.
        final Dictionary dict = RemoteDictionaries.open(activity, dictInfoContainer, null);
        if (dict != null) {
            ans = getSubtitle(dict, activity);

            final String nextName = getHeaderSubtitle(dict, activity, null);
            if (!TextUtils.isEmpty(nextName)) {
                ans += " " + nextName;
            }

            dict.close();
        } else {
            ans = dictInfoContainer.formatText(" ", true);
        }

        return ans;
    }

    public String getMorphoHtml(AboutSection about) {
        return getMorphoTitle(LaunchApplication.getInstance(), about) + "<br/>\u00a9 Example Publisher, 2017";
    }

    public String getLanguageName(Dictionary dictionary, Context context) {
        int currentLang = DeviceInfo.getUiLanguageCode();
        return dictionary.getInfo().getString(currentLang, 2);
    }

    public String getSubtitle(Dictionary dict, ActionBarActivity activity) {
        // A single-product catalog shows the full app name. Otherwise the title is string slot 5
        // of the product info in the UI language, falling back to the dictionary's name when that
        // slot is empty.
        if (Catalog.isSingleProduct()) {
            return activity.getString(R.string.mapp_name_full);
        } else {
            String ans = dict.getProductInfo().getString(DeviceInfo.getUiLanguageCode(), 5);
            return TextUtils.isEmpty(ans) ? dict.getName(activity) : ans;
        }
    }

    public String getHeaderSubtitle(Dictionary dict, ActionBarActivity activity, @Nullable WordItem item) {
        final int currentLang = DeviceInfo.getUiLanguageCode();
        // A phrasebook that is not a group takes slot 10 of its product info; any other dictionary
        // takes slot 4 of its list info, both in the UI language.
        if (!dict.isGroup() && dict.isPhrasebook()) {
            return dict.getProductInfo().getString(currentLang, 10);
        } else {
            return dict.getInfo().getString(currentLang, 4);
        }
    }

    public String getEntryText(Dictionary dictionary, SearchResult result) {
        return result.word;
    }

    public String getWordText(WordItem item) {
        return item.getText();
    }

    public String getLanguageCode(DeviceInfo ui, String string) {
        return ui.getIsoCode();
    }

    public String getHistoryHtml(CopyrightInfo info) {
        return info.getNotice() + "<br/>\u00a9 Example Publisher, 2017";
    }

    public String getEmptyTranslationText(TranslationEntry translation, boolean sourceError) {
        return "";
    }

    /**
     * return the font size sample page; the markup is built once and the size placeholder is filled on each call
     */
    public String buildHtmlTemplate(String jsInterface, int fontScale) {
        Resources resources = LaunchApplication.getAppResources();
        if (sampleHtml == null) {
            // The page is built on the first call only, so jsInterface and getBaseFontSize() are
            // fixed from that call, and later calls with another interface name still get the
            // first one. The page's script reports the content div's scrollHeight to
            // jsInterface.onresize on load and on each resize.
            sampleHtml = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><style>html{-webkit-text-size-adjust:none;}body,div{margin:0;padding:0;offset:0;outline:0;}body{font-size:"
                    + getBaseFontSize()
                    + "px;}@font-face {font-family:'DejaVu Sans'; src:url('file:///android_asset/fonts/DejaVuSans.ttf'); font-weight:normal; font-style:normal; font-variant:normal;}body{font-size:"
                    + getBaseFontSize() + "px;font-family:'DejaVu Sans';}</style><script>window.onresize = function(e) { " + jsInterface
                    + ".onresize(document.getElementById('c').scrollHeight); };window.onload = window.onresize;</script></head><body><div id='c'><h1 style='font-size:$fs%;color:"
                    + resources.getString(R.string.colorH) + ";'>"
                    + resources.getString(R.string.settings_example_header) + "</h1><div style='font-size:$fs%;color:"
                    + resources.getString(R.string.colorP) + ";'>" + resources.getString(R.string.settings_example_text)
                    + "</div></div></body></html>";
        }
        // Each $fs placeholder, one in the heading and one in the text, becomes the scale, so
        // fontScale 150 gives font-size:150%. The cached template itself is left untouched, so the
        // next call can use a different scale.
        return sampleHtml.replaceAll("\\$fs", String.valueOf(fontScale));
    }

    public String getSoundIconUrl(String fileName, int listId, Context context) {
        return "file:///android_asset/sound/sound.png";
    }

    public String identityString(String text, String other) {
        return text;
    }

    public String getTextColor(boolean night) {
        return "#000000";
    }

    public String getFontFamily(boolean bold, boolean italic) {
        FontInfo font = Fonts.getFont(FontFamily.DEJA_VU_SANS.id, bold, italic, false);
        // Returns null when Fonts has no DejaVu Sans face for the given bold and italic flags.
        return font != null ? font.family : null;
    }

    public ArrayList<SettingsItem> createFlashcardMenuItems(Context context, LinearLayout layout, PositionListener listener) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Adds three rows to the layout in the order start, settings, delete all, with a divider
        // after each of the first two. The first two rows show a chevron and the last does not.
        final SettingsItem startItem = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_start),
                ResourceUtils.getString(R.string.flashcard_main_start_description), inflater,
                new FlashcardRunnable(this, listener));
        startItem.setChevronVisible(true).build().addToLayout(layout);
        inflater.inflate(R.layout.divider_settings, layout);

        final SettingsItem settingsItem = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_settings),
                ResourceUtils.getString(R.string.flashcard_main_settings_description), inflater,
                new FlashcardRefreshTask(this, listener));
        settingsItem.setChevronVisible(true).build().addToLayout(layout);
        inflater.inflate(R.layout.divider_settings, layout);

        final SettingsItem deleteAllItem = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_delete_all),
                ResourceUtils.getString(R.string.flashcard_main_delete_all_description), inflater,
                new ShowFlashcardsRunnable(this, listener));
        deleteAllItem.build().addToLayout(layout);

        // The returned list holds the rows in the same order they appear on screen, so callers can
        // index them by that position.
        final ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
        items.add(startItem);
        items.add(settingsItem);
        items.add(deleteAllItem);

        return items;
    }

    public Collection<InputHandler> createInputHandlers(WordsActivity activity, DictionaryController controller,
            PenReaderCallback searchPanel) {
        final LinkedList<InputHandler> ans = new LinkedList<InputHandler>();

        // Handlers are returned in the order voice, pen reader, buffer, goggles, and callers that
        // iterate the collection see them in that order.
        ans.add(new VoiceInputHandler(activity, controller));
        ans.add(new PenReaderInputHandler(searchPanel, activity, controller));
        ans.add(new BufferInputHandler(activity));
        ans.add(new GogglesInputHandler(activity));

        return ans;
    }

    public List<GameType> filterProducts(Activity activity, List<GameType> products) {
        return products;
    }

    public List<InputMode> getSearchModes(WordsActivity activity) {
        // The capacity of 5 matches the five modes added; headword search comes first.
        List<InputMode> modes = new ArrayList<>(5);
        modes.add(InputMode.HEADWORD);
        modes.add(InputMode.FULLTEXT);
        modes.add(InputMode.WILDCARD);
        modes.add(InputMode.SIMILAR);
        modes.add(InputMode.ANAGRAM);
        return modes;
    }

    /**
     * return the info list entries, cached per current language
     */
    public List<DictionaryEntry> getFlashcardItems(DictionaryController controller) {
        final DeviceInfo currentLocale = DeviceInfo.current();

        final List<DictionaryEntry> ans;
        // Reuse needs the same DeviceInfo constant as when the list was built. The identity
        // comparison works because DeviceInfo is an enum.
        if (cachedItems != null && cachedItems.first == currentLocale) {
            ans = cachedItems.second;
        } else {
            final LinkedList<DictionaryEntry> items = new LinkedList<DictionaryEntry>();
            // On a language change, or after clearCachedItems, one entry is built per info list id
            // of the controller's set, in the set's order.
            for (Integer listId : controller.getDictionarySet().getInfoListIds()) {
                final int ind = listId;
                items.add(createTranslationItem(ind, controller.getDictionary(ind), currentLocale));
            }
            // The cached list is unmodifiable, so callers share it without being able to alter it.
            cachedItems = new Pair<DeviceInfo, List<DictionaryEntry>>(currentLocale,
                    Collections.unmodifiableList(items));
            ans = cachedItems.second;
        }

        return ans;
    }

    public List<SwitchBlock> parseSwitchBlocks(JSONObject block) {
        // The base brand treats a whole block as one switch with states 0 and 1, so the returned
        // list always holds exactly one element.
        final SwitchBlock state = buildBlockState(block, 0, 1);

        final List<SwitchBlock> ans = new ArrayList<SwitchBlock>(1);
        ans.add(state);

        return ans;
    }

    public void prepareFlashcardMenu(int mode, Menu menu) {
        MenuItem item = menu.findItem(R.id.delete_all);
        if (item != null) {
            // The delete-all item is shown only while the download manager reports content; menus
            // without that item are left alone.
            item.setVisible(DictionaryDownloadManager.getInstance().hasContent())
                    .setIcon(ResourceUtils.getIcon(LaunchApplication.getAppResources(), R.drawable.action_mode_delete));
        }
    }

    public void shareWord(Activity activity, WordItem item, String text) {
        ActionLauncher.share(activity, item);
    }

    public void onListAction(Activity activity, ItemListView listView) {
    }

    public void runOnBrandThread(Activity activity, Runnable runnable) {
        // Runs the task immediately on the calling thread; nothing is posted.
        runnable.run();
    }

    /**
     * Opens a word chosen in the history or favourites, its article prefixed with the list's name.
     */
    public void onItemAction(Activity parent, WordItem item, String prefix) {
        ActionLauncher.launch(parent, item, prefix);
    }

    public void onContextReady(Context context) {
        // The provider is initialised only when TextProvider reports that it is available.
        if (TextProvider.isAvailable()) {
            TextProvider.initializeProvider(context);
        }
    }

    public void bindFlashcardRow(Context context, ViewHolder holder, FlashCardBox card, Dictionary dictionary,
            SelectionMode mode, int position, View.OnClickListener listener) {
        // From API level 19 the front text is set as it is; older releases pass it through
        // SizeFormatter.format first. An empty comment hides the subtitle row.
        holder.titleText.setText(Build.VERSION.SDK_INT >= 19 ? card.getFront()
                : SizeFormatter.format(card.getFront(), false));
        if (TextUtils.isEmpty(card.getComment())) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(Build.VERSION.SDK_INT >= 19 ? card.getComment()
                    : SizeFormatter.format(card.getComment(), false));
        }
        holder.reset();
        // Selection icons show in every mode except NORMAL, and the marker shows only for marked
        // cards in NORMAL mode. INVISIBLE keeps the icons' space, so the row layout does not shift
        // between modes.
        holder.selectionIcon.setVisibility(mode == SelectionMode.NORMAL ? View.INVISIBLE : View.VISIBLE);
        holder.markerIcon.setVisibility(card.isMarked() && mode == SelectionMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
        // The level label is coloured by LevelColors for the card's level, using the row view's
        // own context.
        holder.percentageText.setTextColor(LevelColors.get(holder.itemView.getContext(), card.getLevel()));
        holder.percentageText.setText(card.getLevelLabel());
        // Only many-cards-per-article rows use the details icon. Its tag carries the row position,
        // so the one shared listener can tell which row was tapped; in selection modes the icon is
        // hidden.
        if (CardType.MANY_CARDS_FOR_ARTICLE.equals(holder.cardType)) {
            if (mode == SelectionMode.NORMAL) {
                holder.detailsIcon.setVisibility(View.VISIBLE);
                holder.detailsIcon.setTag(Integer.valueOf(position));
                holder.detailsIcon.setOnClickListener(listener);
            } else {
                holder.detailsIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void highlight(SpannableString string, int start, int end) {
        // Uses the colour parsed at class initialisation, not a fresh call to getHighlightColor().
        string.setSpan(new BackgroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void applyDemoBuyText(View view) {
        final Typeface tf = Fonts.getTypeface(view.getContext());
        final Context ctx = view.getContext();
        // The label is found by the resource name message3. Layouts without that id, or with a
        // view that is not a TextView under it, are left unchanged.
        int id = LaunchApplication.getAppResources().getIdentifier("message3", "id",
                LaunchApplication.getInstance().getPackageName());
        if (id != 0) {
            final View label = view.findViewById(id);
            if (label instanceof TextView) {
                ((TextView) label).setText(ctx.getString(R.string.demo_entry_buy_info_part3,
                        ActionLauncher.getStoreName(ctx)));
                TypefaceHelper.applyTypeface((TextView) label, tf);
            }
        }
    }

    public final void applyPaperStyle(View view, boolean entry) {
        // Runs only for brands that use the paper style, and then for entries on any device but
        // for other views only on phones. The view must contain paper_container and paper_view,
        // and paper_view's layout params must be FrameLayout params, or these calls fail.
        if (usesPaperStyle() && (entry || !TabletUtils.isTablet())) {
            view.findViewById(R.id.paper_container).setBackgroundResource(R.color.empty_space_fill_color);
            final View paper = view.findViewById(R.id.paper_view);
            paper.setBackgroundResource(R.drawable.article_frame_background);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) paper.getLayoutParams();
            // Sets 6 dp on the left, right and top; the bottom margin keeps whatever value it had.
            final int margin = TabletUtils.dpToPx(6);
            params.rightMargin = margin;
            params.leftMargin = margin;
            params.topMargin = margin;
        }
    }

    public void styleButton(Button button) {
    }

    public void resetFlashcardMenu(PositionListener listener, Activity activity) {
        ((FCMainActivity) activity).menuFragment.setNormalMode(true);
        activity.invalidateOptionsMenu();
    }

    public void showQuitTestDialog(ActionBarActivity activity, DialogTag key) {
        CommonDialogText.showWithButtons(activity, ResourceUtils.getString(R.string.flashcard_main_quit_test_dialog), key);
    }

    public void onPersistentUpdate(ActionBarActivity activity, PageState page) {
        page.save();
    }

    public void showConfirmDialog(ActionBarActivity activity, String message, Runnable runnable) {
        DialogUtils.showOkCancelDialog(activity, message, runnable);
    }

    public void applyActionBarStyle(ActionBarActivity activity) {
    }

    public void onMorphoCreated(TranslationMorphoActivity activity) {
    }

    @TargetApi(19)
    public void buildWordsMenu(WordsActivity activity, Menu menu, DictionaryController controller,
            DictionarySession session) {
        Resources resources = activity.getResources();
        // Portrait phones get the words menu, while landscape screens and tablets get
        // words_always. Each item is then adjusted by id; items not handled here keep the
        // visibility their menu resource gives them.
        activity.getMenuInflater()
                .inflate(resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                        && !TabletUtils.isTablet() ? R.menu.words : R.menu.words_always, menu);
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            switch (item.getItemId()) {
                case R.id.dictionary:
                    item.setVisible(isHomeEnabled(activity));
                    break;
                case R.id.direction:
                    // The direction item is visible only when the dictionary type has directions
                    // and the session can switch. With direction flags enabled, its icon becomes
                    // the two-flag drawable of the target dictionary. Otherwise the inner break is
                    // skipped and the item is hidden.
                    if (controller.getType().hasDirections() && session.canSwitch()) {
                        item.setVisible(true);
                        if (showsDirectionFlags()) {
                            item.setIcon(getDirectionDrawable(session.getTargetDictionary(), activity.getResources()));
                        }
                        break;
                    }
                    item.setVisible(false);
                    break;
                case R.id.favorites:
                    item.setVisible(true);
                    break;
                case R.id.home_screen_shortcut:
                    if (!Catalog.isSingleProduct()) {
                        // Single-product catalogs never make the shortcut item visible here. The
                        // permission check runs once and its answer is kept, so a later grant is
                        // not noticed by this object.
                        if (canInstallShortcut == null) {
                            canInstallShortcut = ContextCompat.checkSelfPermission(activity,
                                    "com.android.launcher.permission.INSTALL_SHORTCUT") == PackageManager.PERMISSION_GRANTED;
                        }
                        if (canInstallShortcut) {
                            item.setVisible(true);
                        }
                    }
                    break;
                case R.id.history:
                    item.setVisible(true);
                    break;
                case R.id.hide_settings:
                    // The title is looked up by the string name hide_blocks_settings; if that
                    // string is missing, getString(0) throws Resources.NotFoundException. With the
                    // base hasExtraDictionary returning false, this branch makes nothing visible.
                    if (supportsHideBlocks() && hasExtraDictionary(controller.getDictionarySet())) {
                        item.setVisible(true)
                                .setTitle(activity.getString(resources.getIdentifier("hide_blocks_settings", "string",
                                        activity.getPackageName())));
                    }
                    break;
                case R.id.wissenwertes:
                    // Uses the cached info entries. One ungrouped entry gives the item its own
                    // title, while several entries or a grouped one give the generic title. No
                    // entries leaves the item as the menu resource set it.
                    List<DictionaryEntry> entries = getFlashcardItems(controller);
                    if (supportsWissenwertes() && !entries.isEmpty()) {
                        item.setVisible(true)
                                .setTitle(entries.size() == 1 && !entries.get(0).grouped ? entries.get(0).title
                                        : activity.getString(R.string.wissenwertes));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onDictionaryOpened(Dictionary dictionary) {
    }

    public void updateActionBar(Dictionary dict, ActionBar actionBar, ActionBarActivity activity) {
        // Single-product catalogs showing a non-group dictionary show only the app name. Otherwise
        // the title and subtitle come from getSubtitle and getHeaderSubtitle, the same pair that
        // getDictionaryTitle joins.
        if (Catalog.isSingleProduct() && !dict.isGroup()) {
            actionBar.setTitle(R.string.mapp_name_full);
            actionBar.setSubtitle(null);
        } else {
            actionBar.setTitle(getSubtitle(dict, activity));
            actionBar.setSubtitle(getHeaderSubtitle(dict, activity, null));
        }
    }

    public void onListScrolled(ItemListView listView, int position) {
    }

    /**
     * show the chevron for items that can be browsed into
     */
    protected void updateHintIcon(WordItemHolder holder, WordItem item) {
        if (holder.chevronIcon != null) {
            // Rows without a chevron view are skipped; the chevron appears only for items with
            // children and is removed from the layout otherwise.
            if (item.hasChildren()) {
                holder.chevronIcon.setImageResource(R.drawable.ic_chevron_right_grey600_36dp);
                holder.chevronIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chevronIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void onBindContext(WordItemHolder holder, WordItem item, Context context) {
    }

    public void bindWordRow(WordItemHolder holder, WordItem item, Context context, DictionaryController controller,
            BindInfo bindInfo, CharSequence subtitle, CharSequence itemTitle) {
        // Reference, list and sound index are stored on the holder first; updateDictionaryIcon
        // reads the item directly.
        holder.reference = item.getReference();
        holder.list = item.getList();
        holder.titleText.setText(itemTitle == null ? item.getText() : itemTitle);
        holder.soundIndex = item.getSoundIndex();
        updateDictionaryIcon(item, holder);

        // holder.bind runs only when the item's list belongs to the controller's current
        // dictionary set.
        if (controller.getDictionarySet().findList(item.getList()) != null) {
            holder.bind(bindInfo, item);
        }

        // A null subtitle hides the subtitle row, and extraText is hidden in every case by this
        // binding.
        if (subtitle != null) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(subtitle);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        holder.extraText.setVisibility(View.GONE);
    }

    protected void bindItemImage(WordItemHolder holder, WordItem item, Dictionary dict) {
        // An index of -1 means the item has no picture, and the image view is removed from the
        // layout.
        if (item.getPictureIndex() != -1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(dict.getPicture(item));
            // With scalesPictures(), the picture keeps its aspect ratio and is capped at 1.1 times
            // the title text size, so a 40 px title gives a 44 px cap.
            if (scalesPictures()) {
                holder.image.setAdjustViewBounds(true);
                holder.image.setMaxHeight((int) Math.floor(holder.titleText.getTextSize() * 1.1));
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public void bindListRow(WordItemHolder holder, WordItem item, ListContext listContext) {
        // Separators and regular items reuse the same holder, so each branch sets the visibility
        // of every view that the other branch may have shown.
        if (!WordItem.isSeparator((Object) item)) {
            holder.separatorText.setVisibility(View.GONE);
            CharSequence text = getItemSubtitle(item, listContext.getDictionary());
            // The category row is shown only for a non-empty subtitle, and its text is set only
            // while it is visible.
            holder.categoryText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (holder.categoryText.getVisibility() == View.VISIBLE) {
                holder.categoryText.setText(text);
            }

            final Context itemContext = LaunchApplication.getInstance().getApplicationContext();
            // A brand colour state list wins; without one the plain list label colour is used. The
            // application context serves for resources and fonts rather than the row's own
            // context.
            final ColorStateList theme = getTextColorList();
            if (theme != null) {
                holder.titleText.setTextColor(theme);
            } else {
                holder.titleText.setTextColor(getListLabelColor(itemContext));
            }
            holder.titleText.setText(buildItemTitle(item, itemContext));
            holder.titleText.setVisibility(View.VISIBLE);
            bindSubtitle(holder, item, itemContext);
            holder.listLabel.setVisibility(View.GONE);
            onBindContext(holder, item, itemContext);
            // The chevron is hidden and the image bounds are reset before bindItemImage, so a
            // reused row does not keep the previous item's state.
            holder.chevronIcon.setVisibility(View.GONE);
            holder.image.setAdjustViewBounds(false);
            bindItemImage(holder, item, listContext.getDictionary());

            // A list marker appears only when the list context asks for it and the item has a
            // list. It is either a flag drawable named flag_history_ plus the language
            // abbreviation, or a text label from getItemLabel, both described by the list title
            // for accessibility.
            if (listContext.showListLabel && item.getList() != null) {
                if (showsListFlags()) {
                    ImageView flagView = getFlagView(holder);
                    flagView.setImageResource(LaunchApplication.getAppResources()
                            .getIdentifier("flag_history_" + item.getList().getLanguage().abbreviation, "drawable",
                                    LaunchApplication.getInstance().getPackageName()));
                    flagView.setContentDescription(item.getList().getTitle());
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    holder.listLabel.setText(getItemLabel(item));
                    holder.listLabel.setContentDescription(item.getList().getTitle());
                    holder.listLabel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // list separator
            holder.separatorText.setText(item.getText());
            // A separator shows its text and a folder icon and hides every text row and the
            // chevron.
            holder.separatorText.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.icn_gray_folder);
            holder.image.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.categoryText.setVisibility(View.GONE);
            holder.listLabel.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.chevronIcon.setVisibility(View.GONE);
        }
    }

    public void bindSearchRow(WordItemHolder holder, WordItem item, BindInfo bindInfo, Dictionary dict) {
        holder.reference = item.getReference();
        holder.list = item.getList();
        holder.soundIndex = item.getSoundIndex();

        updateDictionaryIcon(item, holder);
        holder.bind(bindInfo, item);

        // The image is hidden first, then at most one icon is shown, in priority order: the
        // picture, then a lock for locked items in the trial, then a folder for items with
        // children.
        holder.image.setVisibility(View.GONE);

        // picture, lock (trial version) or folder icon
        if (item.getPictureIndex() != -1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(dict.getPicture(item));
        } else if (LaunchApplication.isTrial() && item.isLocked()) {
            holder.image.setImageResource(R.drawable.lock);
            holder.image.setVisibility(View.VISIBLE);
        } else if (item.hasChildren()) {
            holder.image.setImageResource(R.drawable.folder);
            holder.image.setVisibility(View.VISIBLE);
        }

        holder.titleText.setText(item.getText());
    }

    public void openArticle(DictionaryController controller, TranslationFragment fragment, WordItem newItem,
            WordItem oldItem) {
        controller.showItem(newItem);
    }

    public void onHistoryChanged(LinkedList<String> history) {
    }

    public boolean supportsOption(int menuItemId) {
        return true;
    }

    public boolean isDictionaryVisible(Context context, Dictionary dictionary) {
        return false;
    }

    public boolean isPrefEnabled(SharedPreferences preferences, DictionaryInfo directory, String displayMode) {
        return false;
    }

    public boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return true;
    }

    public boolean shouldShowProduct(DictionaryInfo di, ActionBarActivity activity) {
        return false;
    }

    public boolean canStartQuiz(FCMainActivity activity) {
        // With no active flash cards, a dialog explains that all quiz cards are disabled and the
        // quiz does not start.
        if (LaunchApplication.getInstance().getController().getFlashcards().countActive() == 0) {
            CommonDialogText.showTextWithType(activity, ResourceUtils.getString(R.string.flashcard_main_all_quiz_cards_disabled),
                    DialogTag.TAG_FLASHCARDS_DIALOG_CANT_START_QUIZ);
            return false;
        }
        return true;
    }

    public boolean isPhrasebookMode(ActionBarActivity activity, DictionaryController controller) {
        // True only on tablets, for a phrasebook controller in a WordsActivity whose phrasebook
        // fragment uses drawer navigation.
        return controller.getType() == DictionaryType.PHRASEBOOK && TabletUtils.isTablet()
                && activity instanceof WordsActivity
                && WordsFragmentPhrasebook.usesDrawerNavigation((WordsActivity) activity);
    }

    public boolean onActivityToggle(ActionBarActivity activity, boolean visible) {
        return true;
    }

    public boolean isStoredItemVisible(Dictionary dictionary, StoredWordItem item) {
        // A stored item with a word is visible when its list id is among the set's dictionary ids
        // or extra list ids; one without a word is never visible.
        if (item.getWord() != null) {
            DictionarySet set = dictionary.getDictionarySet();
            int listId = item.getListId();
            if (set.getDictionaryIds().contains(Integer.valueOf(listId))
                    || set.getExtraListIds().contains(Integer.valueOf(listId))) {
                return true;
            }
        }
        return false;
    }

    public boolean skipsHighlight(Dictionary dictionary, String word, WordItem item) {
        return false;
    }

    /**
     * return true to allow breadcrumbs to address item
     */
    public boolean canNavigate(WordItem item, Pair<WordItem, WordItem> itemBounds, DictionaryController controller) {
        // Needs breadcrumbs enabled, at least one neighbour in itemBounds, no search or an exact
        // one, an available reference, and an item that is neither a link nor a reference nor
        // virtual and that can be translated and selected. The base hasBreadcrumbs() is false, so
        // the base answer is false.
        return hasBreadcrumbs() && itemBounds != null && (itemBounds.first != null || itemBounds.second != null)
                && (controller.getSearch() == null || controller.getSearch().isExact())
                && controller.isAvailable(item.getReference()) && !item.isLink() && !item.isReference()
                && !item.virtual && item.getFlags().canTranslate() && item.getFlags().isSelectable();
    }

    public boolean canCompare(WordItem item, WordItem other) {
        return true;
    }

    public boolean isItemSupported(WordItem item, DictionaryController controller) {
        boolean result;
        TranslationFinder.getInstance();
        // When TranslationFinder has a dictionary for the item's list language, its answer
        // decides; otherwise TranslationSupport checks the item against the controller's
        // dictionary for it.
        if (TranslationFinder.hasDictionary(item.getList().getLanguage())) {
            TranslationFinder.getInstance();
            result = TranslationFinder.hasTranslation(item);
        } else {
            result = TranslationSupport.isSupported(controller.getDictionary(item), item);
        }
        return result;
    }

    public boolean isItemAvailable(DictionaryController controller, WordItem item) {
        return WordItem.isValid(item);
    }

    public final boolean isDictionaryType(DictionaryType type) {
        // DICTIONARY is always accepted, and PHRASEBOOK follows the flag set by
        // updatePhrasebookFlag; every other type gives false.
        return DictionaryType.DICTIONARY == type ? true : DictionaryType.PHRASEBOOK == type ? phrasebookFlag : false;
    }

    public boolean hasExtraDictionary(DictionarySet dictionarySet) {
        return false;
    }

    /**
     * Whether an article button (sound, word forms ...) is offered for the item; the base offers
     * none, brands with such buttons decide.
     */
    public boolean isTranslationAllowed(TranslationButton button, WordItem item, DictionaryController controller) {
        return false;
    }

    public boolean isBlockStyled(ArticleBlock block, WordItem item, DictionaryController controller) {
        return StyleRules.isSupported(block.content);
    }

    public boolean isEditedTranslation(String artNum, String translation, WordItem item) {
        String oldValue = item.getText() == null ? null : item.getText().trim();
        // A translation counts as edited when it is non-empty and either its trimmed text differs
        // from the item's trimmed text or artNum, parsed as an integer, differs from the item's
        // list language id. The parse runs only when the text is unchanged, and throws
        // NumberFormatException for non-numeric artNum. Item "Haus", translation " Haus " and a
        // matching artNum give false.
        return !TextUtils.isEmpty(translation) && (!translation.trim().equals(oldValue)
                || item.getList().getLanguage().id != Integer.parseInt(artNum));
    }

    public String[] getSerialErrorMessages(Activity activity, SerialResponse validation) {
        final String[] validationMsgs;

        // Each failure result maps to one message, with the activation or usage end as the format
        // argument where it applies. Any other result, including a successful one, throws
        // IllegalArgumentException, so callers pass only failures.
        switch (validation.getResult()) {
            case INVALID:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_invalid)};
                break;
            case ACTIVATION_PERIOD_EXPIRED:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_activation_period_expired,
                        validation.getActivationEnd())};
                break;
            case USAGE_PERIOD_EXPIRED:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_usage_period_expired,
                        validation.getUsageEnd())};
                break;
            case MAX_USERS_EXCEEDED:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_max_users_exceeded)};
                break;
            case BLOCKED:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_blocked)};
                break;
            case PLATFORM_NOT_ALLOWED:
                validationMsgs = new String[]{activity.getString(R.string.enter_serial_platform_not_allowed)};
                break;
            default:
                throw new IllegalArgumentException();
        }
        return validationMsgs;
    }

    @SuppressLint("StringFormatMatches")
    public String[] getFreeUntilLines(Resources resources, Calendar until) {
        String spec;
        try {
            // Formats day, month name and year. If formatting throws
            // MissingFormatArgumentException, it is formatted again with day and month only. The
            // result is split at line breaks.
            spec = resources.getString(R.string.free_until, until.get(Calendar.DATE),
                    resources.getStringArray(R.array.month)[until.get(Calendar.MONTH)], until.get(Calendar.YEAR));
        } catch (MissingFormatArgumentException e) {
            spec = resources.getString(R.string.free_until, until.get(Calendar.DATE),
                    resources.getStringArray(R.array.month)[until.get(Calendar.MONTH)]);
        }
        return spec.split("\n");
    }

    /**
     * The trial banner text: the "free until" lines of the trial's end on one line.
     */
    public String getTrialMessage(Resources resources, Calendar until) {
        return TextUtils.join(" ", getFreeUntilLines(resources, until));
    }

    public boolean expandsOnClick() {
        return true;
    }

    public boolean hasOnlineSearch() {
        return false;
    }

    public boolean hasTransliteration() {
        return false;
    }

    public boolean showsSearchBar() {
        return true;
    }

    public int getMaxLines() {
        return 2;
    }

    public ColorStateList getTextColorList() {
        return null;
    }

    public boolean usesDarkTheme() {
        return false;
    }

    public boolean usesDarkToolbar() {
        // Follows usesDarkTheme(), so a brand that overrides only the theme answer also changes
        // the toolbar.
        return usesDarkTheme();
    }

    public boolean hasCustomKeyboard() {
        return false;
    }

    public boolean showsFlags() {
        return true;
    }

    public int getBaseFontSize() {
        return 16;
    }

    public int getFontSizeBase() {
        return 124;
    }

    public int getHeaderScalePercent() {
        return 45;
    }

    public int getBodyScalePercent() {
        return 200;
    }

    public int getIconSizeDp() {
        return 22;
    }

    public float getHeaderFontSize() {
        // With the base values this is 16 * 45 / 100 = 7.2; a subclass that changes either factor
        // changes the result.
        return getBaseFontSize() * (getHeaderScalePercent() / 100.0F);
    }

    public float getBodyFontSize() {
        // With the base values this is 16 * 200 / 100 = 32.
        return getBaseFontSize() * (getBodyScalePercent() / 100.0F);
    }

    public int getColumnCount() {
        return 2;
    }

    public boolean hasHints() {
        return false;
    }

    public final SettingsStore getSettingsStore() {
        return settingsCache;
    }

    protected Dictionary getDefaultDictionary() {
        return null;
    }

    public boolean showsPictures() {
        return true;
    }

    public String getExtraTitleHtml() {
        return "";
    }

    public boolean underlinesLinks() {
        return true;
    }

    public String getSuperscriptCss() {
        return "\tvertical-align: super;\n";
    }

    public boolean hasWordOfDay() {
        return false;
    }

    public boolean allowsColorProfiles() {
        return true;
    }

    public EnumSet<SettingsItemKind> getFlashcardOptions() {
        // Offers the analytics adjustment item only when the analytics adjustments include
        // SHOW_SETTINGS; otherwise the set is empty.
        return ProductOption.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_SETTINGS)
                ? EnumSet.of(SettingsItemKind.GA_ADJUSTMENT) : EnumSet.noneOf(SettingsItemKind.class);
    }

    public JNIEngine.eWordListType getWordListType() {
        final DictionaryType type = DictionaryType.current();
        // The phrasebook, verb-table, AEB and grammar types browse a catalog list; every other
        // type browses a dictionary list.
        if (type == DictionaryType.PHRASEBOOK || type == DictionaryType.VERBTABELLEN || type == DictionaryType.AEB
                || type == DictionaryType.GRAMMATIK) {
            return JNIEngine.eWordListType.CATALOG;
        } else {
            return JNIEngine.eWordListType.DICTIONARY;
        }
    }

    public boolean hasTutorial() {
        return false;
    }

    public boolean showsMorphoInResults() {
        return false;
    }

    public boolean showsTitleStar() {
        return true;
    }

    protected String getRecallLabel() {
        return LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_recall_translation);
    }

    public int getQuizLayout() {
        return QuizLayouts.DEFAULT;
    }

    public boolean hasAvailableCards() {
        // Reads the flash-card store on each call and is true when at least one card exists,
        // whether or not it is active.
        return !LaunchApplication.getInstance().getController().getFlashcards().getCards().isEmpty();
    }

    public boolean showsFlashcards() {
        return true;
    }

    public String getExtraScript() {
        return "";
    }

    public int getDrawerIconId() {
        return R.drawable.ic_drawer;
    }

    public String getFooterHtml() {
        return "";
    }

    public boolean showsRecentList() {
        return true;
    }

    public boolean showsBorder() {
        return true;
    }

    public ViewStyler createViewStyler() {
        return new ViewStyler();
    }

    public boolean usesLegacyMode() {
        return false;
    }

    public Class<?> getHelpActivityClass() {
        return HelpActivity.class;
    }

    public boolean hasNews() {
        return false;
    }

    public TabType getDefaultTabType() {
        DictionaryType type = DictionaryType.current();
        // Dictionaries open on the additional-info tab; every other type opens on the catalogs
        // tab.
        return DictionaryType.DICTIONARY == type ? TabType.ADDITIONAL_INFO : TabType.CATALOGS;
    }

    /**
     * return PRODUCT_FRGM for a single installed product that has a downloaded item
     */
    public EnumSet<FragmentType> getProductFragmentTypes() {
        EnumSet<FragmentType> set = EnumSet.noneOf(FragmentType.class);
        // Only in a single-product catalog with exactly one free product, and only when at least
        // one of that product's items is DOWNLOADED, does the set contain PRODUCT_FRGM; the loop
        // stops at the first such item. The cast expects the free products to be DictionaryInfo
        // objects.
        if (getSingleDictionary() != null) {
            List<?> installed = Catalog.getFreeProducts();
            if (installed.size() == 1) {
                DictionaryInfo info = (DictionaryInfo) installed.get(0);
                for (CatalogItem item : info.getItems()) {
                    if (AvailabilityStatus.DOWNLOADED == DictionaryDownloadManager.getInstance().getBaseState(info, item)) {
                        return EnumSet.of(FragmentType.PRODUCT_FRGM);
                    }
                }
            }
        }
        return set;
    }

    public boolean hasPromo() {
        return false;
    }

    public boolean showsDivider() {
        return true;
    }

    public boolean showsSettings() {
        return true;
    }

    public boolean hasGames() {
        return false;
    }

    public boolean supportsStates() {
        return Catalog.getInstance().supportsStates();
    }

    public int getFlashcardMenuId(Activity activity) {
        return R.menu.flashcard_settings;
    }

    protected Spannable getSuffixSpannable(Context context, CharSequence text, String suffix) {
        // Adds the suffix after a space, in italics, in the part-of-speech colour and the italic
        // app typeface. If either text or suffix is null, the result is an empty spannable, so the
        // text is dropped too.
        return text != null && suffix != null
                ? appendStyledSuffix(text, suffix, " ",
                        new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)),
                        new CustomTypefaceSpan(Fonts.getTypeface(context, false, true)),
                        new StyleSpan(Typeface.ITALIC))
                : new SpannableString("");
    }

    protected ItemLabel getItemLabelSpec(Context context, Dictionary dictionary) {
        return null;
    }

    public PopupSize getPopupSize(View view) {
        // The popup is 300 by 150 dp, converted to pixels for the current display.
        return new PopupSize(true, TabletUtils.dpToPx(300), TabletUtils.dpToPx(150));
    }

    public CharSequence getItemDescription(WordItem item, Context context) {
        return item.getComment();
    }

    public String getWissenwertesTitle(int visibleCount) {
        return ResourceUtils.getString(R.string.wissenwertes);
    }

    public String decorateText(Context context, String text) {
        return text;
    }

    @SuppressLint("StringFormatMatches")
    public String getFreeUntilSpec(Resources resources, Calendar until) {
        String spec;
        try {
            // Uses the same day, month and year fallback as getFreeUntilLines but returns one
            // string without splitting it.
            spec = resources.getString(R.string.free_until_spec, until.get(Calendar.DATE),
                    resources.getStringArray(R.array.month)[until.get(Calendar.MONTH)], until.get(Calendar.YEAR));
        } catch (MissingFormatArgumentException e) {
            spec = resources.getString(R.string.free_until_spec, until.get(Calendar.DATE),
                    resources.getStringArray(R.array.month)[until.get(Calendar.MONTH)]);
        }
        return spec;
    }

    /**
     * return the flashcard front page, including head section and headings
     */
    public final String buildStyledHtml(QuizCard card, Dictionary dict) {
        // The head CSS centres h2 and h3 and removes paragraph margins. The body is
        // getHeaderHtml's heading, an optional h3 comment and the recall label, in that order.
        StringBuilder html = new StringBuilder("<html>");
        html.append("<head>\n");
        html.append("<style type=\"text/css\">\n");
        html.append("h2,h3 { text-align:center; }\n");
        html.append("p { margin-top: 0px; margin-bottom: 0px; }");
        // A TextProvider template for the front body replaces the font rules when it is supported;
        // otherwise the article font's @font-face CSS is used.
        if (TextProvider.isSupported(TextKey.FLASHCARDS_FRONT_BODY)) {
            html.append(TextProvider.getTemplate(TextKey.FLASHCARDS_FRONT_BODY))
                    .append(TextProvider.getString(TextKey.FLASHCARDS_FRONT_BODY, new Object[0]))
                    .append("\n");
        } else {
            // replace() changes every closing brace, so each rule in the font CSS gains a
            // font-family declaration: "@font-face{src:url(a)}" becomes
            // "@font-face{src:url(a)\tfont-family: customFont;}" followed by a newline. The h2,h3
            // rule then uses that family.
            html.append(Fonts.getFontFaceCss(ArticleFont.current()).replace("}", "\tfont-family: customFont;}\n"));
            html.append("h2,h3 { font-family:customFont; }\n");
        }
        html.append("</style>\n");
        html.append("</head>");
        html.append("<body>");
        html.append(getHeaderHtml(card, dict));

        // The comment heading is added only for a non-empty box comment, and the comment text is
        // inserted as markup without escaping.
        if (!TextUtils.isEmpty(card.getBox().getComment())) {
            html.append("<h3 align=\"center\">");
            html.append(card.getBox().getComment());
            html.append("</h3>");
        }

        return html.append("<p>").append(getRecallLabel()).append("</p>").append("</body></html>").toString();
    }

    public String getCurrentLanguageCode(DictionaryController controller) {
        WordItem item = controller.getCurrentItem();
        // With no word shown (the words list) the current list's language is used.
        return item != null ? item.getList().getLanguage().code
                : LanguageCodes.fromId(controller.getCurrentDictionary().getInfo().getLanguage());
    }

    /**
     * return extra CSS wrapping rules when any dictionary list uses a right-to-left language
     */
    public String getRtlCss(DictionarySet dictionarySet) {
        final EnumSet<DeviceInfo> rtl = EnumSet.of(DeviceInfo.Arabic, DeviceInfo.Hebrew, DeviceInfo.Urdu,
                DeviceInfo.Persian, DeviceInfo.Persian2);
        // Checks each DICTIONARY list of the set, source language before target, and returns the
        // wrapping CSS at the first right-to-left match; a set without such a list gets an empty
        // string.
        for (Integer wlId : dictionarySet.getListIds(JNIEngine.eWordListType.DICTIONARY)) {
            final ListInfo info = dictionarySet.getEngine().getListInfo(wlId.intValue());
            if (rtl.contains(DeviceInfo.fromCode(LanguageCodes.fromId(info.getSourceLanguage())))) {
                return "\twhite-space: pre-wrap;\n\tword-wrap: break-word;\n";
            }

            if (rtl.contains(DeviceInfo.fromCode(LanguageCodes.fromId(info.getTargetLanguage())))) {
                return "\twhite-space: pre-wrap;\n\tword-wrap: break-word;\n";
            }
        }

        return "";
    }

    public String prepareQuery(String name) {
        return name;
    }

    public List<CatalogItem> filterProductList(List<CatalogItem> items) {
        return items;
    }

    public void showDeleteAllDialog(ActionBarActivity activity, DialogTag key) {
        CommonDialogText.showWithButtons(activity, ResourceUtils.getString(R.string.flashcard_main_delete_all_dialog), key);
    }

    public void onDictionaryClosed(Dictionary dictionary) {
    }

    public void onWordOpened(WordItem item) {
    }

    protected void showMorphoIcon(WordItemHolder holder) {
        // Replaces whatever image the row held with the morpho drawable and makes it visible.
        holder.image.setImageDrawable(LaunchApplication.getAppResources().getDrawable(R.drawable.morpho));
        holder.image.setVisibility(View.VISIBLE);
    }

    protected void bindSubtitle(WordItemHolder holder, WordItem item, Context context) {
        // Holders without a subtitle view are skipped. The description comes from
        // getItemDescription, which is the item comment in the base class, and an empty one hides
        // the row.
        if (holder.subtitleText != null) {
            final CharSequence text = getItemDescription(item, context);
            if (!TextUtils.isEmpty(text)) {
                holder.subtitleText.setText(text);
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
        }
    }

    public void bindCompactRow(WordItemHolder holder, WordItem item, BindInfo bindInfo, Dictionary dictionary) {
        holder.reference = item.getReference();
        holder.list = item.getList();
        holder.soundIndex = item.getSoundIndex();

        updateDictionaryIcon(item, holder);
        holder.bind(bindInfo, item);

        // Compact holders may lack any of the optional views, so each one is null-checked before
        // use.
        if (holder.extraImage != null) {
            holder.extraImage.setVisibility(View.GONE);
            holder.extraImage.setAdjustViewBounds(false);
        }

        // The image is reset to hidden with free bounds; morpho items then get the morpho icon and
        // other items get their picture, if they have one.
        if (holder.image != null) {
            holder.image.setVisibility(View.GONE);
            holder.image.setAdjustViewBounds(false);

            if (item.isMorpho()) {
                showMorphoIcon(holder);
            } else {
                bindItemImage(holder, item, dictionary);
            }
        }

        final Context context = LaunchApplication.getInstance().getApplicationContext();
        if (holder.titleText != null) {
            final ColorStateList theme = getTextColorList();
            if (theme != null) {
                holder.titleText.setTextColor(theme);
            } else {
                holder.titleText.setTextColor(getListLabelColor(context));
            }
        }

        // Morpho items get a title without suffixes and hide the list label and subtitle. Other
        // items also go through onBindContext and get their subtitle from bindSubtitle.
        if (!item.isMorpho()) {
            if (holder.titleText != null) {
                holder.titleText.setText(buildItemTitle(item, context));
            }

            onBindContext(holder, item, context);
            bindSubtitle(holder, item, context);
        } else {
            if (holder.titleText != null) {
                holder.titleText.setText(buildItemTitle(item, context));
            }
            if (holder.listLabel != null) {
                holder.listLabel.setVisibility(View.GONE);
            }
            if (holder.subtitleText != null) {
                holder.subtitleText.setVisibility(View.GONE);
            }
        }

        updateHintIcon(holder, item);
    }

    public boolean isUpgradeAvailable(DictionaryInfo directory) {
        boolean rtn = false;

        // Only a single-product catalog can offer an upgrade. It is offered when the product has a
        // known discount group, the app is online and the base is in the ASSETS or DOWNLOADED
        // state.
        if (getSingleDictionary() != null) {
            final boolean grouped = Discounts.of(directory) != Discounts.UNKNOWN;
            final AvailabilityStatus status = DictionaryDownloadManager.getInstance()
                    .getBaseState(directory, directory.findDictionary(false));
            // A DOWNLOADED base whose request status mode is UPDATE counts as already updating and
            // blocks the offer; an ASSETS base never has this check.
            final boolean upgradable = status == AvailabilityStatus.DOWNLOADED
                    ? DictionaryDownloadManager.getInstance().getRequestStatus(directory.findDictionary(false)).mode == DownloadMode.UPDATE
                    : false;
            if (!upgradable && LaunchApplication.isOnline() && grouped
                    && (status == AvailabilityStatus.ASSETS || status == AvailabilityStatus.DOWNLOADED)) {
                rtn = true;
            }
        }

        return rtn;
    }

    public boolean canOpenSettings(FCMainActivity activity) {
        return true;
    }

    public boolean isBackEnabled(ActionBarActivity activity) {
        return false;
    }

    public boolean isHomeEnabled(WordsActivity activity) {
        return false;
    }

    public String[] getExtraHeadHtml() {
        return new String[0];
    }

    public String[] getExtraStylesheets() {
        return new String[0];
    }

    public int getMenuStyle() {
        return MenuStyle.DEFAULT;
    }

    public boolean showsOpenButton() {
        return true;
    }

    public boolean showsBuyButton() {
        return true;
    }

    public DictionaryInfo getSingleDictionary() {
        // In a single-product catalog the first catalog product is the single dictionary;
        // otherwise the result is null.
        return Catalog.isSingleProduct()
                ? (DictionaryInfo) Catalog.getInstance().getProducts().get(0) : null;
    }

    public SocketFactory getSocketFactory() {
        return null;
    }

    public boolean supportsHistory() {
        return true;
    }

    public String getMyDictionariesLabel() {
        return ResourceUtils.getString(R.string.drawer_my_dictionaries);
    }

    public String getFindDictionaryLabel() {
        return ResourceUtils.getString(R.string.drawer_find_dictionary);
    }

    public boolean hasInAppEditions() {
        return false;
    }

    public int getDefaultPageType() {
        return BrandingPolicy.DEFAULT;
    }

    public Comparator<? super FlashCardBox> getFlashcardComparator() {
        // Each call creates a new comparator bound to this brand; getScoreComparator hands out the
        // same kind.
        return new AscendingFlashcardComparator(this);
    }

    public FontInfo getBrandFont() {
        return null;
    }

    public String getHighlightColor() {
        return "#FFDE18";
    }

    public boolean showsRegisterButton() {
        return true;
    }

    public int getEnterSerialLabel() {
        return R.string.enter_serial;
    }

    public String getSupportEmail() {
        return null;
    }

    public boolean hasSplash() {
        return false;
    }

    public int getRegisterLayout() {
        return R.layout.register_dialog;
    }

    public boolean showsMorphoforms() {
        return true;
    }

    public int getMorphoTitleId() {
        return R.string.shdd_morphoforms;
    }

    protected boolean[] getBlockVisibility() {
        // Seventeen entries, all visible, the same length as the state array from newFilledArray.
        final boolean[] bits = new boolean[17];
        Arrays.fill(bits, true);
        return bits;
    }

    public int getButtonWidthDp() {
        return 0;
    }

    public int getSearchIconId() {
        return SearchIcon.DEFAULT;
    }

    public boolean hasCompareMode() {
        return false;
    }

    public boolean hasUpgrade() {
        return false;
    }

    public boolean hasVoiceSearch() {
        return false;
    }

    public boolean showsToolbar() {
        return true;
    }

    public DrawerType getInfoDrawerType() {
        return DrawerType.INFO_SOFTWARE;
    }

    public boolean showsDictionarySettings() {
        return true;
    }

    public boolean showsChangeSettings() {
        return true;
    }

    public boolean showsRegistration() {
        return false;
    }

    public boolean hasAds() {
        return false;
    }

    public Pair<NavigationAction, String> getProductPromo() {
        return null;
    }

    public void onAppStarted() {
    }

    public void onAppStopped() {
    }

    public void onDataReset() {
    }

    public StyleMode getStyleMode() {
        return StyleRules.DEFAULT;
    }

    public boolean expandsTranslation() {
        return false;
    }

    public String getCopyrightPrefix() {
        return "";
    }

    public boolean isSingleProduct() {
        // The inverse of isMultiProduct, since both test getSingleDictionary().
        return getSingleDictionary() != null;
    }

    public ListStyle getListStyle() {
        return ListStyle.AsHtmlList;
    }

    public int getExtraPadding() {
        return 0;
    }

    protected boolean showsSearchLabel() {
        return false;
    }

    public boolean lockPortrait() {
        return false;
    }

    public boolean showsKeyboard() {
        return true;
    }

    public boolean supportsHideBlocks() {
        return true;
    }

    public boolean supportsWissenwertes() {
        return true;
    }

    public boolean hasGrammar() {
        return false;
    }

    public boolean usesTransparentImages() {
        return false;
    }

    public int getWordsLayout(Dictionary dictionary) {
        // Tablets get the two-pane words layout and phones the single-pane one; the dictionary
        // does not change the choice.
        return TabletUtils.isTablet() ? R.layout.words_activity_twopanes : R.layout.words_activity;
    }

    public Drawable getActionBarLogo(ActionBarActivity context) {
        TypedValue value = new TypedValue();
        // The logo resource is resolved with references followed. A resolved value whose data
        // equals TypedValue.TYPE_NULL gives null, and setupActionBarLogo then falls back to the
        // app icon and name.
        context.getResources().getValue(R.drawable.action_bar_logo, value, true);
        if (value.data != TypedValue.TYPE_NULL) {
            return context.getResources().getDrawable(value.resourceId);
        }

        return null;
    }

    public SpannableStringBuilder getEmptyFlashcardsText(Activity activity) {
        // The "%icon%" marker in the no-flash-cards text is replaced with the add icon by
        // SizeFormatter.withIcon.
        return SizeFormatter.withIcon(activity, activity.getString(R.string.flashcard_does_not_exist),
                new Pair<String, Integer>("%icon%", Integer.valueOf(R.drawable.empty_flashcards_add_icn)));
    }

    public String getDownloadingText(Context context) {
        return context.getString(R.string.downloading);
    }

    public String normalizeText(String value) {
        return value;
    }

    public void onDictionaryChanged(Context context, Dictionary dictionary) {
    }

    public void bindResultRow(WordItemHolder holder, WordItem item, BindInfo bindInfo, Dictionary dict) {
        holder.reference = item.getReference();
        holder.list = item.getList();
        holder.soundIndex = item.getSoundIndex();
        updateDictionaryIcon(item, holder);
        holder.bind(bindInfo, item);

        bindItemImage(holder, item, dict);

        final Context itemContext = LaunchApplication.getInstance().getApplicationContext();

        // The category label shows only for brands where showsSearchLabel() is true, and then only
        // when the item's label is non-empty.
        if (showsSearchLabel()) {
            String text = item.getLabel();
            holder.categoryText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (holder.categoryText.getVisibility() == View.VISIBLE) {
                holder.categoryText.setText(text);
            }
        }

        // The same colour rule as the list rows: a brand colour state list if there is one,
        // otherwise the list label colour.
        final ColorStateList theme = getTextColorList();
        if (theme != null) {
            holder.titleText.setTextColor(theme);
        } else {
            holder.titleText.setTextColor(getListLabelColor(itemContext));
        }

        holder.titleText.setText(buildItemTitle(item, itemContext));

        onBindContext(holder, item, itemContext);
        bindSubtitle(holder, item, itemContext);
        updateHintIcon(holder, item);
    }

    public void updatePhrasebookFlag(DictionaryController controller) {
        // isDictionaryType reads this flag, so this must run for the current controller before
        // phrasebook checks are made.
        phrasebookFlag = controller.getDictionarySet().hasPhrasebook();
    }

    public boolean showsMorphology() {
        return true;
    }

    public boolean isFavoriteCatalogItem(int catalogItemId) {
        return false;
    }

    public boolean isHiddenDictionary(DictionaryInfo info) {
        return false;
    }

    public boolean canAddToFavorites(WordItem item) {
        return true;
    }

    public boolean showsSoundButton() {
        return true;
    }

    public int getMinFontSize() {
        return 18;
    }

    /**
     * return CSS replacements for combining accents, keyed by the combining character
     */
    public HashMap<Character, AccentReplacement> getAccentReplacements() {
        // Builds a new map on each call. Each key is a combining character whose hex code point
        // appears in both class names, and each value pairs a lower-case class and rule with an
        // upper-case one. Rules placed with top:0 move to top:-20% in the upper-case variant,
        // while rules placed with a bottom offset keep the same offset in both.
        HashMap<Character, AccentReplacement> map = new HashMap<>();
        map.put('\u0300',
                new AccentReplacement(new Pair<>("accent_0300_replace_lc",
                        ".accent_0300_replace_lc:before {content:'`';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                        new Pair<>("accent_0300_replace_uc",
                                ".accent_0300_replace_uc:before {content:'`';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        map.put('\u0301',
                new AccentReplacement(new Pair<>("accent_0301_replace_lc",
                        ".accent_0301_replace_lc:after {content:'\u00b4';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                        new Pair<>("accent_0301_replace_uc",
                                ".accent_0301_replace_uc:after {content:'\u00b4';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        map.put('\u0302',
                new AccentReplacement(new Pair<>("accent_0302_replace_lc",
                        ".accent_0302_replace_lc:after {content:'\u02c6';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                        new Pair<>("accent_0302_replace_uc",
                                ".accent_0302_replace_uc:after {content:'\u02c6';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        map.put('\u0303',
                new AccentReplacement(new Pair<>("accent_0303_replace_lc",
                        ".accent_0303_replace_lc:after {content:'\u02dc';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                        new Pair<>("accent_0303_replace_uc",
                                ".accent_0303_replace_uc:after {content:'\u02dc';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        map.put('\u0323',
                new AccentReplacement(new Pair<>("accent_0323_replace_lc",
                        ".accent_0323_replace_lc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-43%;text-align:center;}"),
                        new Pair<>("accent_0323_replace_uc",
                                ".accent_0323_replace_uc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-43%;text-align:center;}")));
        map.put('\u0324',
                new AccentReplacement(new Pair<>("accent_0324_replace_lc",
                        ".accent_0324_replace_lc:after {content:'\u00a8';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}"),
                        new Pair<>("accent_0324_replace_uc",
                                ".accent_0324_replace_uc:after {content:'\u00a8';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}")));
        map.put('\u0329',
                new AccentReplacement(new Pair<>("accent_0329_replace_lc",
                        ".accent_0329_replace_lc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-15%;text-align:center;}"),
                        new Pair<>("accent_0329_replace_uc",
                                ".accent_0329_replace_uc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-15%;text-align:center;}")));
        map.put('\u0331',
                new AccentReplacement(new Pair<>("accent_0331_replace_lc",
                        ".accent_0331_replace_lc:after {content:'\u02cd';position:absolute;text-indent:0;left:0;right:0;text-align:center;}"),
                        new Pair<>("accent_0331_replace_uc",
                                ".accent_0331_replace_uc:after {content:'\u02cd';position:absolute;text-indent:0;left:0;right:0;text-align:center;}")));
        map.put('\u032c',
                new AccentReplacement(new Pair<>("accent_032C_replace_lc",
                        ".accent_032C_replace_lc:after {content:'\u02c7';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}"),
                        new Pair<>("accent_032C_replace_uc",
                                ".accent_032C_replace_uc:after {content:'\u02c7';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}")));
        map.put('\u032f',
                new AccentReplacement(new Pair<>("accent_032F_replace_lc",
                        ".accent_032F_replace_lc:after {content:'\u02d8';position:absolute;text-indent:0;left:0;right:0;bottom:-10%;text-align:center;-webkit-transform:scaleY(-1);}"),
                        new Pair<>("accent_032F_replace_uc",
                                ".accent_032F_replace_uc:after {content:'\u02d8';position:absolute;text-indent:0;left:0;right:0;bottom:-10%;text-align:center;-webkit-transform:scaleY(-1);}")));
        map.put('\u0342',
                new AccentReplacement(new Pair<>("accent_0342_replace_lc",
                        ".accent_0342_replace_lc:after {content:'\u1fc0';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                        new Pair<>("accent_0342_replace_uc",
                                ".accent_0342_replace_uc:after {content:'\u1fc0';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        map.put('\u035c',
                new AccentReplacement(new Pair<>("accent_035C_replace_lc",
                        ".accent_035C_replace_lc:after {content:'\u25e1';position:absolute;text-indent:0;left:0;right:0;bottom:-30%;text-align:left;-webkit-transform:scaleY(0.5);}"),
                        new Pair<>("accent_035C_replace_uc",
                                ".accent_035C_replace_uc:after {content:'\u25e1';position:absolute;text-indent:0;left:0;right:0;bottom:-30%;text-align:left;-webkit-transform:scaleY(0.5);}")));
        map.put('\u0360',
                new AccentReplacement(new Pair<>("accent_0360_replace_lc",
                        ".accent_0360_replace_lc:after {content:'~';position:absolute;text-indent:0;left:40%;right:0;top:-50%;}"),
                        new Pair<>("accent_0360_replace_uc",
                                ".accent_0360_replace_uc:after {content:'~';position:absolute;text-indent:0;left:40%;right:0;top:-50%;}")));
        return map;
    }

    public ImageSourceMode getImageSourceMode() {
        return ImageSourceMode.DEFAULT;
    }

    public ProgressLogger getProgressLogger() {
        return null;
    }

    public boolean supportsSharing() {
        return true;
    }

    public boolean hasRtlSupport() {
        return false;
    }

    public boolean playsWelcome() {
        return true;
    }

    public void onSettingsChanged() {
    }

    public boolean usesDirectionSwitch() {
        return true;
    }

    public String getAboutHtml() {
        // Each literal $BREAK_LINE$ marker in the catalog's about title becomes a <br>; the dollar
        // signs are escaped because replaceAll takes a regular expression.
        return Catalog.getInstance().getAboutTitle().replaceAll("\\$BREAK_LINE\\$", "<br>");
    }

    public SearchState getSearchStorageKeys() {
        // Names of the preference keys under which the search word, the search type and the
        // full-text list name are stored.
        return new PreferenceSearchState("SearchWord", "activeSearchType", "activeFTSListName");
    }

    public int getImportErrorLabel() {
        return R.string.flashcard_import_error_another_container;
    }

    public Map<Character, String> getCharacterReplacements() {
        return Collections.emptyMap();
    }

    public boolean keepsGroupFilter() {
        return false;
    }

    public SoundPlayer getSoundPlayer() {
        return null;
    }

    public boolean hasOfflineMode() {
        return false;
    }

    public boolean hasCloudSync() {
        return false;
    }

    public int getSplashDrawable() {
        // Looks up a drawable named splash in the app package; the result is 0 when the app has
        // none.
        return LaunchApplication.getAppResources().getIdentifier("splash", "drawable",
                LaunchApplication.getInstance().getPackageName());
    }

    public Integer getThemeColor() {
        return null;
    }

    public boolean hasExamples() {
        return false;
    }

    public boolean showsNewTag() {
        return true;
    }

    public boolean hasPictureDictionary() {
        return false;
    }

    public boolean forcesSinglePane() {
        return false;
    }

    public List<String> getImageFormats() {
        return Collections.singletonList("~");
    }

    public Set<Integer> getHiddenIds() {
        // The live set is returned rather than a copy, so ids a caller adds stay hidden for later
        // callers.
        return hiddenIds;
    }

    public boolean hasBrowseMode() {
        return false;
    }

    public String[] getGrammarLanguages() {
        return new String[0];
    }

    public boolean showsSuggestions() {
        return true;
    }

    public boolean showsSearchHistory() {
        return true;
    }

    public boolean combinesDictionaries() {
        return true;
    }

    public SortOrder getSortMode() {
        return SortOrder.ALPHABET_SORT_ASC;
    }

    public boolean showsDirectionFlags() {
        return false;
    }

    public boolean hasQuiz() {
        return false;
    }

    public boolean showsPartOfSpeech() {
        return true;
    }

    public boolean hasMarket() {
        return false;
    }

    public boolean supportsAnchors() {
        return true;
    }

    public boolean hasLocks() {
        return false;
    }

    public boolean hasCategories() {
        return false;
    }

    public boolean showsRateDialog() {
        return true;
    }

    public DrawerType getMyDictionariesType() {
        return DrawerType.MY_DICTIONARIES_PRODUCT;
    }

    public TextProvider getTrialNotice() {
        return null;
    }

    public boolean hasNotes() {
        return false;
    }

    public DictionaryInfo getCurrentDictionary() {
        return LaunchApplication.getCurrentDictionary();
    }

    public boolean usesPaperStyle() {
        return false;
    }

    public List<ContentType> getFlashcardRights() {
        return Arrays.asList(new ContentType[]{ContentType.MORPHO});
    }

    public ThemeSelector getThemeSelector() {
        // Delegates to getThemes(), so the lazily built pair is shared with it.
        return getThemes();
    }

    public CharSequence getDictionaryDescription(DictionaryInfo info) {
        return Html.fromHtml(info.getTitle());
    }

    public String getIvsLabel(Context context) {
        // The %brand% marker in the label is replaced by the catalog's brand name as stored.
        return context.getString(R.string.ivs_my).replace("%brand%", Catalog.getInstance().getBrand());
    }

    public String getMainListSubtitle(Dictionary dictionary) {
        // Shows string slot 1 of the main list only when it is non-null and differs from the main
        // list's name; otherwise the subtitle is empty.
        return textIfDifferent(dictionary.getListName(dictionary.getMainListId()),
                dictionary.getListString(dictionary.getMainListId(), 1));
    }

    public void showMoreApps(Activity activity) {
        Log.e("shdd", "BrandSpecs.moreApps not supported for brand " + Catalog.getInstance().getBrand());
    }

    public void setupActionBarLogo(ActionBarActivity activity) {
        // Both branches enable logo display. With a brand logo the title and subtitle are cleared;
        // without one the app icon becomes the logo and the title is the full app name.
        Drawable drawable = getActionBarLogo(activity);
        if (drawable != null) {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(drawable);
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
        }
    }

    public boolean isAttributeStyleable(int attributeId) {
        return true;
    }

    public boolean hasCustomTranslation(WordItem item) {
        return false;
    }

    public boolean isSearchOnly(String query) {
        return false;
    }

    public boolean allowsZoom() {
        return true;
    }

    public boolean scrollsToAnchor() {
        return false;
    }

    ThemeSelector getThemes() {
        if (themes != null) {
            return themes;
        }

        // Two themes, white and sepia, in that order; the selector is built only once per brand
        // instance.
        themes = new ThemeSelector(
                new Theme("white", R.string.item_white, R.color.color_theme_white),
                new Theme("sepia", R.string.item_sepia, R.color.color_theme_sepia));

        return themes;
    }

    public DictionaryType getDictionaryType(DictionaryInfo info) {
        return DictionaryType.DICTIONARY;
    }

    public String getAboutTitle(Dictionary dictionary) {
        // Single-product catalogs use string slot 12 of the dictionary's product info in the UI
        // language. Otherwise the current dictionary's info text joined with spaces is used,
        // whatever dictionary is passed.
        return Catalog.isSingleProduct()
                ? dictionary.getProductInfo().getString(DeviceInfo.getUiLanguageCode(), 12)
                : LaunchApplication.getCurrentDictionary().formatText(" ", true);
    }

    public String formatHeadword(String text) {
        return text;
    }

    public void onApplicationCreated(Context application) {
    }

    public void onActivityResumed(ActionBarActivity activity) {
    }

    public boolean handlesBack(Activity activity) {
        return false;
    }

    public boolean showsNavigation(WordItem item) {
        return false;
    }

    /**
     * return the real item for technical items, e.g. search results
     */
    public WordItem resolveFolderItem(WordItem item) {
        // A null item maps to null before the controller is touched.
        if (item == null) {
            return null;
        }

        DictionaryController controller = LaunchApplication.getInstance().getController();

        JNIEngine.eWordListType type = item.getListType();
        // Only items from a regular search list or an auxiliary full-text list, or items flagged
        // as search results, are mapped back; every other item is returned unchanged.
        if (type == JNIEngine.eWordListType.REGULAR_SEARCH || type == JNIEngine.eWordListType.FULL_TEXT_AUXILIARY
                || item.isSearchResult()) {
            final Dictionary dictionary = controller.getMainDictionary();

            // The first choice is the engine position of the item in the main dictionary.
            final WordPosition position = DictionaryController.findPosition(dictionary, item);
            if (position != null) {
                dictionary.selectList(position.listId);
                dictionary.resetPath();
                // getPathTo gives the folder indexes leading to the item with the item's own index
                // last. For a path [3, 7, 12], folders [3, 7] are opened and item 12 is read from
                // the innermost list. An empty path falls through to the text search below.
                List<Integer> ref = dictionary.getPathTo(position.index);
                if (ref.size() > 0) {
                    dictionary.openPath(ref.subList(0, ref.size() - 1));
                    return dictionary.getItem(null, ref.get(ref.size() - 1).intValue(), false);
                }
            }

            // Fallback by text: a sorted list is searched by text, alternative text and homonym
            // mark, then by variant when an alternative text exists; if the index is still
            // negative, or the list is unsorted, a plain word lookup is used.
            int listId = controller.getListId(item);
            dictionary.selectList(listId);
            int index = -1;
            if (dictionary.isSortedList(listId)) {
                index = dictionary.findIndex(item.getText(), item.getAltText(), item.getHomonymMark(), true);
                if (index < 0 && !TextUtils.isEmpty(item.getAltText())) {
                    index = dictionary.findByVariant(item.getAltText(), item.getText());
                }
            }

            if (index < 0) {
                index = dictionary.findWord(item.getText());
            }

            // The main dictionary stays on the list and path used for the lookup; nothing is
            // restored afterwards.
            item = dictionary.getItem(item.getText(), index, false);
        }

        return item;
    }

    public String getAppName(Context context) {
        return context.getString(R.string.mapp_name_full);
    }

    public String formatTitle(String text) {
        return text;
    }

    public void openCurrentDictionary(ActionBarActivity activity) {
        ActionLauncher.launchProduct(activity, LaunchApplication.getCurrentDictionary());
    }

    public boolean hasCustomAbout() {
        return false;
    }

    public String[] getNoNetworkMessages(Activity activity) {
        return new String[]{activity.getString(R.string.enter_serial_no_network_connection)};
    }

    public int getListLabelColor(Context context) {
        return context.getResources().getColor(R.color.words_list_label_color);
    }

    public boolean filtersByType() {
        return false;
    }

    public boolean supportsLanguage(int fromLanguage) {
        return true;
    }

    public boolean canOpen(WordItem item) {
        return !item.technical;
    }

    public String getImageStub() {
        // Brands that supply an image stub must override this; the base throws
        // IllegalStateException on any call.
        throw new IllegalStateException("By default image stub is not supported");
    }

    public void onLanguageChanged(Context context) {
    }

    public boolean canOpenInList(WordItem item) {
        DictionaryController controller = LaunchApplication.getInstance().getController();
        WordItem resolved = resolveFolderItem(item);
        // Technical and hidden items cannot open. Otherwise availability is checked on the item
        // returned by resolveFolderItem, so a search result is judged by the entry it points to.
        return !item.technical && !controller.isHidden(item.getReference()) && controller.isAvailable(resolved.getReference());
    }

    public float getHeaderSize() {
        return 28.0F;
    }

    public int getListStyle(Context context) {
        return ListStyles.DEFAULT;
    }

    public String getItemHint(WordItem item) {
        return null;
    }

    public int getListItemHeight(Context context) {
        // -1 is stored before the lookup, so a theme without a usable dimension is not asked
        // again.
        if (listItemHeight == null) {
            listItemHeight = -1;
            TypedValue value = new TypedValue();
            // The attribute must resolve to a dimension value, which is converted to pixels with
            // the default display's metrics; for example, 48 dp at density 2.0 gives 96.
            if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)
                    && value.type == TypedValue.TYPE_DIMENSION) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                listItemHeight = (int) value.getDimension(metrics);
            }
        }
        return listItemHeight;
    }

    public Boolean usesSystemFont() {
        return false;
    }

    protected String getItemLabel(WordItem item) {
        return item.getList().getTitle();
    }

    public Map<String, Integer> getColorMap(Context context) {
        return new TreeMap<String, Integer>();
    }

    public boolean showsSoundIcon() {
        return true;
    }

    public int getItemRating(WordItem item) {
        return 0;
    }

    public boolean scalesPictures() {
        return false;
    }

    public Pair<Integer, Integer> getStylePair(WordItem item) {
        if (defaultPair == null) {
            // The same (1, 1) pair object is returned for every item.
            defaultPair = new Pair<Integer, Integer>(1, 1);
        }
        return defaultPair;
    }

    public Boolean usesBoldHeadwords() {
        return false;
    }

    public String getDisplayComment(WordItem item) {
        // The item's comment is shown only when it is non-null and not equal to its text;
        // otherwise the result is empty.
        return textIfDifferent(item.getText(), item.getComment());
    }

    public boolean showsListFlags() {
        return false;
    }

    public int[] getTypeSizes() {
        // One entry, 0, so applyPosSuffix returns the source unchanged for style 0 and null for
        // every other style.
        return new int[]{0};
    }

    public boolean showsMenu() {
        return true;
    }

    public boolean showsSearch() {
        return true;
    }

    public boolean supportsDragDrop() {
        return true;
    }

    public String getNewTagLabel() {
        return ResourceUtils.getString(R.string.tag_new);
    }

    public boolean showsKeyboardButton() {
        return true;
    }

    public boolean hasFullscreen() {
        return false;
    }

    public ArticleMode getArticleMode() {
        return ArticleMode.Close;
    }

    public boolean hasSpeedReading() {
        return false;
    }

    public boolean showsAbout() {
        return true;
    }

    public boolean canOpenItem(WordItem item) {
        return true;
    }

    public BrandingInitHost createInitHost(Context context, Dictionary dictionary) {
        return null;
    }

    public DictionaryInfo getActiveProduct() {
        return null;
    }

    public int getDefaultBlockIndex() {
        return 0;
    }

    public int getDefaultIcon() {
        return DrawerStyle.SINGLE;
    }

    public int getDefaultPosition() {
        return 0;
    }

    public String[] getExtraScripts() {
        return new String[0];
    }

    public int getFlashcardLayout() {
        return 0;
    }

    public ThemeSelector getHeaderFooter() {
        return null;
    }

    public DictionaryInfo getLaunchProduct() {
        return LaunchApplication.getCurrentProduct();
    }

    public String getSerialHint() {
        return null;
    }

    public int getSplashId() {
        return 0;
    }

    public int getThemeLabelId(Context activity) {
        return ActionBarStyle.DEFAULT;
    }

    public boolean hasAccentSupport() {
        return true;
    }

    public boolean hasAnimations() {
        return true;
    }

    public boolean hasAutoScroll() {
        return true;
    }

    public boolean hasAutoSerial() {
        return false;
    }

    public boolean hasBackNavigation() {
        return true;
    }

    public boolean hasCollapsibleBlocks() {
        return false;
    }

    public boolean hasDarkTheme() {
        return false;
    }

    public boolean hasDebugMode() {
        return false;
    }

    public boolean hasDetailsPanel() {
        return false;
    }

    public boolean hasFastScroll() {
        return true;
    }

    public boolean hasFontSettings() {
        return false;
    }

    public boolean hasHistoryMenu() {
        return false;
    }

    public boolean hasIndexing() {
        return false;
    }

    public boolean hasInlineImages() {
        return false;
    }

    public boolean hasLargeFonts() {
        return false;
    }

    public boolean hasOptionalFeature() {
        return false;
    }

    public boolean hasPlayButton() {
        return true;
    }

    public boolean hasRegisterDialog() {
        return true;
    }

    public boolean hasSharing() {
        return false;
    }

    public boolean hasSpellCheck() {
        return false;
    }

    public boolean hasSwipeBack() {
        return false;
    }

    public boolean hasSync() {
        return false;
    }

    public boolean hasToolbar() {
        return false;
    }

    public boolean hasUpdates() {
        return false;
    }

    public boolean hasVerbTables() {
        return true;
    }

    public boolean hasWelcomeScreen() {
        return false;
    }

    public boolean hasWidget() {
        return false;
    }

    public boolean hasWissenwertes() {
        return false;
    }

    public boolean isCompactLayout() {
        return true;
    }

    public boolean isDigitsOnly(int word_index) {
        return false;
    }

    public boolean isLicenseRequired(Activity activity) {
        return false;
    }

    public boolean isNotFolder(WordItem item) {
        return false;
    }

    public void onContextDictionary(Context context, Dictionary dictionary) {
    }

    public void onResume() {
    }

    /** The hide-blocks page as the brand shows it; unchanged unless a brand has its own. */
    public String passThrough(String url) {
        return url;
    }

    public boolean showsAdditionalInfo() {
        return true;
    }

    public WordItem adjustItem(WordItem item) {
        return item;
    }

    public boolean allowsArticleActions(WordItem item) {
        return true;
    }

    public boolean allowsCrossReference(String languageCode, String word, WordItem item) {
        return true;
    }

    public void applyRootStyle(View root, boolean night) {
    }

    public void applyTheme(WordsActivity activity) {
    }

    public boolean backKeyNavigatesHistory() {
        return true;
    }

    public boolean canOpenWord(DictionaryController controller, WordItem item) {
        return true;
    }

    public void configureDictionary(Context context, Dictionary dictionary) {
    }

    public WordItem createWordItem(Dictionary dictionary, String text, int index, int languageIndex) {
        return null;
    }

    public WordItem getBaseItem(WordItem item) {
        return item;
    }

    public int getDefaultSwitchValue() {
        return 0;
    }

    public CharSequence getDemoMessage(Activity activity) {
        // Builds the same text as getDemoBuyInfo: part 1 with the buy label, a space, then part 2.
        return activity.getString(R.string.demo_entry_buy_info_part1, activity.getString(R.string.in_app_buy))
                + " " + activity.getString(R.string.demo_entry_buy_info_part2);
    }

    public String getDictionaryKey(Dictionary dictionary) {
        return null;
    }

    public int getDisplayFlags() {
        return 0;
    }

    public List<String> getExtraHighlightWords() {
        return Collections.<String>emptyList();
    }

    public int getFavoritesMode() {
        return 0;
    }

    public Comparator<? super FlashCardBox> getScoreComparator() {
        // Delegates to getFlashcardComparator(), so a brand that overrides only that method also
        // changes score sorting.
        return getFlashcardComparator();
    }

    public int getSearchDelay(WordsActivity activity, InputMode mode) {
        return 0;
    }

    public String getTitle(Dictionary dictionary, ActionBarActivity activity) {
        return null;
    }

    public String getTabTitle(WordItem item, ActionBarActivity activity) {
        return item.getText();
    }

    public int getWordFormsMode() {
        return 0;
    }

    public boolean hasCustomActionBarIcon(WordsActivity activity) {
        return false;
    }

    public boolean hasCustomSearchIcon() {
        return false;
    }

    public boolean hasFlashcardButton() {
        return true;
    }

    public boolean hasInputFocusHandling() {
        return false;
    }

    public boolean hasMorphology(WordItem item, DictionaryController controller) {
        return false;
    }

    public boolean hasNoSerial() {
        return false;
    }

    public boolean hasPracticalPronunciation(WordItem item) {
        return false;
    }

    public boolean hasSearchEnabled() {
        return true;
    }

    public boolean hidesActionsWhileSearching() {
        return false;
    }

    public boolean isBillingPreloadEnabled() {
        return false;
    }

    public boolean isDemoBuyButtonEnabled() {
        return true;
    }

    public boolean isDemoIconClickable() {
        return true;
    }

    public boolean isDemoSpellingEnabled() {
        return false;
    }

    public boolean isFormsSearchEnabled() {
        return true;
    }

    public boolean isGroupedSearch() {
        return false;
    }

    public boolean isHighlightEnabled() {
        return true;
    }

    public boolean isHistoryDisabled() {
        return false;
    }

    public boolean isLegacySearchType() {
        return false;
    }

    public boolean isPopupHintEnabled() {
        return false;
    }

    public boolean isSameEntry(WordItem entry, WordItem item) {
        // Compares by reference, so two distinct objects for the same word count as different
        // entries.
        return entry == item;
    }

    public boolean isSearchDisabled(WordItem item) {
        return false;
    }

    public boolean isShakeEnabled() {
        return true;
    }

    public boolean isSoundDisabled() {
        return false;
    }

    public boolean isSpellingFallback() {
        return false;
    }

    public boolean isSpellingGameEnabled() {
        return false;
    }

    public boolean isSpellingSearchEnabled() {
        return false;
    }

    public boolean isSwitchControlAffected(int code) {
        return false;
    }

    public boolean isTranslationLookupDisabled() {
        return false;
    }

    public boolean isWildcardEnabled() {
        return false;
    }

    public boolean isWordFormsSearch() {
        return false;
    }

    public boolean isWordOfDayEnabled() {
        // Both isWordOfDayEnabled and showsWordOfDay follow hasWordOfDay, so overriding that
        // single method switches both.
        return hasWordOfDay();
    }

    public boolean keepsActionBarIcon(ActionBarActivity activity) {
        return false;
    }

    public boolean notifiesSwitchSettings() {
        return false;
    }

    public void onBrandInit() {
    }

    public void onSwitchStateChanged() {
    }

    public void prepareGroupedSearch(Dictionary dictionary) {
    }

    public WordItem prepareNormalization(WordItem item) {
        return item;
    }

    public boolean shouldNormalize(WordItem item) {
        return false;
    }

    public boolean showAsAction(MenuItem item) {
        return false;
    }

    public boolean showsCrossRefDialog() {
        return false;
    }

    public boolean showsLoadingView() {
        return true;
    }

    public boolean showsMissingImageMessage() {
        return false;
    }

    public boolean showsPopupTitle() {
        return false;
    }

    public boolean showsWordOfDay() {
        return hasWordOfDay();
    }

    public void styleDemoView(View view) {
    }

    public boolean supportsFlashcards() {
        return true;
    }

    public boolean supportsSpelling() {
        return false;
    }

    public boolean supportsSwitchBlocks() {
        return true;
    }

    public boolean usesBrandIcon(Activity activity) {
        return false;
    }

    public boolean usesFavoritesFolders() {
        return false;
    }

    /**
     * The favourites store shared by the screens of a brand that files favourites in folders.
     */
    public FavoritesManager getFavoritesManager() {
        // The manager is created on first use with the application and is then shared by every
        // screen that asks this brand.
        if (favoritesManager == null) {
            favoritesManager = new FavoritesManager(LaunchApplication.getInstance());
        }
        return favoritesManager;
    }

    public boolean usesLanguageTabs(ActionBarActivity activity, DictionaryController controller) {
        return true;
    }

    public boolean usesOptionsMenu(Configuration configuration) {
        return false;
    }

    public boolean usesPopupController() {
        return false;
    }

    public static void onDialogTitleShown() {
    }

    public int getSettingsMenuRes(Activity activity) {
        // Follows getFlashcardMenuId, so a brand that changes the flash-card menu also changes the
        // settings menu.
        return getFlashcardMenuId(activity);
    }

    public int getSearchStyle(WordsActivity activity) {
        return SearchStyle.CLASSIC;
    }

    public float getTextScale() {
        return 1.0f;
    }

    public boolean hasBookmarks() {
        return true;
    }

    public boolean isValidIndex(int blockId) {
        return true;
    }

    /** Called when the words screen comes back with the product and the catalog's brand; no setup by default. */
    public void configure(DictionaryInfo product, String brand) {
    }
}
