/*
 * Brand policy that answers BrandSpecs queries for this brand, mostly with constants and otherwise
 * by lookups made at call time. Lookups go to resources, FontManager, the catalog and download
 * manager, and Localization. The class has no fields, so calls share no state and may come in any
 * order. getLanguageName and getListItemHeight start from the BrandSpecs answer and adjust it.
 * Flashcard deletion and history clearing are not done here: the work is passed as a Runnable to
 * yes/no dialogs.
 */
package com.evrivo.branding;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.CatalogMode;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DictionaryEntry;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.util.AppFont;
import com.quaridex.container.util.CustomTypefaceSpan;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.FontManager;
import com.quaridex.container.util.Localization;
import com.quaridex.container.util.MenuUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.drawer.BrandNavDrawer;
import com.evrivo.core.DialogHelper;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.HistoryStore;
import com.evrivo.core.persistent.PageState;
import com.evrivo.translation.Languages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Fixed landscape layout, HTML-table lists, a custom search bar in the action bar and its own
 * fonts; favourites, network support, privacy notice and tutorial are off.
 */
public final class VanDaleBranding extends BrandSpecs {

    /**
     * Returns true on every call and takes no arguments, so no screen or state can hide the menu.
     */
    public final boolean isMenuVisible() {
        return true;
    }

    /**
     * False here, yet getColorMap still maps the favourites tab, add-favourite and
     * clear-favourites buttons to real drawables.
     */
    @Override
    public final boolean hasFavorites() {
        return false;
    }

    public final boolean hasNetworkSupport() {
        return false;
    }

    @Override
    public final boolean hasInlineImages() {
        return true;
    }

    /**
     * Goes with applyActionBarStyle, which puts the search bar layout into the action bar as its
     * custom view.
     */
    public final boolean hasSearchBar() {
        return true;
    }

    public final boolean hasPrivacyNotice() {
        return false;
    }

    /**
     * A constant false, so code gated on a trial build never runs for this brand.
     */
    public final boolean isTrialBuild() {
        return false;
    }

    @Override
    public final boolean hasTutorial() {
        return false;
    }

