/*
 * Supplies one brand's settings to the shared BrandConfig: fixed sizes, colours and flags,
 * word-row binding, font-size substitution in CSS and HTML, purchase and upgrade checks, and the
 * state of collapsible content blocks. The constructor checks the catalog: exactly one product,
 * with every base in assets except two codes. It also fills the lookup tables that passThroughCss,
 * buildHtmlTemplate, getSoundDbName and isSearchOnly read later. Block state lives in default
 * SharedPreferences: onStart flips a switch value, buildBlockState reads it to pick the toggle
 * icon, and onStop saves per-block flags only while it is off. onCloseContext starts a favourites
 * loader thread, which hasDetailsPanel reports on and onResume interrupts.
 */
package com.evrivo.branding;

import com.evrivo.core.BindInfo;
import com.torvibex.LaunchMode;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.Discounts;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.NavigationAction;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.RestoreCallback2;
import com.quaridex.container.RestoreManager;
import com.quaridex.container.DrawerType;
import com.quaridex.container.SettingsItemKind;
import com.quaridex.container.SettingsMyViewFragment;
import com.quaridex.container.TypefaceHelper;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.StartupScreen;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.FontManager;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.MarketLinks;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.Toasts;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.drawer.ExtendedDrawerAdapter;
import com.evrivo.branding.drm.DrmMigrationChecker;
import com.evrivo.branding.favorites.FavoritesInitializer;
import com.evrivo.branding.favorites.FavoritesXmlHandler;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.CatalogId;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.SearchManager;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.PersistentStore;
import com.evrivo.core.persistent.PageState;
import com.evrivo.settings.Preferences;
import com.evrivo.translation.FontType;
import com.evrivo.translation.filter.TranslationFilter;
import com.evrivo.translation.markup.StyledText;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public final class OaldBranding extends BrandConfig {

    /**
     * Runs after the field initialisers, so fontSizeTokens already exists here; throws
     * IllegalStateException when the catalog does not have the shape the rest of the class
     * assumes.
     */
    protected OaldBranding() {
    	// Unscaled point sizes keyed by the placeholders that passThroughCss and buildHtmlTemplate
    	// replace; for example a scale of 1.5 turns H1 26 into 39 and NORMAL 16 into 24.
    	fontSizeTokens.put("%FONT_SIZE_H1_PT%", 26);
        fontSizeTokens.put("%FONT_SIZE_H2_PT%", 18);
        fontSizeTokens.put("%FONT_SIZE_H3_PT%", 16);
        fontSizeTokens.put("%FONT_SIZE_NORMAL_PT%", 16);
        fontSizeTokens.put("%FONT_SIZE_MENU_PT%", 14);
        
        final CatalogId catalog = CatalogId.from(Catalog.getInstance().getId());
        // The block scope lets only the single product leave it; a catalog with zero or several
        // products is rejected instead of picking one.
        final DictionaryInfo product;{
            final List<DictionaryInfo> products =  Catalog.getInstance().getProducts();
            if (products.size() != 1) {
                throw new IllegalStateException(catalog.toString() + " must contain only one product in catalog");
            }
            product = products.get(0);
        }
        // only the phrase sound bases may be stored outside the assets
        for (CatalogItem catalogItem : product.getItems()) {
            if ((DictionaryDownloadManager.getInstance().getBaseState(product, catalogItem) != AvailabilityStatus.ASSETS) && !Arrays.asList("549A", "549C").contains(catalogItem.getCode())) {
                throw new IllegalStateException(catalog.toString() + " '" + catalogItem.getCode() + "' base must be stored in assets ");
            }
        }
        // Sound database names are read from string resources per item code; getSoundDbName looks
        // them up by CatalogItem code.
        soundDbByKey.put("5499", ResourceUtils.getString("oald_sound_db_headwords_en_gb"));
        soundDbByKey.put("549B", ResourceUtils.getString("oald_sound_db_headwords_en_us"));
        soundDbByKey.put("549A", ResourceUtils.getString("oald_sound_db_phrases_en_gb"));
        soundDbByKey.put("549C", ResourceUtils.getString("oald_sound_db_phrases_en_us"));
		
		// Only the callable is stored, so isSearchOnly re-runs the purchase check on each call
		// rather than using a value fixed at construction.
		booleanChecks.put("12411", new FirstRunCheckCallable(this));
	}

    /**
     * Resolves the view id by resource name at runtime. Returns null when the name is unknown
     * (getIdentifier gives 0) or when the view found is not a TextView, so callers must test for
     * null.
     */
    private static TextView findTextViewById(View view, String id) {
        TextView push = null;
        final Context context = LaunchApplication.getInstance();
        int identifier = LaunchApplication.getAppResources().getIdentifier(id, "id", context.getPackageName());
        if (identifier > 0) {
            View viewById = view.findViewById(identifier);
            if (viewById instanceof TextView) {
                push = (TextView) viewById;
            }
        }
        return push;
    }
	
	/**
	 * Unscaled point sizes per CSS placeholder; read only through scaleFontSizes.
	 */
	private HashMap<String, Integer> fontSizeTokens = new HashMap<>();
	
	/**
	 * Favourites loader started by onCloseContext; hasDetailsPanel treats it as active while it is
	 * non-null and alive, and onResume clears it.
	 */
	private Thread updateThread;

	/**
	 * Filled once by the static initialiser; identityString reads soundKey from it, so only these
	 * four codes are valid keys there.
	 */
	public static final Map<String, DeviceInfo> languageByProductId = new HashMap<>();
	public static final Map<String, String> soundDbByKey = new HashMap<>();
	/**
	 * Named checks run by isSearchOnly; the constructor adds one entry, and a key with no entry
	 * yields false there.
	 */
	public static final Map<String, Callable<Boolean>> booleanChecks = new HashMap<>();

	static {
		languageByProductId.put("5499", DeviceInfo.English_British);
		languageByProductId.put("549B", DeviceInfo.English_American);
		languageByProductId.put("549A", DeviceInfo.English_British);
		languageByProductId.put("549C", DeviceInfo.English_American);
		
	}
    
    public final boolean hasLegacyFlags() {
      return true;
    }
    
    /**
     * Builds a fresh placeholder-to-text map and truncates each scaled size toward zero: with
     * scale 0.9, NORMAL 16 gives 14.4 and becomes "14", and H1 26 gives 23.4 and becomes "23".
     */
    private Map<String, String> scaleFontSizes(float scale) {
        HashMap<String, String> map = new HashMap<>();
        
        for(String key : fontSizeTokens.keySet()) {
        	map.put(key, String.valueOf((int) (fontSizeTokens.get(key) * scale)));
        }

        return map;
    }
    

    @Override
    public final float getTextScale() {
        return 26.0F;
    }
    
    @Override
    public final int getBodyScalePercent() {
        return 200;
    }
    
    @Override
    public final int getBaseFontSize() {
        return 21;
    }

    @Override
    public final int getIconSizeDp() {
    	
        return TabletUtils.isTablet() ? 17 : 16;
	}
    
    @Override
    public final float getBodyFontSize() {
        return 42.0F;
    }
    
    @Override
    public final int getFontSizeBase()
    {
    	return TabletUtils.isTablet() ? 83 : 78;
    }

    public final boolean hasSearchOnType() {
        return false;
    }

    @Override
    public final boolean hasWidget() {
        return true;
    }

    @Override
    public final int getHeaderScalePercent() {
        return 45;
    }
    
    @Override
    public final float getHeaderFontSize() {
        return 9.45F;
    }
    
    @Override
    public final String getBackgroundColor() {
    	return "#F0F0F2";
    }

    @Override
    protected final DefaultHandler createFavouritesHandler(BrandingInitHost historyHostDelegate, Dictionary dictionary) {
        return new FavoritesXmlHandler(historyHostDelegate, dictionary);
    }

    @Override
    public final BrandingInitHost createInitHost(Context ctx, Dictionary dictionary) {
        return new FavoritesInitializer(ctx, dictionary);
    }

    @Override
    public final void bindWordRow(WordItemHolder holder, WordItem aWordItem, Context aContext, DictionaryController dictionaryController, BindInfo arrayAdapter, CharSequence primaryLabel, CharSequence secondaryLabel) {
        holder.titleText.setTextColor(LaunchApplication.getAppResources().getColor(R.color.words_list_label_color));
        holder.listIndex = aWordItem.getListIndex();
        holder.dictionaryId = aWordItem.getDictionaryId();
        // Made visible up front so that the branch with no primary label is the only one that
        // hides it, together with extraText.
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.subtitleText.setText(secondaryLabel);
        holder.level = aWordItem.getLevel();
        updateDictionaryIcon(aWordItem, holder);
        // Adapter binding is skipped when the engine has no dictionary for the item's id, but the
        // labels below are still set.
        if (dictionaryController.getEngine().getDictionary(aWordItem.getDictionaryId()) != null) {
            holder.bind(arrayAdapter, aWordItem);
        }
        if (primaryLabel != null) {
            holder.titleText.setText(primaryLabel);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            if (secondaryLabel != null) {
                holder.titleText.setText(secondaryLabel);
            } else {
                holder.titleText.setText(aWordItem.getTitle());
            }
        }
    }

    @Override
    public final NavDrawer createDrawerHelper(MainNavDrawerActivity act, View root) {
        return new ExtendedDrawerAdapter(act, root);
    }

    @Override
    public final void onPersistentUpdate(ActionBarActivity activityBase, PageState persistent) {
        // Asks for confirmation first; PersistentTask, built with this branding and the page
        // state, is handed to the dialog as its handler.
        DialogUtils.showTitledYesNoDialog(activityBase, ResourceUtils.getString("history_clear_dialog_msg_header"), ResourceUtils.getString("history_clear_dialog_msg_all"), new PersistentTask(this, persistent));
    }

    @SuppressWarnings("MagicConstant")
    @Override
    public final boolean shouldShowProduct(DictionaryInfo dictionaryInfo, ActionBarActivity act) {
        boolean isShowProductDemo = true;
        if (DrmMigrationChecker.isAnyPurchased()) {
            isShowProductDemo = false;
        } else {
            ActionLauncher.restorePurchases(act, true, new ProductOpenTask(this, dictionaryInfo, act));
        }
        return isShowProductDemo;
    }

    @Override
    public final FontInfo getDefaultTypeface(int forWhat, boolean bold, boolean italic, boolean condensed) {
        // Only FontType.ALTERNATE uses the AUGEAN family path; every other request, with the same
        // bold, italic and condensed flags, uses SOURCE_SANS_PRO.
        return forWhat == FontType.ALTERNATE ? FontManager.getFont(FontFamily.AUGEAN.path, bold, italic, condensed) : FontManager.getFont(FontFamily.SOURCE_SANS_PRO.path, bold, italic, condensed);
    }

    @Override
    public final RestoreManager createAdapter(Context aContext, RestoreCallback2 restoreTarget) {
        return new DrmMigrationChecker(aContext.getApplicationContext(), restoreTarget);
    }

    @Override
    public final boolean isSearchOnly(String key) {
        boolean searchOnlyValue;
      try {
            searchOnlyValue = booleanChecks.get(key).call();
        } catch (Exception e) {
            searchOnlyValue = false;
        }
        return searchOnlyValue;
    }

    @Override
    public final LaunchMode getLaunchMode(DrawerType screen, Activity activity, boolean option, Class<?> target) {
        // Settings screens open as child activities; every other drawer screen keeps the
        // superclass launch mode.
        return DrawerType.SETTINGS == screen ? LaunchMode.AS_CHILD_ACTIVITY : super.getLaunchMode(screen, activity, option, target);
    }

    @Override
    public final boolean isUpgradeAvailable(DictionaryInfo dictionaryInfo) {
        final Discounts discount = Discounts.of(dictionaryInfo);
        final AvailabilityStatus availabilityStatus = DictionaryDownloadManager.getInstance().getBaseState(dictionaryInfo, dictionaryInfo.findDictionary(false));
        return LaunchApplication.isUpgradeSupported() && (discount != Discounts.UNKNOWN) && (availabilityStatus == AvailabilityStatus.ASSETS || availabilityStatus == AvailabilityStatus.DOWNLOADED);
    }

    public final void onStart() {
        // Flips the stored switch on every start: a missing key reads as 1 and is stored as 0, and
        // a stored 0 becomes 1. commit writes synchronously, so getSwitchButtonState sees the new
        // value at once.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance());
        final int state = preferences.getInt(switchButtonStateKey, switchButtonStateDefault);
        preferences.edit().putInt(switchButtonStateKey, state == switchButtonStateDefault ? switchButtonStateOff : switchButtonStateDefault).commit();
    }

    public final void onStop() {
        // Saves block states only while the switch is off (0); with the default 1 nothing is
        // written.
        final int switchButtonState = getSwitchButtonState();
        if (switchButtonState != switchButtonStateDefault) {
            // Fallback values for blocks without a visibility flag; the array must hold at least
            // 17 entries whenever some index lacks a flag.
            final int[] initialBlockStates = AppPreferences.getBlockStates();
            final SparseArray<Boolean> visibleBlocks = SettingsMyViewFragment.getBlockVisibility();
            JSONArray array = new JSONArray();
            // One entry per block index 0 to 16: true stores 1, false stores 0, and no flag keeps
            // the saved state. For example, flags {0:true, 2:false} give [1, s1, 0, s3, ...],
            // where sN is the saved value at N.
            for (int j = 0; j < 17; j++) {
                final Boolean flag = visibleBlocks.get(j);
                if (flag != null) {
                    if (flag) {
                        array.put(switchBlockExpandedFlag);
                    } else {
                        array.put(switchBlockCollapsedFlag);
                    }
                } else {
                    array.put(initialBlockStates[j]);
                }
            }

            AppPreferences.saveBlockStates(array.toString());
        }
    }
    
    @Override
    protected final SwitchBlock buildBlockState(JSONObject jsonObject, int parserExpanded, int parserCollapsed) {
        boolean isEmptyData = true;
        // optJSONArray returns null for a missing key; a missing array counts as empty.
        final JSONArray[] array = {jsonObject.optJSONArray("blocks"), jsonObject.optJSONArray("controls")};
        // Either array being non-empty is enough to count as data; controls is used only for this
        // test and is never matched against thematics.
        for (JSONArray nextArray : array) {
            if (nextArray != null && nextArray.length() > 0) {
                isEmptyData = false;
                break;
            }
        }
        final List<Integer> selectedThematics = SettingsMyViewFragment.getSelectedThematics();
        // With nothing selected no block can match, so the toggle is hidden whatever the JSON
        // holds.
        if (selectedThematics.isEmpty()) {
            isEmptyData = true;
        }
        boolean isData = false;
        // The loop does not run when isEmptyData is set. For example, blocks [{"thematic":3}] with
        // selected thematics [1, 3] sets isData, while [{"thematic":5}] does not; one matching
        // entry is enough.
        for (int j = 0; !isEmptyData && array[0] != null && j < array[0].length(); j++) {
            isData |= selectedThematics.contains(array[0].optJSONObject(j).optInt("thematic"));
        }
        return isEmptyData || !isData ? new SwitchBlock(false, 0, 0, null, null): getSwitchButtonState() == switchButtonStateDefault ? new SwitchBlock(true, R.drawable.icn_hideblock_collapse, R.id.switchblock_collapse, newFilledArray(parserExpanded), getBlockVisibility()) : new SwitchBlock(true, R.drawable.icn_hideblock_expand, R.id.switchblock_expand, newFilledArray(parserCollapsed), getBlockVisibility());
    }

    @SuppressWarnings("MagicConstant")
    @Override
    public final String passThroughCss(String filter) {
        String result = filter;
        
        Map<String, String> fontSizes = scaleFontSizes(ActionLauncher.getFontScale());
        for(String key : fontSizes.keySet()) {
        	result = result.replaceAll(key, fontSizes.get(key));
        }
        
        return result;
    }

    @Override
    public final boolean isDigitsOnly(int word_index) {
        // Only index 103 answers true.
        return word_index == 103;
    }

    public final boolean isTranslationAllowed(StyledText resolvedText, WordItem item, DictionaryController controller) {
        // isEmpty is checked first, so a null style name never reaches equals.
        return !TextUtils.isEmpty(resolvedText.styleName) && resolvedText.styleName.equals("practical_pronunciation");
    }

    public final boolean isLocked(WordItem item) {
        // A null or empty restriction list means the item is not locked.
        return (item.getRestrictions() != null) && !item.getRestrictions().isEmpty();
    }

    @Override
    public final Pair<NavigationAction, String> getProductPromo() {
        Pair<NavigationAction, String> pair = null;
        if (LaunchApplication.isFreeVersion()) {
            final SharedPreferences prefs = LaunchApplication.getInstance().getSharedPreferences("oald9_specs", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("CONGRATULATION_DIALOG_SHOWED", false)) {
                if (DrmMigrationChecker.isAnyPurchased()) {
                    prefs.edit().putBoolean("CONGRATULATION_DIALOG_SHOWED", true).commit();
                    pair = new Pair<>(NavigationAction.SHOW_DIALOG, ResourceUtils.getString("congratulation_oald9_discount"));
                }
            }
        }
        return pair;
    }

    @Override
    public final boolean hasSoundSupport() {
        // Follows the runtime RECORD_AUDIO grant, so the result can change while the app runs.
        return ContextCompat.checkSelfPermission(LaunchApplication.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasBeta() {
        return true;
    }


    /**
     * Preference key shared by onStart, onStop and getSwitchButtonState; 1 is the default value
     * and 0 the off value.
     */
    private static String switchButtonStateKey = "KEY_SWITCH_BUTTON_STATE";

    private static int switchButtonStateDefault = 1;

    private static int switchButtonStateOff = 0;

    /**
     * Per-block values stored by onStop and passed by parseSwitchBlocks to buildBlockState: 1
     * means expanded, 0 collapsed.
     */
    private static int switchBlockExpandedFlag = 1;

    private static int switchBlockCollapsedFlag = 0;

    /**
     * Gives 1 when the key has never been written.
     */
    private static int getSwitchButtonState() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance());
        return preferences.getInt(switchButtonStateKey, switchButtonStateDefault);
    }

    @Override
    public final void onResume() {
        // Interrupts a loader that is still running and drops the reference; a finished or absent
        // loader is left untouched.
        if (hasDetailsPanel()) {
            updateThread.interrupt();
            updateThread = null;
        }
    }

    @Override
    public final boolean hasDetailsPanel() {
        // True only while the favourites loader thread exists and has not finished.
        return updateThread != null && updateThread.isAlive();
    }

    @Override
    public final float getScaledSize(boolean swipe, int size) {
        // Converts a percentage to a factor: size 150 gives 1.5 and 100 gives 1.0; swipe is
        // ignored.
        return size / 100.0f;
    }

    @Override
    public final int findWordIndex(Dictionary dic, String word_itemName) {
        final int oaldLookupIndex;
        // In a headword list it tries findHeadword first and falls back to the general find when
        // that returns a negative index; in any other list it calls find directly. Whatever find
        // returns, negative or not, is passed back unchanged.
        if (!dic.isHeadwordList(dic.getCurrentListIndex())) {
            oaldLookupIndex = dic.find(word_itemName, false);
        } else {
            final int lookupIndex = dic.findHeadword(word_itemName);
            if (lookupIndex < 0) {
                oaldLookupIndex = dic.find(word_itemName, false);
            } else {
                oaldLookupIndex = lookupIndex;
            }
        }
        return oaldLookupIndex;
    }

    @Override
    public final void highlight(SpannableString spannable, int lookupStart, int lookupFinish) {
        // Keeps the superclass highlighting and adds bold over the same range; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the bold.
        super.highlight(spannable, lookupStart, lookupFinish);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), lookupStart, lookupFinish,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final boolean hasSearchPreview() {
        return true;
    }

    @Override
    public final int getPrimaryColor(Resources resources) {
        return resources.getColor(R.color.words_list_misc_color);
    }

    public final String getDefaultColor(boolean swipe) {
        return "#808287";
    }

    public final boolean isDemoBuildFalse() {
        return false;
    }

    @Override
    public final Spannable getBuyButtonText(Context context, PriceDiscount priceDiscount) {
        final Spannable buyText;
        // Checked in order: no price at all shows the no-price text, a positive discount percent
        // shows the formatted discount, otherwise the plain original price.
        if (priceDiscount.original == Price.EMPTY) {
            buyText = new SpannableString(ResourceUtils.getString("demo_head_buy_no_price"));
        } else if (priceDiscount.percent > 0) {
            buyText = new SpannableString(SizeFormatter.format(priceDiscount));
        } else {
            buyText = new SpannableString(priceDiscount.original.display);
        }
        return buyText;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void applyDemoBuyText(View view) {
        final Context context = view.getContext();
        Typeface typeface = FontManager.getTypeface(view.getContext());
        // Both notice views are looked up by resource name and each is skipped when absent from
        // the layout.
        TextView firstNoticeView = findTextViewById(view, "message3");
        if (firstNoticeView != null) {
            firstNoticeView.setText(context.getString(R.string.demo_entry_buy_info_part3, ActionLauncher.getProductTitle(context)));

            TypefaceHelper.applyTypeface(firstNoticeView, typeface);
        }

        TextView secondNoticeView = findTextViewById(view, "message4");
        if (secondNoticeView != null) {
            // The transparent highlight hides the tap highlight, and LinkMovementMethod lets the
            // span set below receive taps.
            secondNoticeView.setHighlightColor(Color.TRANSPARENT);
            secondNoticeView.setMovementMethod(LinkMovementMethod.getInstance());
            String noticeText = ResourceUtils.getString("demo_entry_buy_info_part4");
            String linkText = ResourceUtils.getString("demo_entry_part4_oald_upto_9_link");
            // The placeholder is replaced before the link is located, so the span covers the first
            // occurrence of the link text in the final string; indexOf would give -1 if the link
            // text were absent.
            noticeText = noticeText.replace("%oald_8_upto_9%", linkText);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(noticeText);
            int linkStart = noticeText.indexOf(linkText);
            int linkEnd = linkStart + linkText.length();
            spanBuilder.setSpan(new LinkClickSpan(), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            secondNoticeView.setText(spanBuilder);
            TypefaceHelper.applyTypeface(secondNoticeView, typeface);
        }
    }

    public final boolean hasSearchHistoryEnabled() {
        return false;
    }

    @Override
    public final String getLanguageCode(DeviceInfo language, String base) {
        // Joins base and the language code with a colon, so base "x" yields "x:" followed by the
        // code.
        return base + ":" + language.getCode();
    }

    public final String getSoundDbName(CatalogItem item) {
        // Returns null for any item code other than the four registered in the constructor.
        return soundDbByKey.get(item.getCode());
    }

    public final void onCreateExtra(Context ctx) {
        final String tutorial = ResourceUtils.getString("toast_info_favorites");
        Toasts.show(ctx, tutorial);
    }

    @Override
    protected final boolean[] getBlockVisibility() {
        // One slot per block index 0 to 16; an index with no flag stays false.
        final boolean[] viewMapping = new boolean[17];
        final SparseArray<Boolean> themes = SettingsMyViewFragment.getBlockVisibility();
        for (int j = 0; j < 17; j++) {
            final Boolean flag = themes.get(j);
            if (flag != null) {
                viewMapping[j] = flag;
            }
        }
        return viewMapping;
    }

    @Override
    public final List<CatalogItem> filterProductList(List<CatalogItem> productList) {
        final List<String> priority = Arrays.asList("5499", "549B", "549A",
                "549C");
        // Sorts the caller's list in place by the fixed code priority and returns that same list
        // object.
        Collections.sort(productList, new ListOrderComparator(this, priority));
        return productList;
    }

    @Override
    public final void onCloseContext(Context ctx) {
        // Starts the background favourites load only when there are no collapsible blocks and no
        // loader is alive, so no second loader starts while one runs. The store is initialised on
        // the calling thread before the loader starts.
        if (!hasCollapsibleBlocks()) {
            if (!hasDetailsPanel()) {
                final Dictionary aDic = getDefaultDictionary();
                final BrandingInitHost delegate = BrandSpecs.getInstance().createInitHost(ctx, aDic);
                delegate.initStore();
                updateThread = new FavouritesLoader(this, delegate);
                updateThread.start();
            }
        }
    }

    @Override
    public final String identityString(String fk, String dicKey) {
        // fk is ignored; dicKey must be one of the four codes in languageByProductId, since an
        // unknown key gives null and reading soundKey then throws.
        return languageByProductId.get(dicKey).soundKey;
    }

    @Override
    public final Dictionary getDefaultDictionary() {
        final DictionaryInfo dictionaryInfo;
        if (getActiveProduct() == null) {
            throw new IllegalStateException("Cant init dictionary for favourites import if ProductForEveryAutoStart unavailable ");
        }
        dictionaryInfo = LaunchApplication.getMainProduct();
        final LaunchApplication context = LaunchApplication.getInstance();
        final JNIEngine jniEngine = new JNIEngine();
        // A false result and any exception both end as an IllegalStateException that names the
        // base and keeps the inner exception as its cause.
        try {
            if (!DictionaryLoader.openBase(context, LaunchApplication.getMainProduct(), true, null, jniEngine)) {
                throw new IllegalStateException();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cant open word base : " + LaunchApplication.getBaseName(), e);
        }
        SearchManager sm = null;
        if (DictionaryLoader.canOpen(dictionaryInfo)) {
            sm = new SearchManager(context, dictionaryInfo);
            sm.disable();
        }
        return new Dictionary(context, jniEngine, sm == null ? null : sm.getPrimaryChannel(), null, "oald9 " + "fav");
    }

    public final String getImageStyle() {
        return " style='vertical-align: text-bottom;' ";
    }

    @Override
    public final boolean hasCatalogs() {
        return false;
    }

    @Override
    public final List<SwitchBlock> parseSwitchBlocks(JSONObject json) {
        // Always returns a one-element list built with 1 as the expanded value and 0 as the
        // collapsed value.
        final SwitchBlock state = buildBlockState(json, switchBlockExpandedFlag, switchBlockCollapsedFlag);
        final List<SwitchBlock> blockList = new ArrayList<>(1);
        blockList.add(state);
        return blockList;
    }

    public final TranslationFilter getTranslationFormatter() {
        return new SpeakerFilter(this);
    }

    @Override
    public final WordItem findMatchingItem(DictionarySet aDicSet, WordItem wordItem, int parentArr, DictionaryController controller) {
        return BrandSpecs.getInstance().resolveFolderItem(wordItem);
    }

    @Override
    public final boolean hasBackNavigation() {
        return false;
    }

    @Override
    public final void showMoreApps(Activity act) {
        MarketLinks.openPublisherPage("Oxford+University+Press+ELT.", act);
    }

    @Override
    public final String buildHtmlTemplate(String template, int aTemplateSize) {
        final Resources resources = LaunchApplication.getAppResources();

        // The page's script calls onresize on the JavaScript object named by template, passing the
        // content height, on load and on each resize.
        sampleHtml =
                ("<html>"
                        + "<head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>"
                        + "<style>html{-webkit-text-size-adjust:none;} "
                        + "body,div,p{margin:0;padding:0;offset:0;outline:0;}"
                        + "@font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');"
                        + "\tfont-weight: normal;"
                        + "\tfont-style: normal;"
                        + "\tfont-variant: normal;"
                        + "}\n"
                        + "\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');"
                        + "\tfont-weight: normal;"
                        + "\tfont-style: italic;"
                        + "\tfont-variant: normal;"
                        + "}\n"
                        + "\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');"
                        + "\tfont-weight: bold;"
                        + "\tfont-style: normal;"
                        + "\tfont-variant: normal;"
                        + "}\n"
                        + "\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');"
                        + "\tfont-weight: bold;"
                        + "\tfont-style: italic;"
                        + "\tfont-variant: normal;"
                        + "}"
                        + "body {font-size: 8pt;font-family: 'Source Sans Pro',Droid, sanserif, sans;}"
                        + "</style>"
                        + "<script>"
                        + "window.onresize = function(e) {"
                        + " " + template + ".onresize(document.getElementById('c').scrollHeight); "
                        + "};window.onload = window.onresize;"
                        + "</script></head>"
                        + "<body><div id='c'>" + "<p style='font-size:%FONT_SIZE_NORMAL_PT%pt;color:"
                        + resources.getString(R.string.colorP) + ";'>"
                        + resources.getString(R.string.settings_example_text)
                        + "</p>" + "</div>" + "</body></html>");
        
        // Scale comes from the BrandSpecs instance's getScaledSize, which in this class is
        // aTemplateSize / 100, so 150 turns NORMAL 16 into 24pt; only the NORMAL placeholder
        // occurs in the page.
        Map<String, String> fontSizes = scaleFontSizes(BrandSpecs.getInstance().getScaledSize(false, aTemplateSize));
        for(String key : fontSizes.keySet()) {
        	sampleHtml = sampleHtml.replaceAll(key, fontSizes.get(key));
        }
        
        return sampleHtml;
    }

    public final String getStubImage() {
    	return "file:///android_asset/img/img-ext-stub.png";
    }

    public final boolean hasTranslation() {
        return false;
    }

    public final boolean hasBookmarks() {
        return !LaunchApplication.isFreeVersion();
    }

    public final String getExtraHeader() {
        final StringBuilder stringBuilder = new StringBuilder();
        final Resources resources = LaunchApplication.getAppResources();
        stringBuilder.append("border: 1px solid ")
                .append(String.format("#%06X",
                        resources.getColor(R.color.action_bar_background) & 0xFFFFFF))
                .append(";");

        return stringBuilder.toString();
    }

    @Override
    public final int getDefaultPosition() {
        return 2;
    }

    public final boolean hasActiveProduct() {
        return true;
    }

    public final boolean hasCustomFormat() {
        // Returns true only while the flag is unset and stores false at once, so each later call
        // returns false.
        boolean isFirstShow = Preferences.getBoolean(KEY_FIRST_DLG_MYVIEW_SHOW, true);
        if (isFirstShow) {
            Preferences.get().edit().putBoolean(KEY_FIRST_DLG_MYVIEW_SHOW, false).commit();
        }
        return isFirstShow;
    }

    private static String KEY_FIRST_DLG_MYVIEW_SHOW = "KEY_FIRST_DLG_MYVIEW_SHOW";

    public final EnumSet<SettingsItemKind> getFlashcardOptions() {
        // These three options are always present; the two analytics entries are added only when
        // the startup adjustments include SHOW_SETTINGS.
        final EnumSet<SettingsItemKind> fcOptions = EnumSet.of(SettingsItemKind.HIGHLIGHT, SettingsItemKind.MY_VIEW, SettingsItemKind.EXAMPLES_SPEAKERS);

        if(ProductOption.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_SETTINGS)) {
        	fcOptions.add(SettingsItemKind.GA_ADJUSTMENT);
        	fcOptions.add(SettingsItemKind.PRIVACY_POLICY_AFTER_GA_ADJUSTMENT);
        }
        
        return fcOptions;
    }

    public final boolean isHidden(WordItem item) {
        return item == null || item.hidden;
    }

    public final boolean isDemoBuild() {
        return true;
    }

    public final Map<String, Integer> getInlineIcons(Context context) {
        // TreeMap keeps the placeholder keys in sorted order.
        final Map<String, Integer> icons = new TreeMap<>();
        icons.put("[SIMPLE_SEARCH]", R.drawable.icn_search_headword);
        icons.put("[FULLTEXT_SEARCH]", R.drawable.icn_search_fts);
        icons.put("[HISTORY_ICON]", R.drawable.icn_history_dark);
        icons.put("[MYVIEW_ICON]", R.drawable.icn_tb_hideblock_collapse);
        icons.put("[MYVIEW_ICON_CRESCENT]", R.drawable.icn_tb_hideblock_expand);
        return icons;
    }

    public static void showUpgradeSteps(Context ctx) {
        // The resource name is assembled as drawer_oald8_upgrade_steps.
        DialogUtils.showMessageDialog(ctx, ResourceUtils.getString("drawer_" + "oald8" + "_upgrade_steps"));
    }

}
