/*
 * Gives one publisher's products their settings and chooses most answers from three inputs. These
 * are the type of the current session or product (plain dictionary, VERBTABELLEN, AEB or
 * GRAMMATIK), whether the school edition is active, and the UI language. The static block prepares
 * the part-of-speech tables and a CSS color once, before any method runs, and isNonVerbItem,
 * passThroughText and getEmptyTranslationText read them. Many labels and layouts are resolved by
 * resource name through getIdentifier, which returns 0 when the name is missing. No instance
 * fields are kept, so every call reads the current product, session and catalog afresh through the
 * LaunchApplication and Catalog singletons.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.BindInfo;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.AssetReader;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.DataItem;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.DictionaryEntry;
import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.GameType;
import com.quaridex.container.catalog.ModeType;
import com.quaridex.container.catalog.ProductFilterType;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.HistoryActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.billing.serial.SerialResponse;
import com.evrivo.morphology.AboutSection;
import com.evrivo.core.AppPreferences;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.ItemKeys;
import com.evrivo.core.persistent.PageState;
import com.evrivo.core.persistent.PersistentList;
import com.evrivo.speech.CopyrightInfo;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.jni.engine.BrandCodes;
import com.evrivo.translation.TranslationSupport;
import com.evrivo.translation.TranslationFinder;
import com.evrivo.translation.article.TranslationButton;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.translation.article.ArticleMode;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Extends BrandSpecs and overrides its hooks. Many overrides handle only a few cases and call
 * super for the rest, so the base behaviour still decides everything not matched here.
 */
public final class PonsBranding extends BrandSpecs {

    /**
     * Read-only after class load. The static block fills it with fixed-size lists, keyed by the
     * spelled-out part of speech.
     */
    private static final Map<String, List<String>> posAbbreviations;
    /**
     * Holds whole abbreviation strings. A collapsed entry counts as grammar only if every
     * comma-separated piece of it is in this set.
     */
    private static final Set<String> grammarAbbreviations;
    /**
     * The part_of_speech_in_list color as a CSS rgba() string, built once so that every collapsed
     * grammar entry reuses the same text.
     */
    private static final String colorCss;

    static {
        // Maps a spelled-out part of speech to the abbreviations that stand for it.
        // passThroughText reads it in reverse, and isNonVerbItem uses the "verb" list.
        posAbbreviations = new HashMap<>();
        // Combined forms such as "vt, vi" are whole entries of their own. A lookup matches only
        // the exact full string, not each piece.
        posAbbreviations.put("verb", Arrays.asList(new String[] { "vi, vt", "vi", "vt", "vt, vi", "vt, vi, aux vb", "aux vb", "vr", "vpr" }));
        posAbbreviations.put("noun", Collections.singletonList("n"));
        posAbbreviations.put("adverb", Collections.singletonList("adv"));
        posAbbreviations.put("adjective", Collections.singletonList("adj"));
        posAbbreviations.put("interjection", Collections.singletonList("interj"));
        // Abbreviations that make a translation entry count as pure grammar.
        // getEmptyTranslationText checks it after splitting the entry on commas.
        grammarAbbreviations = new HashSet<>(Arrays.asList("prep", "n", "vi", "vt", "vr", "adv", "adj", "pron", "präp", "part", "aux vb", "vb aux", "conj"));
        // Runs once when the class loads and needs the application instance already set up,
        // because the resource lookup goes through it.
        final int argb = LaunchApplication.getInstance().getResources().getColor(R.color.part_of_speech_in_list);
        // Alpha becomes a fraction from 0 to 1 for CSS; red, green and blue stay as 0–255
        // integers. Example: 0x80FF0000 gives rgba(255,0,0,0.5019608).
        final float alpha = ((argb >> 24) & 0xFF) / 255.0f;
        // As for alpha above, each mask keeps one 8-bit channel. For alpha the mask also drops the
        // sign bits that >> copies in when the top byte is 0x80 or more.
        final int red = (argb >> 16) & 0xFF;
        final int green = (argb >> 8) & 0xFF;
        final int blue = argb & 0xFF;
        // Alpha prints as Java's float text, so an opaque color gives 1.0 and a fully transparent
        // one gives 0.0.
        colorCss = "rgba(" + red + "," + green + "," + blue + "," + alpha + ")";
    }

    /**
     * True when the language's code is either the source or the target language of the current
     * product. A null current product throws here.
     */
    private static boolean isLanguageAvailable(final DeviceInfo lang) {
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // Matches code strings, so lang.code must use the same form as the product's langFrom and
        // langTo.
        return Arrays.asList(product.langFrom, product.langTo).contains(lang.code);
    }