    /**
     * A new TreeMap is built on every call, so keys iterate in sorted string order and a caller
     * may change its copy without affecting later calls.
     */
    @Override
    public final Map<String, Integer> getColorMap(Context context) {
        // Maps placeholder keys to drawable ids; -1 marks a feature with no icon here. A repeated
        // key would overwrite the earlier put.
        Map<String, Integer> colorMap = new TreeMap<String, Integer>();

        // Needed only for the by-name lookup of the main-screen icon; every other entry uses a
        // compile-time R id.
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Resolved by name at runtime; getIdentifier gives 0 if the package has no such drawable.
        colorMap.put("[TABICON_MAINSCREEN]", resources.getIdentifier("ab_dvd_icon", "drawable", packageName));
        colorMap.put("[TABICON_PLAY_AND_LEARN]", -1); //no play and learn
        colorMap.put("[TABICON_FAVOURITES]", R.drawable.drawer_favourites);
        colorMap.put("[TABICON_INFO]", R.drawable.drawer_info);
        colorMap.put("[BUTTON_SHOW_SEARCH_MODES]", R.drawable.btn_search_dvd);
        colorMap.put("[BUTTON_FULLTEXT_SEARCH]", R.drawable.icn_search_fts);
        colorMap.put("[BUTTON_DEFAULT_SEARCH]", R.drawable.icn_search_headword);
        colorMap.put("[BUTTON_WILDCARD_SEARCH]", R.drawable.icn_search_wildcard);
        colorMap.put("[BUTTON_FUZZY_SEARCH]", R.drawable.icn_search_similar);
        colorMap.put("[BUTTON_ANAGRAM_SEARCH]", R.drawable.icn_search_anagram);
        colorMap.put("[BUTTON_HINT]", R.drawable.icn_info);
        colorMap.put("[BUTTON_M]", R.drawable.button_morphoforms);
        colorMap.put("[BUTTON_VAN_DALE]", R.drawable.icon);
        colorMap.put("[BUTTON_HISTORY]", R.drawable.drawer_history);
        colorMap.put("[BUTTON_LEFT]", R.drawable.icn_history_bck_dark);
        colorMap.put("[BUTTON_RIGHT]", R.drawable.icn_history_fwd_dark);
        colorMap.put("[BUTTON_ADD_FAVOURITE]", R.drawable.icn_add_favorites_dark);
        colorMap.put("[BUTTON_ADD_FLASHCARD]", R.drawable.icn_flashcard_add_dark);
        // These reuse the drawables of [BUTTON_LEFT] and [BUTTON_RIGHT]; only keys must be unique,
        // and ids may repeat.
        colorMap.put("[BUTTON_GO_PREVIOUS_VIEWED]", R.drawable.icn_history_bck_dark);
        colorMap.put("[BUTTON_GO_NEXT_VIEWED]", R.drawable.icn_history_fwd_dark);
        colorMap.put("[BUTTON_SHOW_MORPHOLOGY]", R.drawable.button_morphoforms);
        colorMap.put("[BUTTON_EXPAND]", R.drawable.icn_hideblock_expand_dark);
        colorMap.put("[BUTTON_COLLAPSE]", R.drawable.icn_hideblock_collapse_dark);
        colorMap.put("[ICON_GALGJE]", -1); //no galgje
        colorMap.put("[ICON_RAAD_HET_WOORD]", -1); //no raad het woord
        colorMap.put("[ICON_RAAD_HET_PLAATJE]", -1); //no raad het plaatje
        colorMap.put("[ICON_WOORDENTRAINER]", -1); //no woorden trainer
        colorMap.put("[ICON_ELKE_DAG_EEN_WOORD]", -1); //no Elke dag ..
        colorMap.put("[TABICON_FLASHCARDS]", -1); //no Flashcard
        colorMap.put("[BUTTON_EDIT_FAVOURITES_LIST]", -1); //no edit fav list
        colorMap.put("[BUTTON_MARK_CARD]", -1); //no mark card
        colorMap.put("[BUTTON_SORT_CARDS_ALPHABETICALLY]", -1); //no sort fun
        colorMap.put("[BUTTON_SORT_CARDS_PERCENTAGE]", -1);
        // Card deletion keeps an icon although the flashcard tab and the other card buttons map to
        // -1.
        colorMap.put("[BUTTON_DELETE_CARD]", R.drawable.icn_delete_dark);
        colorMap.put("[TABICON_SETTINGS]", R.drawable.drawer_settings);
        colorMap.put("[BUTTON_MARK_DELETE]", R.drawable.icn_check_sel);
        colorMap.put("[BUTTON_RED_DELETE]", R.drawable.icn_delete_dark);
        colorMap.put("[BUTTON_CLEAR_FAVOURITES]", R.drawable.icn_delete_dark);
        colorMap.put("[BTN_UPDATE_NEWS]", R.drawable.drawer_news_icon);
        colorMap.put("[BUTTON_SHARE]", R.drawable.abc_ic_menu_share_holo_dark);
        // Same drawable as [BUTTON_VAN_DALE], so both keys resolve to the app icon.
        colorMap.put("[MONOCHROME_ICON]", R.drawable.icon);

        return colorMap;
    }

    @Override
    public final boolean isLandscape(Configuration config) {
        // Reports landscape for every configuration, whatever the real orientation.
        return true;
    }

    public final boolean hasReadingMode() { return true; }

    public final boolean isVisibleOption(int menuId) {
        // Hides only menu id 1; every other id is visible.
        return menuId != 1;
    }

    /**
     * Takes no arguments, so every dictionary gets BrandingPolicy.EXTENDED as its starting page
     * type.
     */
    @Override
    public final int getDefaultPageType() {
        return BrandingPolicy.EXTENDED;
    }

    /**
     * A new comparator is created on each call and given a reference to this branding instance.
     */
    @Override
    public final Comparator<? super FlashCardBox> getFlashcardComparator() {
        return new DescendingFlashcardComparator(this);
    }

