/*
 * Customises the shared branding hooks for a dictionary product. It replaces language codes with
 * localized direction labels, blanks action bar titles, and picks fonts, menus, list backgrounds
 * and popup sizes. It also gates features on the current product and the device. Labels come from
 * a static map filled once at class load that ties five language codes to string resources; item
 * labels, flag drawables and language names all read it. Up-button handling is delegated to
 * ActionBarHomeButton, and many results follow LaunchApplication's current product and dictionary.
 */
package com.evrivo.branding;

import com.evrivo.core.DictionarySession;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Pair;
import android.util.StateSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.DialogUtils;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.quaridex.container.util.FontFactory;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.drawer.BrandNavDrawer;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.HistoryStorage;
import com.evrivo.core.persistent.PageState;
import com.evrivo.translation.AccentReplacement;
import com.evrivo.translation.TranslationSupport;
import com.evrivo.widget.TextDrawable;
import com.evrivo.wrappers.engine.WordReference;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class DictionaryBranding extends BrandSpecs {

    // Language code -> string resource id of the language's direction label
    private static HashMap<String, Integer> directionResources = new HashMap<String, Integer>();

    static {
        // Runs once when the class loads, before any label lookup. Only these five languages get
        // labels, and each resource id is resolved by name at this point.
        DictionaryBranding.registerDirection(DeviceInfo.English, "grote_direction_english");
        DictionaryBranding.registerDirection(DeviceInfo.Dutch, "grote_direction_dutch");
        DictionaryBranding.registerDirection(DeviceInfo.German, "grote_direction_german");
        DictionaryBranding.registerDirection(DeviceInfo.French, "grote_direction_french");
        DictionaryBranding.registerDirection(DeviceInfo.Spanish, "grote_direction_spanish");
    }


    /**
     * A later call for the same language code would overwrite the earlier id.
     */
    private static void registerDirection(DeviceInfo deviceInfo, String resName) {
        directionResources.put(deviceInfo.languageCode, ResourceUtils.getStringId(resName));
    }

    /**
     * Maps a two-letter code to a label. "ge" and "du" both give the German label and "sp" gives
     * the Spanish one; these three are matched ignoring case. Any other code goes through
     * DeviceInfo.fromCode.
     */
    private static String getDirectionLabel(String str) {
        String result = null;
        if (str.equalsIgnoreCase("ge") || str.equalsIgnoreCase("du")) {
            result = getLanguageLabel(DeviceInfo.German.languageId);
        } else if (str.equalsIgnoreCase("sp")) {
            result = getLanguageLabel(DeviceInfo.Spanish.languageId);
        } else {
            result = getLanguageLabel(DeviceInfo.fromCode(str).languageId);
        }
        return result;
    }

    /**
     * Precondition: the language for id i must be one of the five registered in the static block.
     * For any other language the map returns null, and unboxing it throws NullPointerException.
     */
    private static String getLanguageLabel(int i) {
        return ResourceUtils.getString(directionResources.get(DeviceInfo.fromId(i).languageCode).intValue());
    }

    @Override
    protected final String getItemLabel(WordItem wordItem) {
        // Builds "source-target" from the two labels, e.g. the English label, a hyphen and the
        // German label for an English-to-German item.
        String sb = (new StringBuilder()).append(getLanguageLabel(wordItem.getDirection().getSource().languageId)).append("-").append(getLanguageLabel(wordItem.getDirection().getTarget().languageId)).toString();
        return sb;
    }

    @Override
    public final String getSubtitle(Dictionary dictionaryController, ActionBarActivity actionBarActivity) {
        return "";
    }

    @Override
    public final String getHeaderSubtitle(Dictionary dictionaryController, ActionBarActivity actionBarActivity, @Nullable WordItem wordItem) {
        return "";
    }

    @Override
    public final int findWordIndex(Dictionary dictionaryController, String query) {
        return dictionaryController.getWordIndex(query, 1);
    }

    /**
     * Draws a language label as text in place of a flag image. When flagFrom is set it shows the
     * source language with alpha 220; otherwise it shows the target of the current direction with
     * alpha 100.
     */
    @Override
    protected final Drawable getFlagDrawable(Resources resources, Dictionary dictionaryController, boolean flagFrom) {
        TextDrawable textDrawable;
        if(flagFrom) {
            textDrawable = new TextDrawable(getLanguageLabel(dictionaryController.getSourceLanguage()));
            textDrawable.setAlpha(220);
        } else {
            textDrawable = new TextDrawable(getLanguageLabel(dictionaryController.getTargetLanguage(dictionaryController.getCurrentDirection())));
            textDrawable.setAlpha(100);
        }
        return textDrawable;
    }

    @Override
    protected final Spannable styleSuffix(Context context, CharSequence charSequence, String str) {
        // Passes spans that scale text to 0.7 of its size and raise it as superscript, with an
        // empty string as the third argument; the context is not used.
        return appendStyledSuffix(charSequence, str, "", new RelativeSizeSpan(0.7f), new SuperscriptSpan());
    }

    /**
     * Fills only the missing article key and label of the given item from the matching dictionary
     * entry, then returns that same, now changed, object. When no entry is found the item comes
     * back unchanged.
     */
    @Override
    public final WordItem resolveItem(Dictionary dictionary, WordItem wordItem) {
        WordReference entryId = DictionaryController.findEntryForItem(dictionary, wordItem);
        if (entryId != null) {
            WordItem wordItemMatching = dictionary.getWordItem(entryId.listId, entryId.wordId, false);
            if (wordItem.getArticleKey() == null) {
                wordItem.setArticleKey(wordItemMatching.getArticleKey());
            }
            if (wordItem.getLabel() == null) {
                wordItem.setLabel(wordItemMatching.getLabel());
            }
        }
        return wordItem;
    }

    @Override
    public final String getLanguageName(Dictionary dictionary, Context context) {
        String name = super.getLanguageName(dictionary, context);
        // Precondition: the name has at least five characters, or substring throws
        // StringIndexOutOfBoundsException. The last five characters are tested as a possible
        // letter pair, hyphen, letter pair.
        String language = name.substring(name.length() - 5, name.length());
        // Only a tail such as "en-de" qualifies. Each pair is lowercased and turned into a
        // direction label, e.g. "Dictionary en-de" becomes "Dictionary " followed by the English
        // label, a hyphen and the German label.
        if (language.matches("[a-z|A-Z]{2}-[a-z|A-Z]{2}")) {
            String from = getDirectionLabel(language.substring(0, 2).toLowerCase());
            String to = getDirectionLabel(language.substring(3, 5).toLowerCase());
            // replaceAll rewrites every pair-hyphen-pair match anywhere in the name, each with the
            // labels taken from the tail.
            name = name.replaceAll("[a-z|A-Z]{2}-[a-z|A-Z]{2}", from.concat("-").concat(to));
        }
        return name;
    }

    @Override
    public final void onPersistentUpdate(ActionBarActivity activity, PageState historyStorage) {
        // Asks for confirmation before anything is cleared; the listener receives this branding
        // and the page state.
        DialogUtils.showTitledYesNoDialog(activity, ResourceUtils.getStringByName("history_clear_dialog_msg_header"),
                ResourceUtils.getStringByName("history_clear_dialog_msg_all"), new ClearHistoryListener(this, historyStorage));
    }

    @Override
    public final Drawable getItemBackground(WordItem wordItem, Context context, Dictionary dictionaryController, int position) {
        // StateListDrawable uses the first entry whose state set matches the view's states, so the
        // order of the addState calls decides which background wins. The wildcard entry matches
        // any state and gives a transparent color.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, context.getResources().getDrawable(R.drawable.list_item_interactive));
        // The half-selection entry sits before the plain one with the same first state, so the
        // more specific set is tried first.
        stateListDrawable.addState(new int[]{16843518, R.attr.state_half_selection}, context.getResources().getDrawable(R.color.list_item_sel_half));
        stateListDrawable.addState(new int[]{16843518}, context.getResources().getDrawable(R.color.list_item_sel_full));
        stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(0));
        stateListDrawable.addState(new int[]{16842908}, context.getResources().getDrawable(R.drawable.list_item_interactive));
        return stateListDrawable;
    }

    @Override
    public final NavDrawer createDrawerHelper(MainNavDrawerActivity container, View drawerListView) {
        return new BrandNavDrawer(container, drawerListView);
    }

    @Override
    public final FontInfo getDefaultTypeface(int index, boolean regular, boolean bold, boolean modern) {
        // Indices 1 to 4 pick one of four font families with the given style flags; 0 and any
        // other index fall through to the parent default.
        if (index != 0) {
            switch (index) {
                case 1:
                    return FontFactory.create(FontFamily.MERRIWEATHER.fontKey, regular, bold, modern);
                case 2:
                    return FontFactory.create(FontFamily.MERRIWEATHER_SANS.fontKey, regular, bold, modern);
                case 3:
                    return FontFactory.create(FontFamily.COMBINUMERALS_LTD.fontKey, regular, bold, modern);
                case 4:
                    return FontFactory.create(FontFamily.NOTO_SANS.fontKey, regular, bold, modern);
                default:
                    break;
            }
        }
        return super.getDefaultTypeface(index, regular, bold, modern);
    }

    public final void buildWordsMenu(WordsActivity activity, Menu menu, DictionaryController dictionaryController, DictionarySession directionSelector) {
        MenuInflater inflater = activity.getMenuInflater();
        // Inflates words_always when the orientation code is 2 or the device is a tablet, and
        // words otherwise. Either menu must contain the direction item, since findItem returns
        // null when it is absent and the calls below would then throw.
        inflater.inflate((activity.getResources().getConfiguration().orientation == 2 || TabletUtils.isTablet()) ? R.menu.words_always : R.menu.words, menu);
        MenuItem items = menu.findItem(R.id.direction);
        // The direction item shows only for dictionary-type controllers whose session can switch
        // direction, and its icon is drawn for the target dictionary.
        if (dictionaryController.getType().isDictionary() && directionSelector.canSwitch()) {
            items.setVisible(true);
            items.setIcon(getDirectionDrawable(directionSelector.getTargetDictionary(), activity.getResources()));
        } else {
            items.setVisible(false);
        }
        DictionaryInfo currentResult = LaunchApplication.getCurrentProduct();
        final CatalogItem mainItem = currentResult.findDefaultItem();
        // Clears the title when the current product's default item carries the product's own code;
        // the current product itself is not checked for null.
        if(mainItem != null && currentResult.code.equals(mainItem.getCode())) {
            activity.getSupportActionBar().setTitle("");
        }
    }

    @Override
    public final void updateActionBar(Dictionary dictionaryController, ActionBar actionBar, ActionBarActivity container) {
        // Blanks both title and subtitle without consulting the dictionary or the container.
        actionBar.setTitle("");
        actionBar.setSubtitle("");
    }

    @Override
    public final boolean isLandscape(Configuration config) {
        // Reports landscape for every configuration; the config is not read.
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Returns true for the four flashcards and favorites add and delete ids, taking no action
        // on them, and false for every other id.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.flashcards_add:
            case R.id.favorites_add:
            case R.id.flashcards_del:
            case R.id.favorites_del:
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean onActivityToggle(ActionBarActivity activity, boolean enabled) {
        // Refuses the toggle for ShareActivity and allows it for any other activity; the enabled
        // flag is ignored.
        boolean isSharedActivity = activity instanceof ShareActivity;
        return !isSharedActivity;
    }

    @Override
    public final boolean isItemSupported(WordItem item, DictionaryController dictionaryController) {
        boolean supports = false;
        // Chooses support by source language. Spanish asks TranslationSupport using the dictionary
        // for this item, Dutch is never supported, and every other language uses the parent rule.
        String languageCode = item.getDirection().getSource().getCode();
        if(languageCode.equals(DeviceInfo.Spanish.languageCode)) {
            supports = TranslationSupport.isSupported(dictionaryController.getDictionaryFor(item), item);
        } else if(languageCode.equals(DeviceInfo.Dutch.languageCode)) {
            supports = false;
        } else {
            supports = super.isItemSupported(item, dictionaryController);
        }
        return supports;
    }

    public final boolean hasCustomTheme() {return true;}
    @Override
    public final String getExtraCss() {
        // The drawer title icon below uses the same vertical-align offset.
        return " style='vertical-align: -30%;' ";
    }

    public final String getDrawerTitle() {
        StringBuilder sb = new StringBuilder();
        // Scales the icon by screen density, text scale and a 0.8 factor, rounded down; e.g.
        // density 3.0 and text scale 20 give floor(48.0) = 48.
        int iconSize = (int) Math.floor(ActionLauncher.getDensity() * getTextScale() * 0.8f);
        sb.append("<img src='file:///android_asset/icons/verb.svg' width=\"" + iconSize + "\" height=\"" + iconSize + "\" style='vertical-align: -30%;' />");
        return sb.toString();
    }

    public final boolean hasNavigationHistory() {return false;}
    /**
     * Online only when the current product has no sound item.
     */
    public final boolean isOnline() {return !LaunchApplication.getCurrentProduct().hasItemOfType(ContentType.SOUND);}
    @Override
    public final EnumSet<FragmentType> getProductFragmentTypes() {
        EnumSet<FragmentType> fragments;
        AvailabilityStatus primary = null;
        AvailabilityStatus audio = null;
        // Only the first free product is examined. With no free products both states stay null and
        // the result is the empty set.
        LinkedList<DictionaryInfo> freeProducts = Catalog.getFreeProducts();
        if(!freeProducts.isEmpty()) {
            DictionaryInfo free = freeProducts.get(0);
            primary = DictionaryDownloadManager.getInstance().getBaseState(free, free.findDefaultItem());
            List<CatalogItem> items = free.getItemsOfType(ContentType.SOUND);
            if(!items.isEmpty()) {
                audio = DictionaryDownloadManager.getInstance().getBaseState(free, items.get(0));
            }
        }
        // The base content or the first sound item being downloaded is enough to show the settings
        // and product fragments.
        if(primary == AvailabilityStatus.DOWNLOADED || audio == AvailabilityStatus.DOWNLOADED) {
            fragments = EnumSet.of(FragmentType.SETTINGS_FRGM, FragmentType.PRODUCT_FRGM);
        } else {
            fragments = EnumSet.noneOf(FragmentType.class);
        }
        return fragments;
    }

    public final PopupSize getPopupSize(View dialogParent) {
        // Takes three quarters of the parent's width and half its height, rounded; a 1080 by 1920
        // parent gives 810 by 960.
        int w = Math.round( dialogParent.getWidth()  * 0.75f );
        int h = Math.round( dialogParent.getHeight() * 0.50f );
        return (new PopupSize(true, w, h));
    }

    @Override
    public final boolean isBackEnabled(ActionBarActivity activity) {
        // Uses the same drawable id for both the words and product icons. The result comes from
        // configureUpButton, which also sets the icons as a side effect.
        int activeHomeId = ResourceUtils.getDrawableId("ab_dvd_icon");
        return (new ActionBarHomeButton(activity, activeHomeId, activeHomeId).configureUpButton());
    }
    @Override
    public final boolean hasWelcomeScreen() {
        // True only when the current dictionary's source language is Spanish.
        return DeviceInfo.fromId(LaunchApplication.getInstance().getDictionaryManager().getCurrentDictionary().getSourceLanguage()).languageCode.equals(DeviceInfo.Spanish.languageCode);
    }
    @Override
    public final int getDefaultBlockIndex() {return 1;}
    @Override
    public final boolean hasFontSettings() {return true;}
    public final boolean hasDictionaryDownload() {
        // Offered only on non-tablet devices, and only when the orientation code is 1.
        return !(TabletUtils.isTablet()) && (LaunchApplication.getAppResources().getConfiguration().orientation == 1);
    }

    @Override
    public final Integer getThemeColor() {return R.drawable.drawer_study;}
    public final boolean hasExperimentalFeature() {return true;}
    public final boolean hasSearchStorage() {return true;}

    @Override
    public final void applyActionBarStyle(ActionBarActivity container) {
        container.getSupportActionBar().setTitle("");
    }

    @Override
    public final String getAppName(Context context) {return "";}

    @Override
    public final HashMap<Character, AccentReplacement> getAccentReplacements() {
        HashMap<Character, AccentReplacement> replacements = super.getAccentReplacements();
        // Adds a rule for the combining tilde U+0303 on top of the parent's replacements,
        // replacing any existing entry for it. The lowercase and uppercase cases each get a CSS
        // class name and an :after rule that centres the spacing tilde U+02DC, set at top -15% for
        // lowercase and -35% for uppercase.
        replacements.put(Character.valueOf((char)'\u0303'), new AccentReplacement(new Pair<String,String>("accent_0303_replace_lc", ".accent_0303_replace_lc:after {content:'\u02DC';position:absolute;text-indent:0;left:0;right:0;top:-15%;text-align:center;}"), new Pair<String,String>("accent_0303_replace_uc", ".accent_0303_replace_uc:after {content:'\u02DC';position:absolute;text-indent:0;left:0;right:0;top:-35%;text-align:center;}")));
        return replacements;
    }


    public final Boolean getExtraBoolean() {return true;}
    @Override
    public final List<ContentType> getFlashcardRights() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(ContentType.WORDFORM, ContentType.MORPHO);
    }
}
