/*
 * Adapts the shared branding hooks for a picture-dictionary product. It sizes and styles grid
 * cells and list rows, hides unused menu entries and features, and picks fragments, layouts and
 * launch modes by whether the dictionary's hierarchy path is empty. Two catalog lookups drive much
 * of it: getActiveProduct caches the product with the largest dictionary, and findOtherCatalog
 * picks a different product whose target language matches the saved language code. Subtitles,
 * language codes, list indexes and the launch product all depend on that second result.
 * getItemRating depends on setHeadwordIndex being called first, and onListAction hands scroll
 * restoration to a one-shot pre-draw listener.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.BindInfo;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.ReportUtils;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.SortOrder;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.pons.bildwoerterbuch.view.ReorderGridLayout;
import com.evrivo.branding.dialog.RegisterDialogArgs;
import com.evrivo.branding.dialog.RegisterDialog;
import com.evrivo.branding.drawer.LiteDrawerAdapter;
import com.evrivo.branding.wordsfragments.FirstWordsFragmentPONSPictureDictionary;
import com.evrivo.branding.wordsfragments.SecondWordsFragmentPONSPictureDictionary;
import com.evrivo.branding.wordsfragments.WordsFragmentPONSPictureDictionary;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FavoritesAdapter;
import com.evrivo.core.list.ItemListView;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.wrappers.engine.EngineEntry;
import com.evrivo.wrappers.engine.JNIEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FavoritesBranding extends BrandSpecs {
    /**
     * Cell spans returned by getStylePair: ordinary cells take one by one and wide pictures two by
     * two; getIconSize doubles the size when the first value exceeds 1.
     */
    private static final Pair<Integer, Integer> defaultSpan = new Pair<Integer, Integer>(1, 1);
    private static final Pair<Integer, Integer> wideSpan = new Pair<Integer, Integer>(2, 2);
    /**
     * These sets are returned as-is from getProductFragmentTypes, so every caller shares the same
     * instances and must not modify them.
     */
    private static final EnumSet<FragmentType> noScreens = EnumSet.noneOf(FragmentType.class);
    private static final EnumSet<FragmentType> settingsScreens = EnumSet.of(FragmentType.SETTINGS_FRGM);

    /**
     * Set only through setHeadwordIndex; while it is null, getItemRating returns 0 for every item.
     */
    private Integer headwordIndex = null;
    /**
     * Item that may receive headwordIndex. It is held weakly, so it doesn't keep the item
     * reachable, and setHeadwordIndex sets it to null to mean no item has been captured yet.
     */
    private WeakReference<WordItem> lastItem = new WeakReference<WordItem>(null);
    /**
     * Loads item images for bindItemImage and is cleared in onSearchCleared.
     */
    private ImageLoader imageLoader = new ImageLoader(new PlainWordFilter(this));
    /**
     * Column-count table, filled on the first onListAction for the favorites screen and reused
     * afterwards.
     */
    private int[][] gridSpans = null;
    /**
     * Cached result of getActiveProduct. It stays null until a product with a non-zero dictionary
     * size is found, and getMailIntent reads it directly.
     */
    private DictionaryInfo catalog = null;

    public FavoritesBranding() {

    }

    @Override
    public boolean hasAccentSupport() {
        return false;
    }

    @Override
    public int getItemRating(WordItem item) {
        // The headword index applies only to the first item bound after it was set.
        boolean isValid = true;
        // The first call after setHeadwordIndex captures this item. Later calls match by identity,
        // so any other item rates 0, as does the same item once the weak reference is cleared.
        if (lastItem == null) {
            lastItem = new WeakReference<WordItem>(item);
        } else if (item != lastItem.get()) {
            isValid = false;
        }
        // Example: after setHeadwordIndex(3), the first item asked about gets 3 and every other
        // item gets 0; a null index gives 0 for all.
        return isValid && headwordIndex != null ? headwordIndex : 0;
    }

    @Override
    public float getScaledSize(boolean isTitle, int size) {
        // Titles are scaled relative to the font base: size 20 with base 16 gives 20 × 1.2 / 16 =
        // 1.5. Non-title text is never scaled.
        return isTitle ? size * 1.2f / getFontSizeBase() : 1.0f;
    }

    @Override
    public int getIconSize(Context context, WordItem item, BitmapFactory.Options options) {
        int size;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float factor = metrics.density > 240 ? 1.5f : metrics.density;

        // Sections use a base of 140, or 100 on large tablets, multiplied by the density factor.
        if (item.isSection()) {
            int maxIconSize = TabletUtils.isLargeTablet() ? 100 : 140;
            size = (int) (factor * maxIconSize);
        } else if (!item.isPicture()) {
            // Plain word items start at 100, rising to 200 on tablets or 240 on large tablets; the
            // multiplication below runs for phones too, where the base stays 100.
            int maxIconSize = 100;
            if (TabletUtils.isTablet())
                maxIconSize = TabletUtils.isLargeTablet() ? 240 : 200;
                size = (int) (factor * maxIconSize);
        } else {
            // Picture cells: the table from fillColumnCounts is indexed by device class (0 phone,
            // 1 tablet, 2 large tablet) and orientation (0 portrait, 1 landscape) to get the
            // column count.
            final int[][] spans = new int[3][2];
            SecondWordsFragmentPONSPictureDictionary.fillColumnCounts(spans);
            int col = 0, orient = 0;
            if (TabletUtils.isTablet())
                col = TabletUtils.isLargeTablet() ? 2 : 1;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                orient = 1;
            // Width per column in dp; tablets divide it by a further 3. Example: a 360dp portrait
            // phone with 3 columns gives 120, and a wide cell at factor 2 then gets 120 × 2 × 2 =
            // 480 pixels less the border.
            int columnSize = context.getResources().getConfiguration().screenWidthDp / spans[col][orient];
            if (TabletUtils.isTablet()) columnSize = columnSize / 3;
            final Pair<Integer, Integer> pair = getStylePair(item);
            // Four times the category padding is subtracted from every picture size, wide or not.
            final int borderWidth = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("inside_category_pad")) * 4;
            if (pair.first > 1)
                size = (int)(columnSize * 2 * factor) - borderWidth;
            else
                size = (int)(columnSize * factor) - borderWidth;

        }
        return size;
    }

    @Override
    public int getProductIconId(Resources resources, String appName, String fileDir) {
        return R.drawable.icon;
    }

    @Override
    public boolean showsAdditionalInfo() {
        return false;
    }

    @Override
    public Intent getMailIntent(final Context context, final String email) {
        Intent mailIntent = super.getMailIntent(context, email);
        // Addresses that already contain a query part are left as the base class built them.
        // Otherwise a report subject, based on the cached active product, and a report body are
        // added.
        if (!email.contains("?")) {
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, ReportUtils.getReportSubject(context, catalog));
            mailIntent.putExtra(Intent.EXTRA_TEXT, ReportUtils.getReportText(context));
        }
        return mailIntent;
    }


    @Override
    public Drawable getItemBackground(WordItem item, Context context, Dictionary dictionary, int position) {
        // Sections and plain word items get a transparent background in every state; only
        // non-section pictures keep the base drawable.
        if (item.isSection() || !item.isPicture()) {
            StateListDrawable background = new StateListDrawable();
            background.addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
            return background;
        } else {
            return super.getItemBackground(item, context, dictionary, position);
        }
    }

    @Override
    public NavDrawer createDrawerHelper(MainNavDrawerActivity activity, View drawerView) {
        return new LiteDrawerAdapter(activity, drawerView);
    }

    @Override
    public LaunchMode getLaunchMode(DrawerType currentType, Activity context, boolean clickFromLeftMenu, Class<?> activity) {
        // Word screens opened from the side menu replace a plain word list (one with no hierarchy
        // path) but open as a child over a category screen; opened any other way, they always open
        // as a child.
        if (WordsActivity.class.isAssignableFrom(activity)) {
            if (clickFromLeftMenu) {
                if (isPlainWordsActivity(context))
                    return LaunchMode.REPLACE_CURRENT_ACTIVITY;
                else
                    return LaunchMode.AS_CHILD_ACTIVITY;
            } else {
                return LaunchMode.AS_CHILD_ACTIVITY;
            }
        }
        return super.getLaunchMode(currentType, context, clickFromLeftMenu, activity);
    }

    public boolean isNotLicensed() {
        return false;
    }

    @Override
    public FavoritesAdapter createFavoritesAdapter(ActionBarActivity activity, Dictionary dictionary, Cursor cursor, SortOrder sortOrder) {
        return new FavoritesAdapter(activity, dictionary, cursor, sortOrder);
    }

    @Override
    public WordsFragment createWordsFragment(WordsActivity activity, Dictionary dictionary) {
        // An empty hierarchy path gets the first fragment; a null dictionary counts as non-empty
        // and gets the second.
        if (isWordListEmpty(dictionary))
            return new FirstWordsFragmentPONSPictureDictionary();
        else
            return new SecondWordsFragmentPONSPictureDictionary();
    }

    @Override
    protected CharSequence getItemSubtitle(WordItem item, Dictionary dictionary) {
        return null;
    }

    @Override
    protected void bindItemImage(WordItemHolder talk, WordItem wordItem, Dictionary dictionary) {
        ImageView icon = talk.image;
        // A negative image index hides the image view entirely.
        if (wordItem.getImageIndex() >= 0) {
            icon.setVisibility(View.VISIBLE);
            imageLoader.load(icon, dictionary, wordItem);
            // The filter is cleared explicitly because a reused holder may still carry the grey
            // tint of a disabled item bound earlier.
            if (!wordItem.isDisabled()) {
                icon.clearColorFilter();
            } else {
                // Disabled items are shown almost grey by cutting saturation to 8%.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.08F);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                icon.setColorFilter(filter);
            }
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence buildItemTitle(WordItem item, Context context) {
        // Non-section pictures get no title text, plain words are upper-cased, and section titles
        // are shown as stored.
        return item.isPicture() && !item.isSection() ? "" : (!item.isSection() ? item.getWord().toUpperCase() : item.getWord());
    }


    @Override
    public String getSubtitle(Dictionary dictionary, ActionBarActivity context) {
        // Empty when no other catalog matches the saved language code.
        final DictionaryInfo dictionaryInfo = findOtherCatalog();
        return dictionaryInfo != null ? dictionaryInfo.formatText(" ", true) : "";
    }

    @Override
    public String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity context, WordItem item) {
        final StringBuilder subtitle = new StringBuilder();
        // With no item and a non-empty path, the words of the items along the path are joined, so
        // two levels give "Animals / Farm". With an item, its display title is used; otherwise the
        // result is empty.
        if (item == null && !isWordListEmpty(dictionary)) {
            final LinkedList<Integer> picPos = dictionary.getHierarchyPath();
            for (WordItem pic: dictionary.getPathItems(dictionary.getCurrentListIndex(), picPos)) {
                if (subtitle.length() != 0) subtitle.append(" / ");
                subtitle.append(pic.getWord());
            }
        } else if (item != null){
            return item.getDisplayTitle();
        }
        return subtitle.toString();
    }

    @Override
    public boolean hasFontSettings() {
        return true;
    }

    public boolean hasSwipeNavigation() {
        return false;
    }

    public Collection<InputHandler> createInputHandlers(final WordsActivity activity,
                                                           final DictionaryController dictionary, final PenReaderCallback actions) {
        // Only voice input is offered.
        ArrayList<InputHandler> result = new ArrayList<InputHandler>(1);
        result.add(new VoiceInputHandler(activity, dictionary));
        return result;
    }

    @Override
    public List<InputMode> getSearchModes(WordsActivity activity) {
        List<InputMode> result = new ArrayList<InputMode>(1);
        result.add(InputMode.HEADWORD);
        return result;
    }

    @Override
    public void onListAction(Activity activity, ItemListView holder) {
        // Applies only to the favorites screen, and needs a non-null holder whose grid is a
        // ReorderGridLayout.
        if (activity instanceof FavoritesActivity && holder != null) {
            if (gridSpans == null) {
                gridSpans = new int[3][2];
                SecondWordsFragmentPONSPictureDictionary.fillColumnCounts(gridSpans);
            }
            final int index = WordsFragmentPONSPictureDictionary.getColumnIndex(activity, gridSpans);
            ReorderGridLayout grid = (ReorderGridLayout) holder.getGrid();
            grid.setColumnCount(index);
            // Scroll restoration waits for the next pre-draw pass, after the grid has been given
            // its new column count.
            attachPreDrawListener(holder);
        }
    }

    private static boolean isWordListEmpty(Dictionary dictionary) {
        // A null or empty hierarchy path counts as empty, while a null dictionary counts as not
        // empty.
        if (dictionary != null) {
            final List<Integer> list = dictionary.getHierarchyPath();
            return list == null || list.size() <= 0;
        }
        return false;
    }

    private static boolean isPlainWordsActivity(Context activity) {
        // True only for a words screen without a hierarchy path; launch mode, action bar style and
        // theme all branch on it.
        return activity instanceof WordsActivity && !((WordsActivity) activity).hasHierarchyPath();
    }

    public void buildWordsMenu(WordsActivity activity, final Menu menu, final DictionaryController controller, DictionarySession menuOptions) {
        // The base menu is built first and the three entries are then hidden; any entry the menu
        // lacks comes back as null and is skipped.
        super.buildWordsMenu(activity, menu, controller, menuOptions);
        List<MenuItem> items = new ArrayList<MenuItem>(3);
        items.add(menu.findItem(R.id.history));
        items.add(menu.findItem(R.id.favorites));
        items.add(menu.findItem(R.id.wissenwertes));
        for (MenuItem menuItem : items) {
            if (menuItem != null) menuItem.setVisible(false);
        }
    }

    public void onListItemAction(ItemListView holder, int position) {
        holder.setSelection(position);
    }

    public void setHeadwordIndex(Integer headwordIndex) {
        this.headwordIndex = headwordIndex;
        // Clearing lastItem lets the next getItemRating call capture whichever item it is asked
        // about.
        this.lastItem = null;
    }

    @Override
    public String getExtraCss() {
        return " style='vertical-align: -30%;' ";
    }

    public boolean hasPopup() {
        // True when the catalog has a free product and the active product's base is neither
        // downloaded nor bundled in assets.
        final DictionaryInfo product = getActiveProduct();
        DictionaryDownloadManager downloadManager = DictionaryDownloadManager.getInstance();
        final AvailabilityStatus state = downloadManager.getBaseState(product, product.findDictionary(false));
        final boolean isValid = state == AvailabilityStatus.DOWNLOADED || state == AvailabilityStatus.ASSETS;
        return Catalog.hasFreeProduct() && !isValid;
    }

    @Override
    public JNIEngine.eWordListType getWordListType() {
        return JNIEngine.eWordListType.CATALOG;
    }

    @Override
    public CharSequence getDictionaryDescription(DictionaryInfo product) {
        final DictionaryInfo other = findOtherCatalog();
        return other != null ? Html.fromHtml(other.getTitle()) : "";
    }

    @Override
    public boolean isUpgradeAvailable(DictionaryInfo product) {
        return false;
    }

    @Override
    public DictionaryInfo getActiveProduct() {
        // The product with the largest dictionary is taken as the active one.
        if (catalog == null) {
            // Only a strictly larger size wins, so on a tie the earlier product is kept; sizes 10,
            // 30, 30 select the second product. If no product has a size above 0, catalog stays
            // null and the scan repeats on the next call.
            long maxSize = 0;
            for (DictionaryInfo otherProduct : Catalog.getInstance().getProducts()) {
                final long size = otherProduct.findDictionary(false).getSize();
                if (size > maxSize) {
                    catalog = otherProduct;
                    maxSize = size;
                }
            }
        }
        return catalog;
    }

    @Override
    public TabType getDefaultTabType() {
        return TabType.CATALOGS;
    }

    @Override
    public EnumSet<FragmentType> getProductFragmentTypes() {
        // Without free products no extra screens are shown. Otherwise settings appears only once
        // the active product's base is downloaded, and unlike hasPopup, assets do not count.
        if (Catalog.getFreeProducts().size() <= 0) return noScreens;
        final DictionaryInfo product = getActiveProduct();
        DictionaryDownloadManager downloadManager = DictionaryDownloadManager.getInstance();
        final AvailabilityStatus state = downloadManager.getBaseState(product, product.findDictionary(false));
        return state == AvailabilityStatus.DOWNLOADED ? settingsScreens : noScreens;
    }

    @Override
    public boolean hasOptionalFeature() {
        return Catalog.getInstance().hasProductNames();
    }

    public boolean hasActiveProduct() {
        return false;
    }

    @Override
    public CharSequence getItemDescription(WordItem item, Context context) {
        // Only plain word items whose language differs from the saved language code get a
        // description, taken from field 7 and upper-cased.
        if (!item.isPicture() && item.getLanguageId() != AppPreferences.getLanguageCode()) {
            return item.getField(7).toUpperCase();
        }
        return "";
    }

    @Override
    public String getCurrentLanguageCode(DictionaryController dictionaryController) {
        // Without another catalog matching the saved language code, the current list's language
        // is used.
        final DictionaryInfo other = findOtherCatalog();
        if (other == null) return super.getCurrentLanguageCode(dictionaryController);
        // Uses the other catalog's source language while the first fragment's from-language is
        // active, and its target language otherwise.
        return FirstWordsFragmentPONSPictureDictionary.isFromLanguageActive() ? other.langFrom : other.langTo;
    }

    public boolean hasFlashcards() {
        return false;
    }

    @Override
    public int getWordsLayout(Dictionary dictionary) {
        // An empty hierarchy path uses the words_activity layout, which lines up with
        // createWordsFragment choosing the first fragment.
        return isWordListEmpty(dictionary) ? R.layout.words_activity : super.getWordsLayout(dictionary);
    }

    @Override
    public void onContextDictionary(Context context, Dictionary dictionary) {
        // With a dictionary, the first list whose type is catalog, dictionary or in-app and whose
        // language is Russian becomes the active list. If no list qualifies, the saved index is
        // left unchanged.
        if (dictionary != null) {
            final int currentLangTo = DeviceInfo.Russian.languageId;
            final int size = dictionary.getListCount();
            for (int i = 0; i < size; i++) {
                final EngineEntry entry = dictionary.getListEntry(i);
                final JNIEngine.eWordListType type = entry.getListType();
                final boolean isValidType;
                switch (type) {
                    case CATALOG:
                    case DICTIONARY:
                    case IN_APP:
                        isValidType = true;
                        break;
                    default:
                        isValidType = false;
                        break;
                }
                final boolean isValidLangTo = currentLangTo == LanguageCodes.getLanguageId(entry.getLanguage());
                if (isValidType && isValidLangTo) {
                    final DictionaryInfo other = findOtherCatalog();
                    // When the other catalog is Russian on both sides, the fixed index 6 is stored
                    // instead of the matching list's own index; onDictionaryLoaded uses index 7
                    // for the same case.
                    if (other != null && other.langFrom.equals(DeviceInfo.Russian.code) && other.langTo.equals(DeviceInfo.Russian.code)) {
                        AppPreferences.setActiveListIndex(6);
                    } else {
                        AppPreferences.setActiveListIndex(i);
                    }
                    return;
                }
            }
            return;
        }

        // Without a dictionary, a missing current product is first saved as the active product
        // under a demo license. Preferences are then loaded, so findOtherCatalog reads the stored
        // language code.
        if (LaunchApplication.getCurrentProduct() == null) {
            LaunchApplication.getInstance().saveProduct(getActiveProduct(), LicenseType.DEMO, null, false);
        }
        AppPreferences.loadState(context);

        // If no other catalog matches the saved language, the target language of the first
        // non-active product is saved instead. Products whose target code maps to English without
        // being English's own code are skipped.
        if (findOtherCatalog() == null) {
            for (DictionaryInfo otherProduct : Catalog.getInstance().getProducts()) {
                if (otherProduct != BrandSpecs.getInstance().getActiveProduct()) {
                    DeviceInfo systemDeviceInfo = DeviceInfo.fromCode(otherProduct.langTo);
                    if (systemDeviceInfo == DeviceInfo.English && !TextUtils.equals(otherProduct.langTo, DeviceInfo.English.code)) {
                        continue;
                    }
                    AppPreferences.setLanguageCode(systemDeviceInfo.languageId);
                    AppPreferences.saveSettings(context);
                    return;
                }
            }
            return;
        }
    }

    public boolean isLocalProduct(DictionaryInfo product) {
        // Only the active product can be local, and only when the other catalog exists and is
        // installed.
        if (product == getActiveProduct()) {
            final DictionaryInfo otherCatalog = findOtherCatalog();
            return otherCatalog != null ? otherCatalog.isInstalled() : false;
        }
        return false;
    }

    public boolean hasMorpho() {
        return false;
    }

    public boolean hasEtymology() {
        return false;
    }

    @Override
    public DrawerType getMyDictionariesType() {
        return DrawerType.UNKNOWN;
    }

    public void onSearchCleared() {
        imageLoader.clear();
    }

    public boolean hasSyllables() {
        return false;
    }

    @Override
    public DictionaryInfo getLaunchProduct() {
        // A catalog without a product in the user's language launches the current product.
        final DictionaryInfo other = findOtherCatalog();
        return other != null ? other : super.getLaunchProduct();
    }

    public void bindCompactRow(WordItemHolder itemHolder, WordItem item, BindInfo holder, Dictionary dictionary) {
        super.bindCompactRow(itemHolder, item, holder, dictionary);
        // Styling applies only to plain word rows that have a title view. Field 5 holds the row
        // color here, while getStylePair reads the same field as a number for pictures.
        if (!item.isPicture() && itemHolder.titleText != null) {
            final ViewParent viewParent = itemHolder.titleText.getParent().getParent();
            final String langTo = item.getField(5);
            if (!TextUtils.isEmpty(langTo)) {
                // Six-digit colors get a half-transparent alpha prefix.
                String colorString;
                if (langTo.length() == 6)
                    colorString = "80" + langTo;
                else
                    colorString = langTo;
                // The color goes on the title's grandparent view, and disabled rows are painted
                // grey instead. Example: "FF0000" becomes "#80FF0000", a half-transparent red.
                if (viewParent instanceof View)
                    ((View) viewParent).setBackgroundColor(item.isDisabled() ? Color.GRAY : Color.parseColor("#" + colorString));
            }
            // Text sizes in sp by device class: 15 and 14 on large tablets, 12 and 10 on tablets,
            // 11 and 8 on phones. Titles are always bold and subtitles always italic.
            if (TabletUtils.isLargeTablet()) {
                itemHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                itemHolder.titleText.setTypeface(null, Typeface.BOLD);
                itemHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                itemHolder.subtitleText.setTypeface(null, Typeface.ITALIC);
            } else if (TabletUtils.isTablet()) {
                itemHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                itemHolder.titleText.setTypeface(null, Typeface.BOLD);
                itemHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                itemHolder.subtitleText.setTypeface(null, Typeface.ITALIC);
            } else {
                itemHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                itemHolder.titleText.setTypeface(null, Typeface.BOLD);
                itemHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                itemHolder.subtitleText.setTypeface(null, Typeface.ITALIC);
            }
            // Only phones have title and subtitle padding zeroed; tablets keep the layout's
            // padding.
            if (!TabletUtils.isTablet()) {
                itemHolder.titleText.setPadding(0, 0, 0, 0);
                itemHolder.subtitleText.setPadding(0, 0, 0, 0);
            }
        }
    }

    public boolean hasUpgradeProduct() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> getStylePair(WordItem item) {
        Pair<Integer, Integer> span = defaultSpan;
        // A non-section picture whose field 5 parses to a number above 400 takes the wide span, so
        // "450" is wide. A value that doesn't parse, or 400 itself, keeps the default.
        if (!item.isSection() && item.isPicture()) {
            try {
                final String wordBackgroundColor = item.getField(5);
                final int bgColor = Integer.parseInt(wordBackgroundColor);
                if (bgColor > 400) span = wideSpan;
            } catch (NumberFormatException ignore) {
            }
        }
        return span;
    }

    public void onDictionaryLoaded(Dictionary dictionary) {
        final DictionaryInfo other = findOtherCatalog();
        // A Russian-to-Russian other catalog switches the loaded dictionary to list 7.
        if (other != null && other.langFrom.equals(DeviceInfo.Russian.code) && other.langTo.equals(DeviceInfo.Russian.code))
            dictionary.setCurrentListIndex(7);
    }

    @Override
    public String getDictionaryKey(Dictionary dictionary) {
        // The key is entry 12 of the dictionary's string table in the default device language.
        return dictionary.getStrings().getString(DeviceInfo.getDefault(), 12);
    }

    @Override
    public void applyActionBarStyle(ActionBarActivity activity) {
        // Only plain word screens get the custom search bar; getThemeLabelId picks the custom-view
        // style for the same screens.
        if (isPlainWordsActivity(activity) && activity instanceof WordsActivity) {
            final ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            // Margins derive from 18dp: a seventh at top and bottom and a quarter on the right. At
            // density 2 that is 36px, giving 5, 9 and 5 after truncation.
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, activity.getResources().getDisplayMetrics());
            final LinearLayout ly = new LinearLayout(activity);
            // Inflating against ly without attaching gives the view LinearLayout parameters;
            // addView below replaces them with the weighted ones.
            View customView = activity.getLayoutInflater().inflate(R.layout.search_bar, ly, false);
            // Zero width with weight 1 lets the search bar take all the horizontal space in the
            // wrapper.
            LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llayoutParams.setMargins(0, (int)  (padding / 7), (int) (padding / 4), (int) (padding / 7));
            ly.addView(customView, llayoutParams);
            actionBar.setCustomView(ly, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isHidden(WordItem item) {
        return true;
    }

    public void onSettingsOpen(ActionBarActivity activity) {
        // The dialog reuses the bad-search header and body texts and offers OK, Cancel and a
        // positive button labelled with the QR-code string.
        final RegisterDialogArgs dialogBuilder = new RegisterDialogArgs();
        dialogBuilder.setHeader(ResourceUtils.getString("bad_search_header"));
        dialogBuilder.setBody(ResourceUtils.getString("bad_search_body"));
        dialogBuilder.finishBuild();
        dialogBuilder.setButtons(DialogButton2.OK, DialogButton2.CANCEL, DialogButton2.positive(ResourceUtils.getString("reg_dlg_qr_code")));
        final RegisterDialog registerDialog = new RegisterDialog();
        registerDialog.showDialog(activity, dialogBuilder, DialogTag.PD_REGISTER_DIALOG_TAG, null);
    }

    @Override
    public int getThemeLabelId(Context activity) {
        return isPlainWordsActivity(activity) ? ActionBarStyle.CUSTOM_VIEW : ActionBarStyle.DEFAULT;
    }

    public static void attachPreDrawListener(final ItemListView holder) {
        // The listener removes itself after its first pre-draw, so each call restores the scroll
        // position once.
        holder.getView().getViewTreeObserver().addOnPreDrawListener(new PreDrawScrollListener(holder));
    }

    public Boolean getExtraBoolean() {
        return true;
    }

    public static DictionaryInfo findOtherCatalog() {
        // Returns the first product in catalog order that is not the active product and whose
        // target language id equals the saved language code. Products whose code maps to English
        // without being "en" are skipped, and null means none matched.
        final int langCode = AppPreferences.getLanguageCode();
        final Catalog instance = Catalog.getInstance();
        Iterator<DictionaryInfo> iterator = instance.getProducts().iterator();
        while (iterator.hasNext()) {
            DictionaryInfo product = iterator.next();
            if (product == BrandSpecs.getInstance().getActiveProduct()) continue;
            DeviceInfo systemDeviceInfo = DeviceInfo.fromCode(product.langTo);
            if (systemDeviceInfo != DeviceInfo.English || TextUtils.equals(product.langTo, "en")) {
                if (systemDeviceInfo.languageId == langCode)
                    return product;
            }
        }
        return null;
    }
}