    /**
     * Returns a DrawerStyle constant, not a drawable id.
     */
    @Override
    public final int getDefaultIcon() {
        return DrawerStyle.LEFT_RIGHT;
    }

    public final boolean hasDictionaryDownload() {
        return true;
    }

    @Override
    public final int getExtraMenuCount() {
        return CatalogMode.MODE_SELECTION;
    }

    /**
     * A new BrandNavDrawer is created per call, bound to the given activity and view.
     */
    @Override
    public final NavDrawer createDrawerHelper(MainNavDrawerActivity mainNavDrawerActivity, View view) {
        return new BrandNavDrawer(mainNavDrawerActivity, view);
    }

    @Override
    public final int getProductIconId(Resources resources, String packageName, String productCode) {
        // Same named drawable as the main-screen tab icon, whatever the product code.
        return resources.getIdentifier("ab_dvd_icon", "drawable", packageName);
    }

    @Override
    public final ListStyle getListStyle() {
        return ListStyle.AsHtmlTable;
    }

    /**
     * Precondition: the activity must have a support action bar, because getSupportActionBar's
     * result is used with no null check.
     */
    @Override
    public final void applyActionBarStyle(ActionBarActivity activity) {
        final ActionBar actionBar = activity.getSupportActionBar();
        // Custom display must be enabled or the search bar layout set below is not shown.
        actionBar.setDisplayShowCustomEnabled(true);
        // setCustomView inflates the search bar layout and replaces any custom view set earlier.
        actionBar.setCustomView(R.layout.search_bar);
    }

    public final void onCreateWordsMenu(WordsActivity activity, Menu menu, DictionaryController dictionaryController, DialogHelper dialogHelper) {
        // The words menu is inflated only when the always-menu option is on; otherwise it stays
        // empty.
        if (MenuUtils.isAlwaysMenuEnabled()) {
            // Inflates into the passed menu, adding to whatever items it already holds.
            activity.getMenuInflater().inflate(R.menu.words_always, menu);
        }
    }

    /**
     * A SearchIcon constant (COMPACT), not a drawable id.
     */
    @Override
    public final int getSearchIconId() {
        return SearchIcon.COMPACT;
    }

    /**
     * Returned as a "#RRGGBB" text string, not as a parsed colour int.
     */
    @Override
    public final String getHighlightColor() {
        return "#FFD202";
    }

    /**
     * Same font lookup as buildItemTitle and the ATLAS case of getDefaultTypeface, but the flags
     * are fixed at false, false, true instead of coming from the caller.
     */
    @Override
    public final FontInfo getBrandFont() {
        return FontManager.getFont(AppFont.ATLAS_GROTESK_APP.fontName, false, false, true);
    }

    /**
     * Only languageCode chooses the font name, for example GENTIUM_LANGUAGE gives AppFont.GENTIUM.
     * The three flags pass unchanged to FontManager.getFont.
     */
    @Override
    public final FontInfo getDefaultTypeface(int languageCode, boolean isSmartphone, boolean epdPath, boolean transliteration) {
        String fontName;
        // Any language code not listed falls back to the same text font getFontFamilyName uses.
        if (languageCode == Languages.SANS_LANGUAGE) {
            fontName = AppFont.FONT_1234_SANS_REGULAR.fontName;
        } else if (languageCode == Languages.GENTIUM_LANGUAGE) {
            fontName = AppFont.GENTIUM.fontName;
        } else if (languageCode == Languages.TRAJECTUM_LANGUAGE) {
            fontName = AppFont.TRAJECTUM.fontName;
        } else if (languageCode == Languages.ATLAS_LANGUAGE) {
            fontName = AppFont.ATLAS_GROTESK_APP.fontName;
        } else {
            fontName = AppFont.LYON_TEXT_APP.fontName;
        }
        // The FontInfo is returned unchecked, so it can be null in the same case that
        // getFontFamily guards against.
        return FontManager.getFont(fontName, isSmartphone, epdPath, transliteration);
    }