    /**
     * True only for a product that pairs German with English, French or Spanish.
     */
    private static boolean hasGermanPair() {
        // Returns early when German is on neither side. The loop then stops at the first of the
        // three partner languages it finds on either side.
        if (!isLanguageAvailable(DeviceInfo.German)) return false;
        boolean result = false;
        for (DeviceInfo lang : Arrays.asList(DeviceInfo.English, DeviceInfo.French, DeviceInfo.Spanish)) {
            if (isLanguageAvailable(lang)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * With an active product, only the listed product codes count. With none, the catalog id
     * decides instead.
     */
    private boolean isSchoolEdition() {
        final DictionaryInfo active = getActiveProduct();
        if (active == null) return "980".equals(Catalog.getInstance().getId());
        // Many methods below consult this, so their answers change whenever the active product
        // changes.
        return Arrays.asList("5194", "5256", "5257").contains(active.code);
    }

    /**
     * Lite products are identified only by these four codes, matched exactly as strings.
     */
    private static boolean isLiteDictionary(DictionaryInfo product) {
        // Callers check product for null first, because reading code from null would throw.
        return Arrays.asList("12151", "12152", "12153", "12154").contains(product.code);
    }

    /**
     * Without ActionLauncher enabled this is always false. Otherwise it reads the name of type 5,
     * localized for German. That name must be non-null, or equals throws.
     */
    private static boolean hasAdvancedLevel(final Activity activity) {
        boolean result = false;
        // ActionLauncher.isEnabled gates the whole lookup, so without it no session or dictionary
        // is touched.
        if (ActionLauncher.isEnabled()) {
            // the level is stored as the dictionary's localized name of type 5
            final int langId = LanguageCodes.toCode(DeviceInfo.fromCode("de").langId);
            // The session is fetched for this activity, and its current dictionary supplies the
            // level name.
            final DictionaryController context = LaunchApplication.getInstance()
                    .getSessionChecked(activity);
            final String level = context.getCurrentDictionary().getInfo().getString(langId, 5);
            // The match is exact and case-sensitive, so "ADVANCED" gives false here.
            result = level.equals("Advanced");
        }
        return result;
    }

    /**
     * True only for items with a non-empty part of speech that is neither a listed verb
     * abbreviation nor the exact string "vt, vi (pt, pp)". Empty parts of speech count as
     * verb-like.
     */
    private static boolean isNonVerbItem(final WordItem item) {
        // get("verb") relies on the static map always holding that key.
        return !TextUtils.isEmpty(item.getPartOfSpeech()) && !posAbbreviations.get("verb").contains(item.getPartOfSpeech())
                && !"vt, vi (pt, pp)".equals(item.getPartOfSpeech());

    }

    @Override
    public boolean showsHeader() {
        return false;
    }

    @Override
    public boolean hasSpecialLayout() {
        // True only while the session type is GRAMMATIK. onDictionaryChanged, hasReadingMode and
        // others follow the same test.
        return LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.GRAMMATIK;
    }

    @Override
    public String getBackyardUrl() {
        // Base address for this brand's backend requests.
        return "https://ivs.examplebooks.example/application/";
    }

    @Override
    public String getSerialPrefName() {
        // The serial is kept under a brand-scoped preference name, and isSerialRequired below
        // makes entering one optional.
        return "pons/serial";
    }

    @Override
    public boolean isSerialRequired() {
        // False, so a serial is optional for this brand.
        return false;
    }

    @Override
    public String getBrandName() {
        return "kundenservice@examplebooks.example";
    }

    @Override
    public int getSettingsItemLayout() {
        return R.layout.mflashcard_settings_item_details;
    }

    @Override
    public int getSelectFlashcardInfo() {
        final Resources resources = LaunchApplication.getAppResources();
        // Resolved by name at run time, so 0 comes back when the package has no
        // flashcard_dialog_info string.
        return resources.getIdentifier("flashcard_dialog_info", "string", LaunchApplication.getInstance().getPackageName());
    }

    public boolean hasLeftDrawer() {
        return true;
    }

    public String getDefaultAlignment() {
        return "left";
    }

    @Override
    public int getDownloadLabel(final Context context, final boolean isPartial, final DictionaryInfo product) {
        // The type comes from DictionaryType.fromArray(product), not from this class's name-based
        // getDictionaryType.
        final int resourceId;
        // Only the three special product types get their own strings. getIdentifier returns 0 when
        // the resource name is absent.
        switch (DictionaryType.fromArray(product)) {
            // isPartial chooses between the download_ and downloaded_ string names. For example,
            // true with AEB looks up download_aeb.
            case VERBTABELLEN:
                resourceId = context.getResources().getIdentifier(isPartial ? "download_vertabellen" : "downloaded_vertabellen", "string", context.getPackageName());
                break;
            case AEB:
                resourceId = context.getResources().getIdentifier(isPartial ? "download_aeb" : "downloaded_aeb", "string", context.getPackageName());
                break;
            case GRAMMATIK:
                resourceId = context.getResources().getIdentifier(isPartial ? "download_grammatik" : "downloaded_grammatik", "string", context.getPackageName());
                break;
            default:
                // Plain dictionaries and all other types keep the base label.
                resourceId = super.getDownloadLabel(context, isPartial, product);
                break;
        }
        return resourceId;
    }

    @Override
    public int getStateColor(final ProductFilterType type) {
        final int color;
        // The three special filter types share ModeType.SPECIAL. Every other filter, ALL included,
        // gets STANDARD.
        switch (type) {
            case VERBTABELLEN:
            case AEB:
            case GRAMMATIK:
                color = ModeType.SPECIAL;
                break;
            default:
                color = ModeType.STANDARD;
                break;
        }
        return color;
    }

    @Override
    public int getLaunchLabel(DictionaryInfo info) {
        // The German test compares DeviceInfo instances by identity.
        final int labelId;
        // Only the German UI gets these brand-specific launch labels. Every other language uses
        // the base labels.
        if (DeviceInfo.current() != DeviceInfo.German) {
            labelId = super.getLaunchLabel(info);
        } else {
            final Context context = LaunchApplication.getInstance();
            // As in getDownloadLabel, the type comes from DictionaryType.fromArray(info).
            switch (DictionaryType.fromArray(info)) {
                case VERBTABELLEN:
                    labelId = context.getResources().getIdentifier("launch_vertabellen", "string", context.getPackageName());
                    break;
                case AEB:
                    labelId = context.getResources().getIdentifier("launch_aeb", "string", context.getPackageName());
                    break;
                case GRAMMATIK:
                    labelId = context.getResources().getIdentifier("launch_grammatik", "string", context.getPackageName());
                    break;
                default:
                    // In German, every non-special type, plain dictionaries included, gets the
                    // launch_worterbuch label.
                    labelId = context.getResources().getIdentifier("launch_worterbuch", "string", context.getPackageName());
                    break;
            }
        }
        return labelId;
    }

    @Override
    public Pair<String, String> getTitlePair(final Context context, final String query, final DictionaryInfo... products) {
        // The school edition searching a single product does not split the query. The whole query
        // goes in the second slot and the first is null.
        if (isSchoolEdition() && (products.length == 1))
            return new Pair<>(null, query);
        else
            return super.getTitlePair(context, query, products);
    }

    @Override
    public ImageView getFlagView(final WordItemHolder holder) {
        // Flags are drawn in the holder's main image view.
        return holder.image;
    }

    @Override
    protected DictionaryEntry createTranslationItem(int position, Dictionary dict, DeviceInfo language) {
        // A header row is shown unless the dictionary has exactly one part and that part is not
        // reported by hasPart(0).
        final boolean headerView = (dict.getPartCount() != 1) || dict.hasPart(0);
        // Examples: 3 parts give a header; 1 part with hasPart(0) true gives a header; 1 part with
        // hasPart(0) false gives none.
        return new DictionaryEntry(headerView, position, getHeadwordText(dict, language));
    }

    @Override
    public LaunchMode getLaunchMode(final DrawerType drawerType,
                                    final Activity fromActivity, final boolean isPurchased,
                                    final Class<?> activity) {
        // Only the target class decides; drawer type, source activity and purchase state are
        // ignored. isAssignableFrom also matches subclasses of the two activities.
        final LaunchMode launchMode;
        // History and Favorites open on top of the current screen. Every other target replaces it.
        if (HistoryActivity.class.isAssignableFrom(activity) || FavoritesActivity.class.isAssignableFrom(activity))
            launchMode = LaunchMode.AS_CHILD_ACTIVITY;
        else
            launchMode = LaunchMode.REPLACE_CURRENT_ACTIVITY;

        return launchMode;
    }

    @Override
    public WordItem findMatchingItem(final DictionarySet set, final WordItem anchor, final int articleIndex, final DictionaryController dc) {
        // Grammatik sessions resolve the match through the item's folder, ignoring the set and
        // article index.
        if (LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.GRAMMATIK)
            return BrandSpecs.getInstance().resolveFolderItem(anchor);
        else
            return super.findMatchingItem(set, anchor, articleIndex, dc);
    }

    @Override
    public CharSequence getStateText(final ProductFilterType type, final DataItem item) {
        // Every filter type shows the item's own text.
        return item.text;
    }

    @Override
    public CharSequence buildItemTitle(final WordItem item, final Context context) {
        // Grammatik rows show the raw item text, and other sessions get the base title built with
        // the context.
        if (LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.GRAMMATIK)
            return item.getText();
        else
            return super.buildItemTitle(item, context);
    }

    @Override
    public String getDemoBuyInfo(final Activity activity) {
        final String result;
        // Uses the session tied to this activity, unlike most methods here, which use
        // getOrCreateSession.
        final DictionaryController session = LaunchApplication.getInstance().getSessionFor(activity);
        // Switches on the session's own type, so the text follows the open session rather than the
        // current product.
        switch (session.getType()) {
            case VERBTABELLEN: {
                // Part one is a format string that takes the in-app-buy label as its argument.
                // Parts two are plain text joined with one space.
                final String part1 = activity.getString(activity.getResources().getIdentifier("demo_vertabellen_buy_info_part1", "string", activity.getPackageName()), activity.getString(R.string.in_app_buy));
                final String part2 = activity.getString(activity.getResources().getIdentifier("demo_vertabellen_buy_info_part2", "string", activity.getPackageName()));
                // The result is part one filled with the in_app_buy text, then a space, then part
                // two.
                result = part1 + " " + part2;
                break;
            }
            case AEB: {
                final String part1 = activity.getString(activity.getResources().getIdentifier("demo_aeb_buy_info_part1", "string", activity.getPackageName()), activity.getString(R.string.in_app_buy));
                final String part2 = activity.getString(activity.getResources().getIdentifier("demo_aeb_buy_info_part2", "string", activity.getPackageName()));
                result = part1 + " " + part2;
                break;
            }
            case GRAMMATIK: {
                final String part1 = activity.getString(activity.getResources().getIdentifier("demo_grammatik_buy_info_part1", "string", activity.getPackageName()), activity.getString(R.string.in_app_buy));
                final String part2 = activity.getString(activity.getResources().getIdentifier("demo_grammatik_buy_info_part2", "string", activity.getPackageName()));
                result = part1 + " " + part2;
                break;
            }
            // No break is needed because default is the last case.
            default:
                // Plain dictionaries use the base buy text.
                result = super.getDemoBuyInfo(activity);
        }
        return result;
    }

    @Override
    public String getStateLabel(final Context context, final ProductFilterType type) {
        final String label;
        // ALL is the only filter whose label depends on the edition.
        switch (type) {
            case ALL:
                // The school edition labels the ALL filter with its own wording.
                if (isSchoolEdition())
                    label = context.getString(context.getResources().getIdentifier("state_wort", "string", context.getPackageName()));
                else
                    label = context.getString(R.string.drawer_find_dictionary);
                break;
            // Special filters look up their labels by resource name. A missing name gives id 0,
            // which getString cannot resolve.
            case VERBTABELLEN:
                label = context.getString(context.getResources().getIdentifier("state_verb", "string", context.getPackageName()));
                break;
            case AEB:
                label = context.getString(context.getResources().getIdentifier("state_aeb", "string", context.getPackageName()));
                break;
            case GRAMMATIK:
                label = context.getString(context.getResources().getIdentifier("state_grammatik", "string", context.getPackageName()));
                break;
            default:
                label = super.getStateLabel(context, type);
                break;
        }
        return label;
    }

    @Override
    public String getSerialAcceptedText(final Context context, final Calendar expiry, final List<DictionaryInfo> purchased) {
        String result;
        // Special text only when the school edition has exactly one purchased product. An expiry
        // adds the temporary suffix, dated like 31.12.2025.
        if (isSchoolEdition() && (purchased.size() == 1)) {
            // Exactly one purchase is required, and its catalog dictionary supplies the size
            // shown.
            final DictionaryInfo product = purchased.get(0);
            // findDictionary(false) supplies the catalog item whose size SizeFormatter formats for
            // the text.
            final CatalogItem dict = product.findDictionary(false);
            result = ResourceUtils.getFormatted("enter_serial_accepted_permanently_with_size", new Object[] {SizeFormatter.format(dict.getSize())});
            // The temporary sentence follows the permanent one after a single space; it does not
            // replace it.
            if (expiry != null) {
                result = String.format("%s %s", result, ResourceUtils.getFormatted("enter_serial_accepted_temporary_extra", new Object[] {new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(expiry.getTime())}));
            }
        } else {
            // Several purchases, no purchase, or a non-school edition keep the base text.
            result = super.getSerialAcceptedText(context, expiry, purchased);
        }
        return result;
    }

    @Override
    public String getFindOnPageText(final Context context, final boolean hasStates) {
        final int textId;
        // The alternate text is used only in a German UI with no states. Every other case uses
        // find_on_page.
        if (hasStates || !DeviceInfo.German.equals(DeviceInfo.current()))
            textId = R.string.find_on_page;
        else {
            final Resources resources = context.getResources();
            final String packageName = context.getPackageName();
            textId = resources.getIdentifier("find_on_not_dictionary_page", "string", packageName);
        }
        // Both branches end in a single getString call on the chosen id.
        return context.getString(textId);
    }

    @Override
    public String getDictionaryTitle(final ActionBarActivity activity, final DictionaryInfo product) {
        final String result;
        // Switches on the global current type, not on the product passed in. The product only
        // supplies the name.
        switch (DictionaryType.current()) {
            case AEB:
                // Strips the series prefix, and its trailing space, from the formatted name.
                result = product.formatText(" ", true).replace("Auf einen Blick ", "");
                break;
            default:
                result = super.getDictionaryTitle(activity, product);
                break;
        }
        return result;
    }

    @Override
    public String getMorphoHtml(final AboutSection section) {
        final String html;
        // Outside the school edition the base morphology credit is used.
        if (!isSchoolEdition())
            html = super.getMorphoHtml(section);
        else {
            // The section's language id is converted by LanguageCodes and mapped to a DeviceInfo
            // whose code picks the lang_ string. For example, code de reads lang_de.
            final int langId = LanguageCodes.toCode(section.getLanguageId());
            final DeviceInfo language = DeviceInfo.fromId(langId);
            final String langName = ResourceUtils.getText("lang_" + language.code);
            // Fixed credit text, with an HTML line break between the language line and the credit.
            html = "Flexionsfunktion " + langName + "<br/>von Samplesoft, 2003-2017";
        }
        return html;
    }

    @Override
    public String getSubtitle(final Dictionary dictionary, final ActionBarActivity activity) {
        final String subtitle;
        // As in getDictionaryTitle, the branch follows the global current type.
        switch (DictionaryType.current()) {
            case VERBTABELLEN:
                // Puts the vertabellen string, a space, and then the base subtitle.
                subtitle = activity.getString(activity.getResources().getIdentifier("vertabellen",
                        "string", activity.getPackageName())) + " " + super.getSubtitle(dictionary, activity);
                break;
            case AEB:
                // The current product's formatted name is the starting point, so getCurrentProduct
                // must not be null here.
                final DictionaryInfo product = LaunchApplication.getCurrentProduct();
                // Only these language names, each with a leading space, are removed. Other
                // languages stay in the subtitle.
                subtitle = product.formatText(" ").replace(" Deutsch", "")
                        .replace(" Englisch", "").replace(" Französisch", "")
                        .replace(" Latein", "").replace(" Spanisch", "");
                break;
            case GRAMMATIK:
                // Grammatik shows only the grammatik string, without any dictionary name.
                subtitle = activity.getString(activity.getResources().getIdentifier("grammatik",
                        "string", activity.getPackageName()));
                break;
            default:
                // The school edition shows a fixed subtitle for lite products. Otherwise it uses
                // the type-5 localized name, falling back to the dictionary title when that name
                // is empty.
                if (isSchoolEdition() && Arrays.asList("12151", "12152", "12153", "12154")
                        .contains(LaunchApplication.getCurrentProduct().code))
                    subtitle = ResourceUtils.getText("school_dictionary");
                else {
                    // Uses the UI language id, whereas hasAdvancedLevel reads the same type-5 name
                    // in German.
                    final int langId = DeviceInfo.currentId();
                    final String name = dictionary.getInfo().getString(langId, 5);
                    // For example, an empty type-5 name gives the shdd_menu_dict text, a space,
                    // and then dictionary.getTitle(activity).
                    subtitle = activity.getString(R.string.shdd_menu_dict) + " " + (TextUtils.isEmpty(name) ? dictionary.getTitle(activity) : name);
                }
                break;
        }
        return subtitle;
    }

    @Override
    public String getHeaderSubtitle(final Dictionary dictionary, final ActionBarActivity activity, final WordItem item) {
        final String result;
        switch (DictionaryType.current()) {
            case VERBTABELLEN:
            case AEB:
                final int langId = DeviceInfo.currentId();
                // Type 11 localized name, in the current UI language.
                result = dictionary.getInfo().getString(langId, 11);
                break;
            case GRAMMATIK:
                // Source language taken from the product's default item.
                final DeviceInfo source = DeviceInfo.fromInfo(LaunchApplication.getCurrentProduct().findDefaultItem());
                // For example, a source whose code is en reads lang_en.
                result = ResourceUtils.getText("lang_" + source.getCode());
                break;
            default:
                // Passes null instead of the item, so the base class never sees it.
                result = super.getHeaderSubtitle(dictionary, activity, null);
                break;
        }
        return result;
    }

    @Override
    public String getWordText(final WordItem wordItem) {
        // Items with a part of speech get a composite key, so the same text with different parts
        // of speech stays distinct.
        return TextUtils.isEmpty(wordItem.getPartOfSpeech()) ? wordItem.getText() :
                ItemKeys.buildKey(wordItem.getText(), wordItem.getPartOfSpeech(), wordItem.getComment());
    }

    @Override
    public String getHistoryHtml(final CopyrightInfo info) {
        final String html;
        // Outside the school edition the base credit is used.
        if (!isSchoolEdition())
            html = super.getHistoryHtml(info);
        else {
            // Builds the credit HTML from the fixed heading word, the language name, <br/>, and
            // then the credit name.
            final StringBuilder builder = new StringBuilder("Sprachausgabe ");
            // The language shown is the speech engine's default language, not the UI language.
            final int i = info.getEngineInfo().getDefaultLanguage();
            final DeviceInfo language = DeviceInfo.fromId(i);
            builder.append(ResourceUtils.getText("lang_" + language.code)).append("<br/>von ");
            // The credit goes to the publisher only when the engine's brand index maps to this
            // app's own brand code.
            final int ownBrand = BrandCodes.ownBrand;
            final JNIEngine engine = info.getEngineInfo().getEngine();
            // The engine's own id is passed back to getBrand. The returned index must lie inside
            // brandIds(), or the array lookup throws.
            final int id = engine.nativeEngine.getId();
            final int engineBrand = engine.nativeEngine.getBrand(id);
            // The comparison chooses between two fixed credit names.
            builder.append((ownBrand == BrandCodes.brandIds()[engineBrand]) ? "Examplebooks GmbH" : "Samplesoft");
            html = builder.toString();
        }
        return html;
    }

    @Override
    public String getEmptyTranslationText(final TranslationEntry entry, final boolean collapse) {
        // Collapsed entries made only of grammar abbreviations (for example "vi, vt") return a CSS
        // color rule in place of text.
        if (collapse) {
            // The text is trimmed first, so outer spaces do not end up in the first or last piece.
            final String trimmedText = entry.text.trim();
            // Splits on commas followed by any number of spaces, so "vi,vt" and "vi, vt" give the
            // same set.
            final Set<String> toCompare = new HashSet<>(Arrays.asList(trimmedText.split(",[ ]*")));
            // Examples: "adj, n" gives {adj, n}, all listed, so the color rule is returned; "adj,
            // pl" keeps the base text. An empty entry splits to {""}, which is not listed.
            if (grammarAbbreviations.containsAll(toCompare))
                return "color:".concat(colorCss).concat(";");
        }
        // Uncollapsed entries and mixed text take the base result.
        return super.getEmptyTranslationText(entry, collapse);
    }

    @Override
    public String getSoundIconUrl(final String audioId, final int size, final Context context) {
        // Size, audio id and context are ignored; every sound icon is the same bundled asset
        // image.
        return "file:///android_asset/sound/sound_green.png";
    }

    public Collection<InputHandler> createInputHandlers(final WordsActivity activity, final DictionaryController dc, final PenReaderCallback handler) {
        // Only plain dictionary sessions keep the base menu. Every other type gets just voice and
        // pen input.
        if (LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.DICTIONARY) {
            // Plain dictionary sessions keep every base handler.
            return super.createInputHandlers(activity, dc, handler);
        } else {
            final InputHandler voiceInput = new VoiceInputHandler(activity, dc);
            final InputHandler textRecognizeHandler = new PenReaderInputHandler(handler, activity, dc);
            // A fixed-size list, voice first and pen second.
            return Arrays.asList(voiceInput, textRecognizeHandler);
        }
    }

    @Override
    public List<GameType> filterProducts(final Activity activity, final List<GameType> modes) {
        // PONS games stay only for the non-lite school edition or an advanced-level dictionary.
        boolean isSchoolEdition = isSchoolEdition() && (LaunchApplication.getCurrentProduct() != null
                    && !isLiteDictionary(LaunchApplication.getCurrentProduct()));
        // The local flag also needs a current product that is not lite. The list passed in is
        // changed in place and then returned.
        if (!isSchoolEdition && !hasAdvancedLevel(activity))
            modes.remove(GameType.PONS);
        return modes;
    }

    @Override
    public List<InputMode> getSearchModes(final WordsActivity activity) {
        final List<InputMode> types = super.getSearchModes(activity);
        // remove is called on the list the base class returned, so that list must be modifiable.
        if (isSchoolEdition())
            types.remove(InputMode.ANAGRAM);
        return types;
    }

    @Override
    public void onPersistentUpdate(final ActionBarActivity activity, final PageState store) {
        // A yes/no dialog asks before clearing. ClearHistoryAction receives this branding and the
        // page state.
        DialogUtils.showYesNoDialog(activity, ResourceUtils.getText("history_clear_dialog_msg_all"), new ClearHistoryAction(this, store));
    }

    public void buildWordsMenu(final WordsActivity activity, final Menu menu, final DictionaryController dc, final DictionarySession options) {
        // The base builds the menu first. It must contain R.id.wissenwertes, because findItem
        // returns null otherwise.
        super.buildWordsMenu(activity, menu, dc, options);
        // The menu item's title is fixed text, not a resource, and canOpenItem matches that same
        // string.
        if (getDictionaryType(LaunchApplication.getCurrentProduct()).isAnyOf(DictionaryType.GRAMMATIK, DictionaryType.AEB))
            menu.findItem(R.id.wissenwertes).setTitle("Impressum");
    }

    public void onDictionaryChanged(final Dictionary dictionary) {
        // Sets the active index to its current value, to reapply it for the special layout.
        if (hasSpecialLayout())
            dictionary.setActiveIndex(dictionary.getActiveIndex());
    }

    @Override
    protected void updateHintIcon(final WordItemHolder holder, final WordItem item) {
        final DictionaryController session = LaunchApplication.getInstance().getOrCreateSession();
        // Shows the lock only for locked items in demo mode in Grammatik, and only when the row
        // has a lock view.
        if (session.getType() == DictionaryType.GRAMMATIK && holder.chevronIcon != null
                && LaunchApplication.isDemoMode() && item.isLockedItem()) {
            holder.chevronIcon.setImageResource(R.drawable.lock);
            holder.chevronIcon.setVisibility(View.VISIBLE);
        } else
            super.updateHintIcon(holder, item);
    }

    public void bindWordRow(final WordItemHolder holder, final WordItem item,
                            final Context context, final DictionaryController dc, final BindInfo style,
                            final CharSequence subtitle, final CharSequence title) {
        // Holder fields are filled before the views, because bind may read them.
        holder.reference = item.getReference();
        holder.list = item.getList();
        holder.soundIndex = item.getSoundIndex();
        // updateDictionaryIcon runs for every row, whether or not the list is found below.
        updateDictionaryIcon(item, holder);
        // holder.bind runs only when the item's list exists in the controller's dictionary set;
        // otherwise the style is not applied.
        if (dc.getDictionarySet().findList(item.getList()) != null)
            holder.bind(style, item);
        // A null title falls back to the item text. A null subtitle hides the subtitle view
        // entirely.
        if (title != null)
            holder.titleText.setText(title);
        else
            holder.titleText.setText(item.getText());
        if (subtitle != null) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(subtitle);
        } else
            holder.subtitleText.setVisibility(View.GONE);
        // extraText starts hidden for every row, and only the Grammatik note path below shows it
        // again.
        holder.extraText.setVisibility(View.GONE);
        final DictionaryController session = LaunchApplication.getInstance().getOrCreateSession();
        // Outside Grammatik the method ends with extraText still hidden from the step above.
        if (session.getType() == DictionaryType.GRAMMATIK) {
            if (item.hasSupplement()) {
                // Items with a supplement take their note from the folder item, not from the row
                // item itself.
                final WordItem folderItem = resolveFolderItem(item);
                final String note = folderItem.getNote();
                // A supplement whose folder note is empty or null falls through and hides
                // extraText.
                if (!TextUtils.isEmpty(note)) {
                    holder.extraText.setText(note);
                    holder.extraText.setVisibility(View.VISIBLE);
                    // The early return keeps the note visible; every other Grammatik path hides
                    // it.
                    return;
                }
            }
            holder.extraText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean supportsOption(final int option) {
        // Option 771 is the only one switched off.
        return option != 771;
    }

    @Override
    public boolean isDictionaryVisible(final Context context, final Dictionary dictionary) {
        // The same 771 value is compared against the dictionary flags.
        return dictionary.getFlags().getCatalogId() == 771 ||
                "Hide blocks help".equals(getLanguageName(dictionary, context));
    }

    @Override
    public boolean isItemSupported(final WordItem item, final DictionaryController dc) {
        // For example, with a lookup dictionary present, part of speech "adj" is rejected at once,
        // while "vt" or an empty one depends on hasTranslation.
        boolean result = false;
        // When TranslationFinder has a dictionary for the language, verb-like items need a
        // translation there. Otherwise the generic translatability check decides.
        if (TranslationFinder.getInstance().hasDictionary(item.getLanguageInfo().getLanguage()))
            result = !isNonVerbItem(item) && TranslationFinder.getInstance().hasTranslation(item);
        else {
            // Without a lookup dictionary, the item's own dictionary from the controller decides.
            final Dictionary dict = dc.getDictionaryFor(item);
            result = TranslationSupport.isSupported(dict, item);
        }
        return result;
    }

    @Override
    public boolean hasExtraDictionary(final DictionarySet dictionarySet) {
        // True when the set has at least one articles-hide-info list.
        return !dictionarySet.getArticlesHideInfoLists().isEmpty();
    }

    public boolean isTranslationAllowed(final TranslationButton button,
                                        final WordItem firstItem, final DictionaryController dc) {
        boolean allowed = false;
        // Without an engine, only the base class decides.
        if (dc.getEngine() == null) {
            allowed = super.isTranslationAllowed(button, firstItem, dc);
        } else {
            // A sound button is allowed for any item that has a sound (index not -1).
            if ("sound_button".equals(button.id) && firstItem.getSoundIndex() != -1) {
                allowed = true;
            } else if (button.id.matches("wordforms_.+")) {
                // matches requires the whole id to fit, so the id starts with wordforms_ and has
                // at least one more character. The text after the first underscore is what gets
                // compared with verb.
                if (TranslationFinder.getInstance().hasDictionary(firstItem.getLanguageInfo().getLanguage())) {
                    // Only the generic button, or the "wordforms_verb" one, is checked, and only
                    // for verb-like items. Other wordforms buttons fall through to the base class.
                    if (("wordforms_button".equals(button.id) || "verb".equals(button.id.substring(button.id.indexOf('_') + 1)))
                            && !isNonVerbItem(firstItem))
                        allowed = TranslationFinder.getInstance().hasTranslation(firstItem);
                } else {
                    // Without a lookup dictionary, every wordforms button falls back to the
                    // generic support check of the item's dictionary.
                    final Dictionary dict = dc.getDictionaryFor(firstItem);
                    allowed = TranslationSupport.isSupported(dict, firstItem);
                }
            }
            // The base class can still allow a button this method turned down.
            allowed = allowed || super.isTranslationAllowed(button, firstItem, dc);
        }
        return allowed;
    }

    @Override
    public String[] getSerialErrorMessages(final Activity activity, final SerialResponse result) {
        // Each handled result yields a two-element array: message first, title second.
        final String[] messages;
        // Only INVALID and MAX_USERS_EXCEEDED get brand texts; the switch is on the response's
        // result value.
        switch (result.getResult()) {
            case INVALID:
                messages = new String[] {
                        activity.getString(R.string.enter_serial_invalid),
                        ResourceUtils.getText("enter_serial_invalid_title")
                };
                break;
            case MAX_USERS_EXCEEDED:
                messages = new String[] {
                        activity.getString(R.string.enter_serial_max_users_exceeded),
                        ResourceUtils.getText("enter_serial_max_users_exceeded_title")
                };
                break;
            default:
                // All other results take the base messages.
                messages = super.getSerialErrorMessages(activity, result);
                break;
        }
        return messages;
    }

    public boolean hasBookmarks() {
        // Bookmarks are off only in Grammatik sessions.
        return LaunchApplication.getInstance().getOrCreateSession().getType() != DictionaryType.GRAMMATIK;
    }

    @Override
    public int getFlashcardMenuId(final Activity activity) {
        // Resolved by name, so 0 comes back when the package has no such menu resource.
        return activity.getResources().getIdentifier("flashcard_settings_pons", "menu", activity.getPackageName());
    }

    @Override
    public String decorateText(final Context context, final String text) {
        // Both arrays come from this brand's own getters, so they follow the same lite test on the
        // current product.
        final String[] titles = getExtraFonts();
        final String[] links = getExtraScripts();
        // Titles and links come in pairs; a count mismatch would produce broken anchors, so it
        // throws instead.
        if (links.length != titles.length)
            throw new IllegalStateException("Count of links not equals to count of titles");
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < links.length; i++) {
            // For example, one link and one title give one line: an anchor to the link showing the
            // title, followed by <br/>.
            sb.append(String.format("<a href=\"%s\">%s</a><br/>", links[i], titles[i]));
        }
        // Each ${terms_of_use} placeholder becomes one link line per title.
        return super.decorateText(context, text.replaceAll("\\$\\{terms_of_use\\}", sb.toString()));
    }

    @Override
    public String passThrough(final String url) {
        // Outside the school edition the URL passes through unchanged.
        if (!isSchoolEdition()) return url;
        String result = url;
        // falls back from the product-specific page to the language page, then to the catalog locale page
        try {
            // Each level opens its asset afresh. The first level needs a current product for its
            // code.
            final AssetManager assets = LaunchApplication.getInstance().getAssets();
            // The asset name combines UI language and product code, e.g. hideblocks/de.5194.html.
            final InputStream stream = assets.open("hideblocks/" + DeviceInfo.current().code + "." + LaunchApplication.getCurrentProduct().code + ".html");
            // The first choice is a page named by UI language and product code, read whole by
            // AssetReader.
            result = AssetReader.read(false, stream);
        } catch (IOException e) {
            try {
                final AssetManager assets = LaunchApplication.getInstance().getAssets();
                final String country = DeviceInfo.current().code;
                // The second choice is keyed only by the UI language code, for example
                // hideblocks/de.html.
                final InputStream stream = assets.open("hideblocks/" + country + ".html");
                result = AssetReader.read(false, stream);
            } catch (IOException e2) {
                try {
                    final AssetManager assets = LaunchApplication.getInstance().getAssets();
                    // The third choice uses the catalog's locale code, which need not match the UI
                    // language.
                    final String language = Catalog.getInstance().getLocaleCode();
                    final InputStream stream = assets.open("hideblocks/" + language + ".html");
                    result = AssetReader.read(false, stream);
                } catch (IOException e3) {
                }
            }
        }
        // If no asset exists at any level, the original URL is returned.
        return result;
    }

    public void bindCompactRow(WordItemHolder holder, WordItem item, BindInfo style,
                               Dictionary dictionary) {
        // The base binding runs first. This method only adjusts extraText, and only in Grammatik
        // sessions.
        super.bindCompactRow(holder, item, style, dictionary);
        final DictionaryController session = LaunchApplication.getInstance().getOrCreateSession();
        if (session.getType() == DictionaryType.GRAMMATIK) {
            // An empty or null comment hides extraText.
            if (!TextUtils.isEmpty(item.getComment())) {
                // For example, a comment of 12 characters gets one RelativeSizeSpan over indexes 0
                // to 12.
                final int length = item.getComment().length();
                final Spannable spannable = new SpannableString(item.getComment());
                // The comment is shown at 70% of the normal text size.
                spannable.setSpan(new RelativeSizeSpan(0.7f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.extraText.setText(spannable);
                holder.extraText.setVisibility(View.VISIBLE);
            } else
                holder.extraText.setVisibility(View.GONE);
        }
    }

    public String[] getExtraFonts() {
        // Order matters, because decorateText pairs each title with the link at the same index.
        String[] titles = null;
        // A null current product gets the single default title.
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // Lite products list two term documents; all others list one. This must match
        // getExtraScripts in order and count.
        if (product != null && isLiteDictionary(product))
            titles = new String[] {ResourceUtils.getText("terms_of_use_lite"), ResourceUtils.getText("terms_of_use_lite_extra")};
        else
            titles = new String[] {LaunchApplication.getInstance().getString(R.string.terms_of_use)};
        return titles;
    }

    @Override
    public String[] getExtraScripts() {
        // Uses the same lite test as getExtraFonts: lite products get two links, all others one.
        String[] links = null;
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        if (product != null && isLiteDictionary(product))
            links = new String[]{"http://de.examplebooks.example/shop/nutzungsbedingungen_de.do",
                    "http://de.examplebooks.example/daten/landingpages/schuelerwoerterbuch-2016/" +
                            "Nutzungsbedingungen-APP-Examplebooks-Schuelerwoerterbuch.pdf"};
        else
            links = new String[]{"http://de.examplebooks.example/shop/nutzungsbedingungen_de.do"};
        return links;
    }

    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return !isSchoolEdition();
    }

    @Override
    public String getMyDictionariesLabel() {
        // The school edition labels this entry with the my_apps text.
        return !isSchoolEdition() ? super.getMyDictionariesLabel() : ResourceUtils.getText("my_apps");
    }

    @Override
    public String getFindDictionaryLabel() {
        final String label;
        // Checked in order: the school edition, then catalog "865", then the default catalog
        // label.
        if (isSchoolEdition())
            label = ResourceUtils.getText("all_apps");
        else if ("865".equals(Catalog.getInstance().getId()))
            label = ResourceUtils.getText("shop");
        else
            label = ResourceUtils.getString(R.string.drawer_item_catalog);
        return label;
    }

    @Override
    public int getEnterSerialLabel() {
        final int result;
        // Outside the school edition the base label is used, and the school string resolves to 0
        // if it is missing.
        if (isSchoolEdition()) {
            final Resources resources = LaunchApplication.getAppResources();
            final String packageName = LaunchApplication.getInstance().getPackageName();
            result = resources.getIdentifier("enter_serial_school", "string", packageName);
        } else
            result = super.getEnterSerialLabel();
        return result;
    }

    @Override
    public String getSerialHint() {
        // Outside the school edition the hint is the German code; the school edition uses the base
        // hint.
        return isSchoolEdition() ? super.getSerialHint() : DeviceInfo.German.code;
    }

    @Override
    public int getRegisterLayout() {
        final int layoutResId;
        // The school edition takes its register layout by name, and gets 0 if that layout is
        // absent.
        if (isSchoolEdition()) {
            final Resources resources = LaunchApplication.getAppResources();
            final String packageName = LaunchApplication.getInstance().getPackageName();
            layoutResId = resources.getIdentifier("register_dialog_pons_school", "layout", packageName);
        } else
            layoutResId = super.getRegisterLayout();
        return layoutResId;
    }

    @Override
    public boolean hasRegisterDialog() {
        // No register dialog, although getRegisterLayout still supplies a layout id.
        return false;
    }

    @Override
    public int getMorphoTitleId() {
        // Only a school edition that pairs German with English, French or Spanish renames the
        // morphology title to verbtables.
        return isSchoolEdition() && hasGermanPair() ? ResourceUtils.getResId("verbtables") : super.getMorphoTitleId();
    }

    @Override
    public boolean hasFontSettings() {
        // Font settings are hidden only in Grammatik sessions.
        return LaunchApplication.getInstance().getOrCreateSession().getType() != DictionaryType.GRAMMATIK;
    }

    public boolean hasHideSettings() {
        return false;
    }

    @Override
    public boolean hasWissenwertes() {
        return true;
    }

    public boolean hasProductList() {
        return true;
    }

    @Override
    public SpannableStringBuilder getEmptyFlashcardsText(final Activity activity) {
        // The base text is extended in place and returned; it is not copied.
        final SpannableStringBuilder result = super.getEmptyFlashcardsText(activity);
        // The additional note is added for a German-paired school edition, or for an advanced
        // level without Dutch.
        if ((isSchoolEdition() && hasGermanPair()) || (hasAdvancedLevel(activity) && !isLanguageAvailable(DeviceInfo.Dutch))) {
            final String string = activity.getString(activity.getResources().getIdentifier("flashcard_does_not_exist_additional", "string", activity.getPackageName()));
            // The note is appended to the base text after one space, and looked up by name in the
            // activity's package.
            result.append(" ").append(string);
        }
        return result;
    }

    @Override
    public String getDownloadingText(final Context context) {
        // Returns empty text instead of a downloading message.
        return "";
    }

    @Override
    public boolean canOpenItem(final WordItem item) {
        // Refuses exactly the item whose text is "Impressum", which is the title buildWordsMenu
        // sets for the special types.
        return !"Impressum".equals(item.getText());
    }

    public ThemeMode getThemeMode() {
        // Grammatik sessions get ThemeMode.ALL, and all others get DEFAULT.
        return LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.GRAMMATIK ? ThemeMode.ALL : ThemeMode.DEFAULT;
    }

    @Override
    public int getImportErrorLabel() {
        // The school-specific import error needs both the school edition and no active product.
        return (isSchoolEdition() && getActiveProduct() == null) ? ResourceUtils.getResId("flashcard_import_error_another_container_school")
                : super.getImportErrorLabel();
    }

    public boolean hasOfflineImages() {
        return true;
    }

    public boolean hasReadingMode() {
        // Reading mode follows the same Grammatik test as hasSpecialLayout.
        return LaunchApplication.getInstance().getOrCreateSession().getType() == DictionaryType.GRAMMATIK;
    }

    public boolean hasNightMode() {
        // Needs the school edition and English on either side of the current product.
        return isSchoolEdition() && isLanguageAvailable(DeviceInfo.English);
    }

    public List<String> getIgnoredSymbols() {
        // Returns a new fixed-size list on every call: the same symbol alone and followed by s, r
        // or m.
        return Arrays.asList("\u223c", "\u223cs", "\u223cr", "\u223cm");
    }

    public boolean hasEtymology() {
        // Etymology is available only outside the school edition.
        return !isSchoolEdition();
    }

    public boolean hasSplashScreen() {
        return true;
    }

    @Override
    public String getIvsLabel(final Context context) {
        // Fills the %brand% placeholder of ivs_my with this brand's name.
        return context.getString(R.string.ivs_my).replace("%brand%", "Examplebooks");
    }

    @Override
    public DictionaryType getDictionaryType(final DictionaryInfo product) {
        // The type is chosen by matching the product's formatted name, checked in this order. The
        // first match wins.
        final String name = product.formatText(" ");
        final DictionaryType brandType;
        // contains is case-sensitive, so the names must match these spellings exactly.
        if (name.contains("Verbtabellen"))
            brandType = DictionaryType.VERBTABELLEN;
        else if (name.contains("Auf einen Blick"))
            brandType = DictionaryType.AEB;
        else if (name.contains("Grammatik"))
            brandType = DictionaryType.GRAMMATIK;
        else
            brandType = super.getDictionaryType(product);
        // Names that contain none of the three words keep the base type.
        return brandType;
    }

    public String passThroughText(final String text) {
        // Examples: "vt" becomes "verb", "n" becomes "noun", "vi, vt" becomes "verb", and "xyz"
        // stays "xyz".
        String result = text;
        // Reverse lookup: an abbreviation becomes its spelled-out name. Unknown text is returned
        // unchanged. HashMap iteration order decides ties, but no abbreviation appears under two
        // keys.
        for (String key : posAbbreviations.keySet()) {
            // Only whole-string matches count: "vt" alone is listed, but "vt, vr" is not.
            final List<String> values = posAbbreviations.get(key);
            if (values.contains(text)) {
                result = key;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean isLicenseRequired(final Activity activity) {
        // Read from the app's settings preferences for this activity.
        final SharedPreferences preferences = AppPreferences.getSettingsPrefs(activity);
        // The preference defaults to true, so only the first call after install can return true.
        // Every call clears the preference, including outside the school edition.
        final boolean required = isSchoolEdition() && preferences.getBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", true);
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // call here already reads false.
        preferences.edit().putBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", false).apply();
        return required;
    }

    @Override
    public String[] getNoNetworkMessages(final Activity activity) {
        // Message first, then title, in the same order as getSerialErrorMessages.
        return new String[] {
                activity.getString(R.string.enter_serial_no_network_connection),
                ResourceUtils.getText("enter_serial_no_network_connection_title")
        };
    }

    public boolean isOnline() {
        return !isSchoolEdition();
    }

    public boolean hasWebViewMode() {
        return true;
    }

    @Override
    public int[] getTypeSizes() {
        return new int[] { 0, 3, 11 };
    }

    @Override
    public boolean hasAccentSupport() {
        return false;
    }

    @Override
    public boolean hasFastScroll() {
        return false;
    }

    @Override
    public String getNewTagLabel() {
        // Locale.ENGLISH keeps uppercasing independent of the device locale, so a Turkish setting
        // does not turn i into a dotted capital.
        return ResourceUtils.getString(R.string.tag_new).toUpperCase(Locale.ENGLISH);
    }

    @Override
    public boolean hasVerbTables() {
        return false;
    }

    @Override
    public boolean hasGrammar() {
        return true;
    }

    @Override
    public ArticleMode getArticleMode() {
        boolean hasAdvancedFrom55Level = false;
        // With no open session this returns Open, without creating one.
        if (LaunchApplication.getInstance().isSessionOpen()) {
            // The German language id is used whatever the UI language is.
            final int langId = LanguageCodes.toCode(DeviceInfo.German.langId);
            // getOrCreateSession is reached only after the open-session check, so this read uses
            // the session that is already open.
            final String level = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary().getInfo().getString(langId, 5);
            // The level names are compared ignoring case, unlike in hasAdvancedLevel.
            hasAdvancedFrom55Level = "Advanced".equalsIgnoreCase(level) || "Premium".equalsIgnoreCase(level);
        }
        // Close for Advanced or Premium, and Open otherwise. A null level name also gives Open,
        // because equalsIgnoreCase(null) is false.
        return hasAdvancedFrom55Level ? ArticleMode.Close : ArticleMode.Open;
    }

    @Override
    public boolean hasIndexing() {
        // Indexing is on only for the school edition.
        return isSchoolEdition();
    }
}
