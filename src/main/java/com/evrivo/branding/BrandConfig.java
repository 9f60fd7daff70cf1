/*
 * Configures one branded dictionary app by answering the feature, layout, font and colour queries
 * of BrandSpecs, mostly with fixed values. Construction checks that the catalog holds exactly one
 * product whose base is stored in assets. Font-size placeholders kept in fontSizes are scaled and
 * substituted into the settings preview HTML and into CSS handed to passThroughCss. Word-list rows
 * are coloured by the full-text search subtype of their list, and highlight skipping compares the
 * query and its type 0 word forms with the row's word. On context close, favourites are imported
 * from a bundled XML asset while the ALREADY_INITIALIZED preference is false.
 */
package com.evrivo.branding;

import com.evrivo.core.BindInfo;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.CatalogMode;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.DictionaryEntry;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.Price;
import com.quaridex.container.PriceDiscount;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.FontManager;
import com.quaridex.container.util.LocalizedStrings;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.ArticleActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.drawer.BaseDrawerAdapter;
import com.evrivo.branding.favorites.FavoritesXmlHandler;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.TextHighlighter;
import com.evrivo.core.persistent.KeyUtils;
import com.evrivo.branding.favorites.FavoritesInitializer;
import com.evrivo.input.InputMode;
import com.evrivo.wrappers.engine.FullTextSearchType;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class BrandConfig extends BrandSpecs {

    /**
     * Maps each placeholder token to a point size. The tokens hold only letters, underscores and
     * percent signs, which matters because callers substitute them with String.replaceAll, a regex
     * match; a new key with regex metacharacters would match differently.
     */
    private HashMap<String, Integer> fontSizes = new HashMap<String, Integer>();
    /**
     * Fails fast with IllegalStateException unless the catalog lists exactly one product and that
     * product's base is reported as stored in assets; fontSizes is already filled by its field
     * initializer before these checks run.
     */
    protected BrandConfig() {
        fontSizes.put("%FONT_SIZE_H1_PT%", 15);
        fontSizes.put("%FONT_SIZE_H2_PT%", 13);
        fontSizes.put("%FONT_SIZE_H3_PT%", 11);
        fontSizes.put("%FONT_SIZE_NORMAL_PT%", 9);
        com.evrivo.core.Brand brandCode = com.evrivo.core.Brand.fromName(Catalog
                .getInstance().getBrand());
        List<DictionaryInfo> aDict = Catalog.getInstance().getProducts();
        // An empty catalog also fails here, so get(0) below always has an element.
        if (aDict.size() != 1) {
            throw new IllegalStateException(brandCode.toString()
                    + " must contain only one product in catalog");
        }

        // check dictionary base
        DictionaryInfo d = aDict.get(0);
        // findDictionary(true) picks the catalog item whose base state is checked; any other
        // state, DOWNLOADED included, rejects the configuration.
        AvailabilityStatus availabilityStatus = DictionaryDownloadManager.getInstance().getBaseState(d, d.findDictionary(true));
        if (availabilityStatus != AvailabilityStatus.ASSETS) {
            throw new IllegalStateException(brandCode.toString()
                    + " demo base must be stored in assets ");
        }
    }

    /**
     * Multiplies each point size by scale and truncates to an int string. For example, scale 1.5
     * gives H1 15*1.5=22.5 -> "22" and normal 9*1.5=13.5 -> "13". A new map is built on every
     * call, so fontSizes itself stays unchanged.
     */
    private Map<String, String> scaleFontSizes(float scale) {
        final HashMap<String, String> res = new HashMap<String, String>();
        for (String key : fontSizes.keySet()) {
            res.put(key, String.valueOf((int) (fontSizes.get(key).intValue() * scale)));
        }
        return res;
    }

    public final boolean hasAutoPlay() {
        return true;
    }

    @Override
    public final boolean hasTransliteration() {
        return true;
    }


    public String getExtraStyle() {
        return "var hideblockHardcodedReplace = [ {from:\"\\u25B6\", to:\"\\u25BC\"} , {from:\"MORE\", to:\"HIDE\"} ];";
    }

    /**
     * Returns the same two from-to swaps as getExtraStyle, keyed by the original text; keep both
     * in step when changing either.
     */
    @Override
    public Map<String, String> getCustomFonts() {
        HashMap<String, String> res = new HashMap<String, String>();
        res.put("MORE", "HIDE");
        res.put("\u25B6", "\u25BC");
        return res;
    }

    @Override
    public final boolean hasBreadcrumbs() {
        return true;
    }

    @Override
    public String getBackgroundColor() {
        return "#fbeade";
    }

    @Override
    public final boolean showsAdditionalInfo() {
        return false;
    }

    @Override
    public final boolean hasFavorites() {
        return false;
    }

    @Override
    public final boolean hasHistory() {
        return true;
    }

    @Override
    public final int getExtraMenuCount() {
        return CatalogMode.MODE_SELECTION;
    }

    public final boolean isNotLicensed() {
        return false;
    }


    /**
     * Converts a percentage into a factor: value 150 gives 1.5f, 100 gives 1.0f; header is
     * ignored.
     */
    @Override
    public float getScaledSize(boolean header, int value) {
        return value / 100.0f;
    }

    /**
     * Opens the software info page in ArticleActivity, with parentId as the idx extra; both enum
     * extras travel as their toString names, so they are plain strings.
     */
    @Override
    public final Intent getAboutIntent(Context context, int parentId) {
        final Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("list_type", eWordListType.ADDITIONAL_INFO.toString());
        intent.putExtra("idx", parentId);
        intent.putExtra("drawer_type", DrawerType.INFO_SOFTWARE.toString());

        return intent;
    }

    /**
     * Compares by reference with Price.EMPTY; any other price goes through the demo_head_buy
     * format with its display text as the single argument.
     */
    public Spannable getBuyButtonText(Context context, PriceDiscount product) {
        return product.original == Price.EMPTY ?
                new SpannableString(LocalizedStrings.get("demo_head_buy_no_price"))
                : new SpannableString(LocalizedStrings.format("demo_head_buy", new Object[]{product.original.display}));
    }

    @Override
    public NavDrawer createDrawerHelper(MainNavDrawerActivity main, View drawer) {
        return new BaseDrawerAdapter(main, drawer);
    }

    @Override
    public FontInfo getDefaultTypeface(int pos, boolean bold, boolean italic, boolean extra) {
        return FontManager.getFont(FontFamily.SOURCE_SANS_PRO.familyName, bold, italic, extra);
    }

    /**
     * A null type replaces the current activity; the four info pages, history and favourites open
     * as child activities, and every other drawer type replaces the current one.
     */
    @Override
    public LaunchMode getLaunchMode(DrawerType type, Activity activity, boolean isLandPortrait, Class<?> clazz) {
        if(type == null) {
            return LaunchMode.REPLACE_CURRENT_ACTIVITY;
        }

        switch (type) {
            case INFO_ACKNOWLEDGEMENTS:
            case INFO_SOFTWARE:
            case INFO_HELP:
            case INFO_NEWS:
            case HISTORY:
            case FAVORITES:
                return LaunchMode.AS_CHILD_ACTIVITY;
            default:
                return LaunchMode.REPLACE_CURRENT_ACTIVITY;
        }
    }

    @Override
    public final String getSubtitle(Dictionary dictionary, ActionBarActivity context) {
        return context.getString(R.string.mapp_name_full);
    }

    @Override
    public final String getHeaderSubtitle(Dictionary dict, ActionBarActivity context, WordItem item) {
        return null;
    }

    @Override
    public String getWordText(WordItem item) {
        return KeyUtils.join(new String[]{item.getWord(), item.getSecondaryWord()});
    }


    @Override
    public String buildHtmlTemplate(String jsHolderName, int color) {

        final Resources res = LaunchApplication.getAppResources();
        // The template is stored in the inherited sampleHtml field as well as returned. Only
        // %FONT_SIZE_NORMAL_PT% occurs in this markup, so the other three placeholders find
        // nothing to replace.
        sampleHtml =
                "<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>"
                        + "<style>html{-webkit-text-size-adjust:none;} body,div,p{margin:0;padding:0;offset:0;outline:0;}@font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');"
                        + "\tfont-weight: normal;"
                        + "\tfont-style: normal;"
                        + "\tfont-variant: normal;}"
                        + "\n\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');"
                        + "\tfont-weight: normal;"
                        + "\tfont-style: italic;"
                        + "\tfont-variant: normal;}"
                        + "\n\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');"
                        + "\tfont-weight: bold;"
                        + "\tfont-style: normal;"
                        + "\tfont-variant: normal;}"
                        + "\n\t  @font-face {"
                        + "\tfont-family: 'Source Sans Pro';"
                        + "\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');"
                        + "\tfont-weight: bold;"
                        + "\tfont-style: italic;"
                        + "\tfont-variant: normal;}"
                        +"body {font-size: 8pt;font-family: 'Source Sans Pro',Droid, sanserif, sans;}"
                        + "</style>"
                        + "<script>"
                        + "window.onresize = function(e) { "
                        + jsHolderName
                        + ".onresize(document.getElementById('c').scrollHeight); };"
                        + "window.onload = window.onresize;"
                        + "</script></head><body>"
                        + "<div id='c'><p style='font-size:%FONT_SIZE_NORMAL_PT%pt;color:"
                        + res.getString(R.string.colorP) + ";'>" + res.getString(R.string.settings_example_text)
                        + "</p></div></body></html>";



        // The scale comes from the current BrandSpecs instance, with color passed as its value
        // argument; under this class's getScaledSize a value of 120 would give 1.2, turning the
        // 9pt body into 10pt.
        final Map<String, String> fontsMap = scaleFontSizes(BrandSpecs.getInstance().getScaledSize(false, color));
        for (String key : fontsMap.keySet()) {
            sampleHtml = sampleHtml.replaceAll(key, fontsMap.get(key));
        }

        return sampleHtml;
    }

    /**
     * Only enUS and enUK get brand icons; other codes, null included, fall back to the superclass
     * URL. The _small variant is chosen when the pixel size is 20 or less: size 10 at density 2.0
     * gives 20 and yields sound_red_small.png for enUS, while density 3.0 gives 30 and yields
     * sound_red.png.
     */
    @Override
    public String getSoundIconUrl(String pronuntiation, int size, Context context) {
        String name = null;

        if (TextUtils.equals(pronuntiation, "enUS")) {
            name = "file:///android_asset/sound/sound_red";
        } else if (TextUtils.equals(pronuntiation, "enUK")) {
            name = "file:///android_asset/sound/sound_blue";
        }

        if (name != null) {
            if (size * context.getResources().getDisplayMetrics().density <= 20f) {
                name += "_small";
            }
            name += ".png";
        } else {
            name = super.getSoundIconUrl(pronuntiation, size, context);
        }


        return name;
    }

    @Override
    public String getTextColor(boolean night) {
        return "#a5a5a5";
    }

    /**
     * Returns null when FontManager finds no matching Source Sans Pro face.
     */
    @Override
    public final String getFontFamily(boolean bold, boolean italic) {
        final FontInfo font = FontManager.getFont(FontFamily.SOURCE_SANS_PRO.familyName, bold, italic, false);

        return font != null ? font.name : null;
    }

    /**
     * Offers headword and full-text search only; the capacity of 5 is just the initial size and
     * does not cap the list.
     */
    @Override
    public List<InputMode> getSearchModes(WordsActivity welcomeActivity) {
        ArrayList list = new ArrayList(5);
        list.add(InputMode.HEADWORD);
        list.add(InputMode.FULLTEXT);
        return list;
    }

    @Override
    public final List<DictionaryEntry> getFlashcardItems(com.evrivo.core.DictionaryController dictionaryController) {
        return new LinkedList<>();
    }


    protected DefaultHandler createFavouritesHandler(BrandingInitHost loader, Dictionary dictionary) {
        return new FavoritesXmlHandler(loader, dictionary);
    }

    @Override
    public final void onItemAction(Activity parent, WordItem item, String prefix) {
        ActionLauncher.launch(parent, item, prefix);
    }

    @Override
    public final void onContextReady(Context context) {
        FontManager.replaceTypeface(context, "SERIF", "SourceSansPro.ttf");
    }

    /**
     * The superclass builds the menu first, so it must already contain the history and favorites
     * items; flag 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping both as action buttons.
     */
    public void buildWordsMenu(WordsActivity activity, Menu menu, com.evrivo.core.DictionaryController controller, DictionarySession settings) {
        super.buildWordsMenu(activity, menu, controller, settings);
            menu.findItem(R.id.history).setShowAsActionFlags(2);
            menu.findItem(R.id.favorites).setShowAsActionFlags(2);
    }

    /**
     * Colours the title by the subtype of the list the item came from, copies identity fields onto
     * the holder, then picks the title text: the given text, highlighted for example hits, or,
     * when text is null, the dictionary name or else the word, with the label and extra lines
     * hidden.
     */
    @Override
    public void bindWordRow(com.evrivo.core.adapter.WordItemHolder holder, WordItem item, Context context, com.evrivo.core.DictionaryController controller, BindInfo settings, CharSequence text, CharSequence dictionaryName) {
        final FullTextSearchType type = controller.getCurrentDictionary().getListManager().getList(item.getListIndex()).getSubType();
        final TextView itemTextView = holder.titleText;
        int color = R.color.words_list_accent_color;
        // The main word list has no subtype and keeps the accent.
        if (type != null)
        switch (type) {
            // Phrase and idiom hits share the label colour and examples use the misc colour; any
            // other subtype keeps the accent.
            case FullTextSearchPhrase:
            case FullTextSearchIdiom:
                color = R.color.words_list_label_color;
                break;
            case FullTextSearchExample:
                color = R.color.words_list_misc_color;
                break;
        }

        itemTextView.setTextColor(LaunchApplication.getAppResources().getColor(color));
        holder.wordIndex = item.getWordIndex();
        holder.dictionaryId = item.getDictionaryId();
        // Made visible on every bind because the null-text branch below hides it, and a reused
        // holder would otherwise keep it hidden.
        holder.listLabel.setVisibility(View.VISIBLE);
        holder.listLabel.setText(dictionaryName);
        holder.label = item.getLabel();

        updateDictionaryIcon(item, holder);

        // bind runs only when the engine returns a dictionary for the item's id; otherwise the row
        // keeps just the fields set above.
        if (controller.getEngine().getDictionary(item.getDictionaryId()) != null) {
            holder.bind(settings, item);
        }

        if (text != null) {
            CharSequence test = text;

            // Only example hits are highlighted; other subtypes show the text unchanged.
            if (FullTextSearchType.FullTextSearchExample == type) {
                test = TextHighlighter.highlight(text, context, true, false);
            }

            holder.titleText.setText(test);
        } else {
            holder.listLabel.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);

            if (dictionaryName != null) {
                holder.titleText.setText(dictionaryName);
            } else {
                holder.titleText.setText(item.getWord());
            }
        }
    }

    /**
     * Only plain entries, with no parent entry and no cross reference, can skip highlighting. They
     * skip it when the dictionary ranks predict equal to the word, or when any type 0 form of
     * predict equals it.
     */
    @Override
    public final boolean skipsHighlight(Dictionary dictionary, String predict, WordItem item) {
        if (TextUtils.isEmpty(item.getParentEntry()) && TextUtils.isEmpty(item.getCrossReference()) ) {
            if (dictionary.compareWords(predict, item.getWord()) == 0) {
                return true;
            }

            // getWordForms returns a flat array of word, type pairs, and only type 0 forms are
            // kept. For data {"runs", (short)0, "ran", (short)1} only "runs" is compared; a
            // trailing unpaired element is dropped by length / 2, and pairs whose elements are not
            // a String and a Short are skipped.
            final Object[] data = dictionary.getWordForms(predict);
            // Stays the immutable empty list when getWordForms returns null, so the comparison
            // loop just runs zero times; additions only ever go to the new ArrayList.
            List<String> wordsList = Collections.emptyList();
            if (data != null) {
                wordsList = new ArrayList<String>(data.length);
                for (int i = 0; i < data.length / 2; i++) {
                    final Object word = data[i * 2];
                    final Object type = data[i * 2 + 1];

                    if (word instanceof String && type instanceof Short) {
                        final String wordSt = (String)word;
                        final short typeSh = (Short) type;
                        if (typeSh == 0) {
                            wordsList.add(wordSt);
                        }
                    }
                }
            }

            for (String word : wordsList) {
                if (dictionary.compareWords(word, item.getWord()) == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final boolean isItemSupported(WordItem item, com.evrivo.core.DictionaryController dictionaryController) {
        return false;
    }

    public final boolean isMenuVisible() {
        return false;
    }

    @Override
    public final boolean hasSharing() {
        return true;
    }

    public final boolean hasPrint() {
        return true;
    }

    public final boolean hasSplitView() {
        return false;
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    public final boolean hasCustomTheme() {
        return true;
    }

    @Override
    public final boolean hasDarkTheme() {
        return true;
    }

    @Override
    public final boolean hasLargeFonts() {
        return true;
    }

    @Override
    public final boolean hasAnimations() {
        return false;
    }

    @Override
    public int getBaseFontSize() {
        // Rounds 8 * fontScale / 12 * 16: scale 1.0 gives 10.67 -> 11, scale 1.5 gives 16.
        return Math.round(8f * ActionLauncher.getFontScale() / 12f * 16f);
    }

    @Override
    public int getFontSizeBase() {
        return TabletUtils.isTablet() ? 188 : 173;
    }

    @Override
    public int getHeaderScalePercent() {
        return 120;
    }

    @Override
    public int getBodyScalePercent() {
        return 256;
    }

    @Override
    public int getIconSizeDp() {
        return TabletUtils.isTablet() ? 21 : 20;
    }

    @Override
    public float getHeaderFontSize() {
        return 12;
    }


    @Override
    public float getBodyFontSize() {
        return 30;
    }

    /**
     * Whichever dictionary the application's controller has current at call time, so successive
     * calls can return different dictionaries.
     */
    @Override
    public Dictionary getDefaultDictionary() {
        return LaunchApplication.getInstance().getDictionaryController().getCurrentDictionary();
    }

    /**
     * Returns an inline style attribute padded with spaces, ready to splice into a tag, rather
     * than a stylesheet rule.
     */
    @Override
    public String getExtraCss(){
        return " style='margin-top: 8px;' ";
    }

    public final boolean hasPopup() {
        return Catalog.hasFreeProduct();
    }

    /**
     * Returns an empty set unless the catalog has exactly one free product and at least one of its
     * getItemsByFlag(false) items is downloaded, in which case it holds only PRODUCT_FRGM; the
     * loop stops at the first downloaded item.
     */
    @Override
    public final EnumSet<FragmentType> getProductFragmentTypes() {

        List<DictionaryInfo> freeProducts = Catalog.getFreeProducts();
        EnumSet<FragmentType> tabs = EnumSet.noneOf(FragmentType.class);
        if (freeProducts.size() == 1) {
            DictionaryInfo dictionary = freeProducts.get(0);
            for (CatalogItem item: dictionary.getItemsByFlag(false)) {
                if (AvailabilityStatus.DOWNLOADED == DictionaryDownloadManager.getInstance().getBaseState(dictionary, item)) {
                    tabs = EnumSet.of(FragmentType.PRODUCT_FRGM);
                    break;
                }
            }
        }
        return tabs;
    }

    @Override
    public final boolean hasUpdates() {
        return true;
    }

    public final boolean hasPrivacyNotice() {
        return false;
    }

    @Override
    public final boolean hasTutorial() {
        return false;
    }

    public final boolean hasRegistration() {
        return true;
    }

    public final boolean isTrialBuild() {
        return false;
    }

    @Override
    public BrandingInitHost createInitHost(Context context, Dictionary dictionary) {
        return new FavoritesInitializer(context, dictionary);
    }

    /**
     * Width is 84% of the view width; height is 70% of the view height in landscape and 60%
     * otherwise, both truncated: a 1000 x 800 view in portrait gives 840 x 480.
     */
    public final PopupSize getPopupSize(View view) {
        final boolean landscape = view.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        final int width = (int) (view.getWidth() * 0.84);
        final double height = view.getHeight();
        final double ratio = landscape ? 0.7 : 0.6;
        return new PopupSize(false, width, (int) (ratio * height));
    }

    /**
     * Sets a transparent action-bar icon as a side effect on every call, then always reports back
     * as enabled.
     */
    @Override
    public final boolean isBackEnabled(ActionBarActivity a) {
        a.getSupportActionBar().setIcon(R.drawable.transparent);
        return true;
    }

    @Override
    public boolean hasFontSettings() {
        return true;
    }


    @Override
    public final DrawerType getInfoDrawerType() {
        return DrawerType.INFO_ACKNOWLEDGEMENTS;
    }

    @Override
    public int getDefaultPosition() {
        return 1;
    }

    /**
     * Reads ALREADY_INITIALIZED from the private INIT_FAVS_PREFS file, defaulting to false;
     * onCloseContext uses it to decide whether the favourites import runs.
     */
    @Override
    public final boolean hasCollapsibleBlocks() {
        final LaunchApplication application = LaunchApplication.getInstance();
        final SharedPreferences preference = application.getSharedPreferences("INIT_FAVS_PREFS", Context.MODE_PRIVATE);
        return preference.getBoolean("ALREADY_INITIALIZED", false);
    }

    /**
     * Substitutes point sizes scaled by the global font scale into css; scale 2 turns
     * %FONT_SIZE_H2_PT% into 26.
     */
    public String passThroughCss(String css) {
        final Map<String, String> fontsMap = scaleFontSizes(ActionLauncher.getFontScale());
        for (String key : fontsMap.keySet()) {
            css = css.replaceAll(key, fontsMap.get(key));
        }
        return css;
    }

    public final boolean hasExtraSound() {
        return true;
    }

    /**
     * Sync is offered only when the catalog is not premium.
     */
    @Override
    public final boolean hasSync() {
        return !Catalog.getInstance().isPremium();
    }

    @Override
    public final void applyActionBarStyle(ActionBarActivity activity) {
        // no-op
    }

    public int getWordListColor(Context context) {
        return context.getResources().getColor(R.color.words_list_accent_color);
    }

    /**
     * Imports favourites from the bundled TopicSearch.xml asset while hasCollapsibleBlocks reports
     * false; the parse runs on the calling thread.
     */
    public void onCloseContext(Context context) {
        if (!hasCollapsibleBlocks()) {
            final Dictionary dictionary = getDefaultDictionary();
            // The host comes from the current BrandSpecs instance, and its store is initialised
            // before its context and dictionary are read for parsing.
            final BrandingInitHost loader = BrandSpecs.getInstance().createInitHost(context, dictionary);
            loader.initStore();
            InputStream inputstream = null;
            final Context ctx = loader.getContext();
            final Dictionary dict = loader.getDictionary();
            try {
                // Mode 2 is AssetManager.ACCESS_STREAMING. Any failure, in opening or in parsing,
                // reports false and returns, but finally still closes the stream;
                // notifyFinished(true) is reached only after a complete parse.
                inputstream = ctx.getAssets().open("favourites/TopicSearch.xml", 2);
                DefaultHandler handler =  createFavouritesHandler(loader, dict);
                SAXParserFactory.newInstance().newSAXParser().parse(inputstream, handler);
            } catch (Exception exception) {
                exception.printStackTrace();
                loader.notifyFinished(false);
                return;
            } finally {
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }

            loader.notifyFinished(true);
        }
    }

    public float getTextScale() {
        return 18;
    }

    /**
     * TreeMap keeps the keys sorted; each key is a bracketed token such as [icon_history] mapped
     * to a drawable id.
     */
    @Override
    public Map<String, Integer> getColorMap(Context context) {
        Map<String, Integer> res = new TreeMap<String, Integer>();

        res.put("[".concat("icon_simple_search").concat("]"), R.drawable.icn_search_headword);
        res.put("[".concat("icon_full_text_search").concat("]"), R.drawable.icn_search_fts);
        res.put("[".concat("icon_history").concat("]"), R.drawable.icn_history_dark);


        return res;
    }

    @Override
    public int[] getTypeSizes() {
        return new int[]{ 0, 3 };
    }

    @Override
    public final boolean hasAccentSupport() {
        return false;
    }

    @Override
    public final boolean hasGrammar() {
        return true;
    }
}