    /**
     * Always LYON_TEXT_APP with transliteration off, whatever the language, and the result is the
     * asset path rather than a FontInfo.
     */
    @Override
    public final String getFontFamily(boolean isSmartPhone, boolean epdPath) {
        FontInfo font = FontManager.getFont(AppFont.LYON_TEXT_APP.fontName, isSmartPhone, epdPath, false);
        // Null when FontManager finds no matching font.
        return font != null ? font.assetPath : null;
    }

    @Override
    public final boolean hasUpdates() {
        return true;
    }

    /**
     * Only the drawer type decides the mode; fromActivity, activateAbWwActivity and toClass are
     * not read. A null type throws NullPointerException from the enum switch.
     */
    @Override
    public final LaunchMode getLaunchMode(DrawerType type, Activity fromActivity, boolean activateAbWwActivity, Class<?> toClass) {
        // The drawer screens listed open as child activities; every other drawer type replaces the
        // current activity.
        switch (type) {
            case FAVORITES:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case HISTORY:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case FLASHCARD:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case INFO_SOFTWARE:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case INFO_HELP:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case INFO_ACKNOWLEDGEMENTS:
                return LaunchMode.AS_CHILD_ACTIVITY;
            case INFO_NEWS:
                return LaunchMode.AS_CHILD_ACTIVITY;
        }

        // Every DrawerType the switch does not list falls through to here, because the switch has
        // no default branch.
        return LaunchMode.REPLACE_CURRENT_ACTIVITY;
    }

    /**
     * Catalog and download state are read again on each call, so the answer follows the current
     * catalog contents and download status.
     */
    @Override
    public final EnumSet<FragmentType> getProductFragmentTypes () {
        LinkedList<DictionaryInfo> freeProducts = Catalog.getFreeProducts();
        // noneOf gives a mutable empty EnumSet, which is the result whenever either check fails.
        EnumSet<FragmentType> types = EnumSet.noneOf(FragmentType.class);

        // The settings fragment is offered only when the catalog has exactly one free product and
        // its default item is downloaded; otherwise the set is empty.
        if (freeProducts.size() == 1) {
            // findDefaultItem is called on the single free product. Any status other than
            // DOWNLOADED leaves the result empty, and so do zero or two or more free products.
            if (DictionaryDownloadManager.getInstance().getBaseState(freeProducts.get(0), freeProducts.get(0).findDefaultItem()) == AvailabilityStatus.DOWNLOADED) {
                // A fresh one-element set is returned here instead of adding to types.
                return EnumSet.of(FragmentType.SETTINGS_FRGM);
            }
        }
        return types;
    }

    /**
     * The controller is not consulted, so no dictionary is needed for the result.
     */
    @Override
    public final List<DictionaryEntry> getFlashcardItems(DictionaryController dictionaryController) {
        // Always a new, empty list.
        return new LinkedList<DictionaryEntry>();
    }

    /**
     * buildBlockState comes from BrandSpecs; the definition is passed with the arguments 1 and 0
     * as they stand.
     */
    @Override
    public final List<SwitchBlock> parseSwitchBlocks(JSONObject definition) {
        // The whole definition becomes one block, returned as a one-element list.
        final SwitchBlock singleBlock = buildBlockState(definition, 1, 0);

        // An initial capacity of 1 fits the single element, and ArrayList keeps the returned list
        // modifiable for callers.
        final List<SwitchBlock> multiBlock = new ArrayList<SwitchBlock>(1);
        multiBlock.add(singleBlock);
        return multiBlock;
    }

    /**
     * The prompt text is resolved through Localization by key on each call, and the task itself is
     * handed to DialogUtils.
     */
    @Override
    public final void runOnBrandThread(Activity activity, Runnable task) {
        // The task goes to a yes/no dialog with the flashcard-deletion prompt rather than running
        // directly.
        DialogUtils.showYesNoDialog(activity, Localization.getStringByKey("delete_several_flashcard_confirmation"), task);
    }

    /**
     * Header and message are looked up by key on every call. The runnable gets this branding and
     * the given PageState, so it acts on that history object.
     */
    @Override
    public final void onPersistentUpdate(ActionBarActivity activity, PageState history) {
        // Clearing is handed to ClearHistoryRunnable behind a titled yes/no dialog.
        DialogUtils.showTitledYesNoDialog(activity,
                Localization.getStringByKey("history_clear_dialog_msg_header"),
                Localization.getStringByKey("history_clear_dialog_msg_all"),
                new ClearHistoryRunnable(this, history));
    }

    /**
     * Returns an ActionBarStyle constant; the context is not read.
     */
    @Override
    public final int getThemeLabelId(Context context) {
        return ActionBarStyle.CUSTOM_VIEW;
    }

    /**
     * Precondition: the BrandSpecs name must be non-null, since endsWith is called on it directly.
     * The match after stripping is exact and case-sensitive, so a name ending in " NL" or with
     * extra spaces comes back unchanged.
     */
    @Override
    public final String getLanguageName (Dictionary dictionary, Context context) {
        String s1 = super.getLanguageName(dictionary, context);

        // Strips a trailing " Nl" (3 characters) before matching, so "Voorbeeldzinnen Nl" becomes
        // "Voorbeeldzinnen" and then "Voorbeelden".
        if (s1.endsWith(" Nl")) {
            s1 = s1.substring(0, s1.length() - 3);
        }
        if (s1.equals("Voorbeeldzinnen")) {
            return "Voorbeelden";
        } else if (s1.equals("Binnen artikelen")) {
            return "Artikelen";
        }

        return s1;
    }

    @Override
    public final int getListItemHeight(Context context) {
        // A base height of 0 stays 0, because the three-fifths scaling keeps zero.
        int superHeight = super.getListItemHeight(context);

        // Three fifths with integer division: 100 gives 60, 51 gives 30; negative base heights
        // give -1.
        return superHeight >= 0 ? (superHeight * 3 / 5) : -1;
    }

    /**
     * For example, with headword "abc", order number "1" and syllabification "a-bc", the title
     * reads "abc", then a small raised "1", a space and "a-bc" in colour. Only the part after the
     * headword uses the Atlas typeface.
     */
    @Override
    public final CharSequence buildItemTitle(WordItem word, Context context) {
        CharSequence result = null;
        // The styled title needs both syllabification and order number; if either is empty the
        // plain headword is returned.
        if (!TextUtils.isEmpty(word.getSyllabification()) && !TextUtils.isEmpty(word.getOrderNumber())) {
            final String headword = word.getHeadword();
            final String prosyllabification = word.getSyllabification();
            final String orderNumber = word.getOrderNumber();
            // Order number in shrunken superscript, a space, then syllabification in a fixed
            // colour.
            final String html = "<sup><sup><small><small>" + orderNumber + "</small></small></sup></sup> <font color=\"#5A7369\">" + prosyllabification + "</font>";
            // Html.fromHtml turns the markup into styled text, and wrapping it in a builder lets a
            // span be added and the headword inserted.
            SpannableStringBuilder cs = new SpannableStringBuilder(Html.fromHtml(html));
            FontInfo font = FontManager.getFont(AppFont.ATLAS_GROTESK_APP.fontName, false, false, true);
            // The FontInfo is used with no null check, so the Atlas font must be known to
            // FontManager whenever both details are present.
            Typeface typeface = FontManager.loadTypeface(context.getAssets(), font.assetPath);
            // The span is set before the headword is inserted at 0; with SPAN_EXCLUSIVE_EXCLUSIVE
            // it does not grow, so the headword keeps the default typeface.
            cs.setSpan(new CustomTypefaceSpan(typeface), 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs.insert(0, headword);
            result = cs;
        } else {
            // When either detail is missing, the result is a plain headword with no spans or
            // styling.
            result = word.getHeadword();
        }
        return result;
    }

    @Override
    public final String getSubtitle(Dictionary dictionary, ActionBarActivity parent) {
        // Empty string, not null, for both subtitles.
        return "";
    }

    /**
     * The word is not read, so every article gets the same empty header subtitle.
     */
    @Override
    public final String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity parent, WordItem word) {
        return "";
    }
}
