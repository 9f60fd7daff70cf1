/*
 * Supplies branding-specific behaviour for word lists, cards, menus, input handling and settings
 * screens as a BrandConfig subclass, mostly as fixed values and small overrides of the superclass.
 * Headword rendering relies on three cached values: the first two dictionary list indexes and the
 * current dictionary's style table. ensureListIndexes and ensureStyles fill these lazily from the
 * application session. Both first call checkLanguageChanged, which clears all three caches
 * whenever the current base or mode differs from the last one seen, so labels never pair indexes
 * or styles from a different dictionary. Item text is built either as HTML font markup through
 * buildFontHtml or as Android spans through buildItemTitle and getItemDescription.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.StateSet;
import android.view.Menu;
import android.view.View;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.ActionLauncher;
import com.quaridex.container.R;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.util.Font;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.Fonts;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;
import com.torvibex.dictionary.SortOrder;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.drawer.LocaleDrawerAdapter;
import com.evrivo.branding.wordsfragments.WordsFragmentOxfordGrammar;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FontSpans;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.PersistentList;
import com.evrivo.core.persistent.PageState;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.translation.FontType;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.TranslationPair;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class OxfordGrammarBranding extends BrandConfig {

    /**
     * Cached list indexes; -1 means not loaded yet. Rows of the first list render part type 20 in
     * getItemLabel and take variant 4 in createTranslationPair. Rows of the second list get the
     * grey label prefix in buildItemTitle, and a flat background in getItemBackground when their
     * label is empty.
     */
    private int firstListIndex  = -1;
    private int secondListIndex = -1;
    /**
     * Style table of the current dictionary, indexed by the style numbers that WordItem parts
     * return; null until ensureStyles loads it.
     */
    private List<SldStyleInfo> styleInfos = null;
    /**
     * Base and mode seen on the last checkLanguageChanged call; a change in either one clears all
     * three caches above.
     */
    private String lastLanguage = null;
    private LicenseType lastDictionary = null;

    /**
     * Shared by all instances and created on the first passThroughCss call with English symbols,
     * so the decimal separator is always a dot; with "#.##", 16 × 1.333 formats as "21.33" and 16
     * × 1.5 as "24".
     */
    private static DecimalFormat fontSizeFormat = null;

    /**
     * Set returned by getHiddenIds; the constructor fills it with 0 and 20, the same two part type
     * ids that getItemLabel chooses between.
     */
    Set<Integer> wordTypeIds = new TreeSet<Integer>();

    public OxfordGrammarBranding () {
        wordTypeIds.add(0);
        wordTypeIds.add(20);
    }


    /**
     * Ignores the item and reports every item as hidden.
     */
    public boolean isHidden (final WordItem item) {
        return true;
    }

    @Override
    public void onCloseContext(Context context) {
    }

    /**
     * Wraps text in a font tag whose face is the family of the SOURCE_SANS_PRO font from
     * Fonts.getFont, inside a bold tag, with an optional color attribute and an italic tag when
     * asked. For example ("a<b", true, "#303880") yields <font face='F'
     * color='#303880'><b><i>a&lt;b</i></b></font>, where F is that family name.
     */
    private static String buildFontHtml (String sourceText, boolean italic, String color) {
        StringBuilder builder = new StringBuilder(100);

        builder.append("<font face='");
        builder.append(Fonts.getFont(Font.SOURCE_SANS_PRO.fontName, italic, true, true).family);

        // The color attribute is written only for a non-empty color; the next append closes the
        // quote in either case.
        if (!TextUtils.isEmpty(color)) {
            builder.append("' color='");
            builder.append(color);
        }

        builder.append("'><b>");

        if (italic) {
            builder.append("<i>");
        }
        // Null text becomes an empty tag pair rather than the string "null". Encoding comes before
        // the append, so angle brackets and ampersands in the source show literally and are not
        // read as markup.
        String text = sourceText == null ? "" : sourceText;
        text = TextUtils.htmlEncode(text);
        builder.append(text);

        if (italic) {
            builder.append("</i>");
        }

        builder.append("</b></font>");

        return builder.toString();
    }

    /**
     * Emits one buildFontHtml tag per part of the item and joins them; an item with zero parts
     * yields an empty string.
     */
    @Override
    public String getItemLabel (final WordItem item) {
        // Indexes must be loaded before the type choice below reads firstListIndex, and styles
        // before the loop indexes styleInfos.
        ensureListIndexes();
        ensureStyles();

        // Rows of the first list read part type 20, and rows of every other list read part type 0.
        final int typeId = item.getListIndex() == firstListIndex
                ? 20
                : 0;

        final int fontCount = item.getPartCount(typeId);
        final StringBuilder builder = new StringBuilder(100);
        for (int index = 0; index < fontCount; index++) {
            final String text = item.getPartText(typeId, index);
            // The part style is a position in styleInfos, so a style number past the end of the
            // table throws.
            final boolean italic = styleInfos.get(item.getPartStyle(typeId, index)).isItalic();
            // Italic parts get #303880 (rgb 48, 56, 128, the same as the activated text color);
            // non-italic parts get no color attribute.
            final String color = italic
                    ? "#303880"
                    : null;
            builder.append(buildFontHtml(text, italic, color));
        }
        return builder.toString();
    }

    public boolean hasMorpho () {
        return false;
    }

    /**
     * Maps three bracketed icon tokens to drawable resource ids, in a TreeMap so iteration follows
     * token order; the context argument is not used.
     */
    @Override
    public Map<String, Integer> getColorMap(final Context context) {
        final Map<String, Integer> result = new TreeMap<String, Integer>();
        result.put("[icon_abc]", R.drawable.icn_search_headword);
        result.put("[icon_contents]", R.drawable.contents);
        result.put("[icon_history]", R.drawable.drawer_history);
        return result;
    }

    public Boolean isReadOnly () {
        return true;
    }

    /**
     * One default list, index 0; each call builds a new array, so changing it does not affect
     * later calls.
     */
    public int[] getDefaultListIndexes () {
        return new int[] { 0 };
    }

    public boolean hasActiveProduct () {
        return false;
    }

    @Override
    public String getBackgroundColor () {
        return "#e4e4dd";
    }

    /**
     * Turns a percentage into a factor, raised by 20% on large screens: 150 gives 1.5 normally and
     * 150 × 1.2 / 100 = 1.8 on a large screen.
     */
    @Override
    public float getScaledSize (boolean isLargeScreen, int originalSize) {
        return originalSize * (isLargeScreen ? 1.2f : 1f) / 100f;
    }

    @Override
    public int getColumnCount () {
        return 1;
    }

    /**
     * Tablets get a fixed cap of 1000 results; other devices keep the superclass limit for the
     * given activity and input mode.
     */
    @Override
    public int getMaxResults (WordsActivity activity, InputMode inputMode) {
        return TabletUtils.isTablet()
                ? 1000
                : super.getMaxResults(activity, inputMode);
    }

    /**
     * Passes 1 as the second argument of findWord with the raw search text and returns the index
     * it gives unchanged.
     */
    @Override
    public int findWordIndex (Dictionary dictionary, String searchText) {
        return dictionary.findWord(searchText, 1);
    }

    /**
     * A second-list row with an empty label gets a flat fill matching getBackgroundColor (#e4e4dd
     * is 228, 228, 221) and so shows no press feedback. Any other row is transparent until
     * pressed, when it shows list_item_interactive.
     */
    @Override
    public Drawable getItemBackground (WordItem item, Context context, Dictionary dictionary, int index) {
        ensureListIndexes();

        final Drawable result;
        // Tests the real list index here, while getItemLabel and createTranslationPair compare
        // getListIndex.
        if (item.getRealListIndex() == secondListIndex && TextUtils.isEmpty(item.getLabel())) {
            result = new ColorDrawable(Color.rgb(228, 228, 221));
        } else {
            StateListDrawable backgrounds = new StateListDrawable();
            backgrounds.addState(new int[] { android.R.attr.state_pressed },
                    context.getResources().getDrawable(R.drawable.list_item_interactive));
            // The wildcard goes last because StateListDrawable uses the first state that matches;
            // added first, it would hide the pressed state.
            backgrounds.addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
            result = backgrounds;
        }
        return result;
    }

    @Override
    public NavDrawer createDrawerHelper (MainNavDrawerActivity activity, View drawer) {
        return new LocaleDrawerAdapter(activity, drawer);
    }

    /**
     * Phonetic font types use CHARIS_SIL with the requested bold, italic and superscript flags;
     * every other type falls back to the superclass choice.
     */
    @Override
    public FontInfo getDefaultTypeface(int fontType, boolean bold, boolean italic, boolean superscript) {
        FontInfo result;

        switch (fontType) {
            case FontType.PHONETIC:
            case FontType.PHONETIC_ALT:
                result = Fonts.getFont(Font.CHARIS_SIL.fontName, bold, italic, superscript);
                break;
            default:
                result = super.getDefaultTypeface(fontType, bold, italic, superscript);
                break;
        }

        return result;
    }

    @Override
    public WordsFragment createWordsFragment (WordsActivity activity, Dictionary dictionary) {
        return new WordsFragmentOxfordGrammar();
    }

    @Override
    public LaunchMode getLaunchMode (
            DrawerType drawerType,
            Activity activity, boolean mainDrawActivity,
            Class<? > defaultActivityClass) {
        // The settings drawer entry opens as a child activity; every other drawer type follows the
        // superclass.
        return drawerType == DrawerType.SETTINGS
                ? LaunchMode.AS_CHILD_ACTIVITY
                : super.getLaunchMode(drawerType, activity, mainDrawActivity, defaultActivityClass);
    }

    /**
     * A null mainCard means the item itself is shown, so translation is replaced by item. The
     * result always wraps the text in a plain, uncolored buildFontHtml tag, with null as the
     * second half of the pair; a null translation gives an empty tag.
     */
    public TranslationPair createTranslationPair (
            WordItem item, WordItem translation, Boolean mainCard) {
        if (mainCard == null) {
            translation = item;
        }
        String translationText = "";
        if (translation != null) {
            ensureListIndexes();
            // First-list entries give variant 4 only when mainCard is null, and empty text
            // otherwise. For other lists the label is used unless the item's result is
            // synonyms-only and mainCard is set. For example, mainCard false with a synonyms-only
            // item gives empty text.
            if (translation.getListIndex() == firstListIndex) {
                if (mainCard == null) {
                    translationText = translation.getVariant(4);
                }
            } else {
                // item is checked for null before its result info is read; a null item counts as
                // not synonyms-only.
                boolean synonymsOnly = item != null && item.getResultInfo().isSynonymsOnly();
                if (!synonymsOnly || mainCard == null) {
                    translationText = translation.getLabel();
                }
            }
        }

        return new TranslationPair(buildFontHtml(translationText, false, null), null);
    }

    @Override
    public void buildWordsMenu (
            WordsActivity activity, Menu menu,
            DictionaryController controller, DictionarySession menuItem) {
        // The superclass builds the menu first, so it must contain R.id.direction, which is then
        // hidden; if findItem returned null, setVisible would throw.
        super.buildWordsMenu(activity, menu, controller, menuItem);

        menu.findItem(R.id.direction).setVisible(false);
    }

    /**
     * Copies the superclass handlers in order, dropping any whose input mode is BUFFER; the
     * capacity is sized for the case where none is dropped.
     */
    public Collection<InputHandler> createInputHandlers(
            WordsActivity activity, DictionaryController controller, PenReaderCallback menuId) {
        final Collection<InputHandler> baseResult = super.createInputHandlers(activity, controller, menuId);
        final Collection<InputHandler> result = new ArrayList<InputHandler>(baseResult.size());

        for (InputHandler handler : baseResult) {
            if (handler.getInputMode() != InputMode.BUFFER) {
                result.add(handler);
            }
        }

        return result;
    }

    @Override
    public int getBaseFontSize () {
        // 21 matches the 21px body font size in buildHtmlTemplate and the icon size from
        // getIconSizeDp.
        return 21;
    }

    @Override
    public int getFontSizeBase () {
        return 100;
    }

    /**
     * Offers only headword and contents search; Arrays.asList gives a fixed-size list, so callers
     * cannot add or remove modes.
     */
    public List<InputMode> getSearchTypes (WordsActivity activity) {
        return Arrays.asList(InputMode.HEADWORD, InputMode.CONTENTS);
    }

    @Override
    public void onPersistentUpdate(ActionBarActivity activity, PageState persistent) {
        // Does not clear anything itself; it shows a titled yes/no dialog with the history-clear
        // header and message and hands DialogUtils a HistoryClearDialogAction, whose run clears
        // the list.
        DialogUtils.showTitledYesNoDialog(activity,
                ResourceUtils.getString("history_clear_dialog_msg_header"),
                ResourceUtils.getString("history_clear_dialog_msg_all"),
                new HistoryClearDialogAction(this, persistent));
    }

    /**
     * Fills both list indexes from the first two dictionary lists of the session. A value of -1 marks the
     * cache as empty, and the session is expected to list at least two entries; otherwise get(1)
     * throws.
     */
    private void ensureListIndexes () {
        // Runs first so that a base or mode change resets the -1 markers before they are tested.
        checkLanguageChanged();

        if (firstListIndex < 0 || secondListIndex < 0) {
            final List<Integer> listRights = LaunchApplication.getInstance().getOrCreateSession()
                    .getEngine().getDictionaryLists();

            firstListIndex = listRights.get(0);
            secondListIndex = listRights.get(1);
        }
    }

    /**
     * Loads the style table once per base and mode from the session's current dictionary; the
     * check runs first, so an old table is dropped before the null test.
     */
    private void ensureStyles () {
        checkLanguageChanged();

        if (styleInfos == null) {
            styleInfos = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary().getStyles();
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a first call that sees a null base and a null
     * mode keeps the caches. Mode is compared with !=, by reference.
     */
    private void checkLanguageChanged () {
        String currentBase = LaunchApplication.getCurrentBase();
        LicenseType currentMode = LaunchApplication.getCurrentMode();
        if (!TextUtils.equals(lastLanguage, currentBase)
                || lastDictionary != currentMode) {
            // Both indexes, the style table and both remembered values are reset together, so a
            // later reload cannot pair new indexes with old styles.
            firstListIndex = -1;
            secondListIndex = -1;
            styleInfos = null;
            lastLanguage = currentBase;
            lastDictionary = currentMode;
        }
    }

    public void bindListRow (
            WordItemHolder holder, WordItem item, WordListAdapter adapter) {
        // extraText and chevronIcon are in both arrays, so they are hidden for every row, folder
        // or word.
        View[] mandatoryViews = {
                holder.titleText,
                holder.extraText,
                holder.subtitleText,
                holder.categoryText,
                holder.chevronIcon
        };
        View[] commonViews = {
                holder.separatorText,
                holder.extraText,
                holder.chevronIcon,
                holder.image
        };

        // Folder rows hide the word views, word rows hide the folder views
        final View[] invisibleViews = WordItem.isFolder((Object)item)
                ? mandatoryViews
                : commonViews;

        for (View view : invisibleViews) {
            view.setVisibility(View.GONE);
        }

        // Word rows take their title from buildItemTitle. The subtitle is shown only when
        // getItemDescription returns non-empty text, and visibility is set in both branches so an
        // earlier row's state on the same holder does not carry over.
        if (!WordItem.isFolder((Object)item)) {
            holder.titleText.setText(buildItemTitle(item, adapter.context));
            holder.titleText.setVisibility(View.VISIBLE);

            final CharSequence description = getItemDescription(item, adapter.context);
            if (!TextUtils.isEmpty(description)) {
                holder.subtitleText.setText(description);
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }

            holder.categoryText.setVisibility(View.GONE);
        } else {
            // Folder rows show the word as a separator heading with the gray folder icon; the
            // title, subtitle and category views stay hidden from the loop above.
            holder.separatorText.setText(item.getWord());
            holder.separatorText.setVisibility(View.VISIBLE);

            holder.image.setImageResource(R.drawable.icn_gray_folder);
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reads part type 0 and skips null parts; each part gets the italic and bold flags of
     * its style and its style color. Here ensureStyles runs before ensureListIndexes; both call
     * checkLanguageChanged first, so either order resets stale caches.
     */
    @Override
    public CharSequence buildItemTitle(WordItem item, Context context) {
        ensureStyles();
        ensureListIndexes();

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final int typeId = 0;
        final int fontCount = item.getPartCount(typeId);
        for (int index = 0; index < fontCount; index++) {
            final String text = item.getPartText(typeId, index);
            if (text == null) {
                continue;
            }

            final SldStyleInfo styleInfo = styleInfos.get(item.getPartStyle(typeId, index));
            final SpannableString string = new SpannableString(text);
            FontSpans.applyFont(string, context, styleInfo.isItalic(), styleInfo.isBold());

            // OR-ing in Color.BLACK sets the alpha byte, so a style color of 0x303880 becomes the
            // opaque 0xFF303880.
            final int color = Color.BLACK | styleInfo.getColor();
            string.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
        }

        // Second-list rows with a label get it plus a space in bold grey (#a5a5a5), inserted at 0
        // after the parts are built so that it comes before the headword.
        if (item.getRealListIndex() == secondListIndex) {
            final String text = item.getLabel();
            if (!TextUtils.isEmpty(text)) {
                final SpannableString string = new SpannableString(text + " ");
                FontSpans.applyFont(string, context, false, true);
                string.setSpan(
                        new ForegroundColorSpan(Color.rgb(0xa5, 0xa5, 0xa5)),
                        0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.insert(0, string);
            }
        }

        return builder;
    }

    @Override
    public boolean isLandscape(Configuration config) {
        return true;
    }

    public boolean isItemSelectable(WordItem item, Pair<WordItem, WordItem> pair, DictionaryController controller) {
        // Selectable only when there is no search or the search is exact, the item's list is
        // available, and the item is neither disabled nor virtual; the pair argument is not used.
        return (controller.getSearch() == null || controller.getSearch().isExact())
                && controller.isListAvailable(item.getListIndex())
                && !item.isDisabled()
                && !item.virtual;
    }

    @Override
    public String buildHtmlTemplate(String jsClassname, int initialPercent) {
        // Builds a preview page that declares four faces of one family from the app's font assets
        // (regular, italic, bold, bold italic) and sets 21px body text. On load and on every
        // resize it passes the content div's scrollHeight to jsClassname.onresize. The sample
        // paragraph takes initialPercent as its size, so 150 yields font-size:150%, with the
        // colorP color and settings_example_text as content. The page is also stored in sampleHtml
        // before it is returned.
        Resources resources = LaunchApplication.getAppResources();
        sampleHtml =
                "<html><head>" +
                        "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
                        "<style>" +
                        "html{-webkit-text-size-adjust:none;} " +
                        "body,div{margin:0;padding:0;offset:0;outline:0;}" +
                        "@font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');" +
                        "\tfont-weight: normal;" +
                        "\tfont-style: normal;" +
                        "\tfont-variant: normal;" +
                        "}" +
                        "\n" +
                        "\t  @font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');" +
                        "\tfont-weight: normal;" +
                        "\tfont-style: italic;" +
                        "\tfont-variant: normal;" +
                        "}" +
                        "\n" +
                        "\t  @font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');" +
                        "\tfont-weight: bold;" +
                        "\tfont-style: normal;" +
                        "\tfont-variant: normal;" +
                        "}" +
                        "\n" +
                        "\t  @font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');" +
                        "\tfont-weight: bold;" +
                        "\tfont-style: italic;" +
                        "\tfont-variant: normal;" +
                        "}" +
                        "body {font-size: 21px;" +
                        "font-family: 'Source Sans Pro',Droid," +
                        " sanserif, sans;}" +
                        "</style>" +
                        "<script>window.onresize = function(e) { " +
                        jsClassname + ".onresize(document.getElementById('c').scrollHeight);" +
                        " };" +
                        "window.onload = window.onresize;" +
                        "</script>" +
                        "</head>" +
                        "<body>" +
                        "<div id='c'>" +
                        "<p style='font-size:" + Integer.toString(initialPercent) + "%;" +
                        "color:" + resources.getString(R.string.colorP) + ";'>" +
                        resources.getString(R.string.settings_example_text) + "</p>" +
                        "</div></body></html>";
        return sampleHtml;
    }

    @Override
    public String getWordText (final WordItem item) {
        return item.getWord();
    }

    public String getDefaultColor (boolean importantColor) {
        // Important text is #E66000, the same orange (0xe6, 0x60, 0x00) that getItemDescription
        // uses for transcriptions; other text is black.
        return importantColor
                ? "#E66000"
                : "black";
    }

    @Override
    public int getMaxLines () {
        return 3;
    }

    @Override
    public float getHeaderFontSize () {
        // 9.45 equals the icon size 21 × 45 / 100 from getHeaderScalePercent, just as the body
        // size 42 below equals 21 × 200 / 100 from getBodyScalePercent.
        return 9.45f;
    }

    @Override
    public float getBodyFontSize () {
        return 42f;
    }

    @Override
    public int getIconSizeDp () {
        return 21;
    }

    @Override
    public int getHeaderScalePercent () {
        return 45;
    }

    @Override
    public int getBodyScalePercent () {
        return 200;
    }

    @Override
    public boolean hasSearchSuggestions () {
        return true;
    }

    /**
     * Returns null when both the transcription (variant 2) and the part of speech (variant 3, read
     * only when hasPartOfSpeech) are empty. Otherwise the transcription is styled and colored
     * orange, a styled space separates the two when both exist, and the part of speech is colored
     * brown; for "/x/" and "noun" the brown span starts after the space.
     */
    @Override
    public CharSequence getItemDescription(WordItem item, Context context) {
        CharSequence result = null;

        final String transcription = item.getVariant(2);
        final String partOfSpeech = item.hasPartOfSpeech()
                ? item.getVariant(3)
                : null;
        if (!TextUtils.isEmpty(transcription) || !TextUtils.isEmpty(partOfSpeech)) {
            result = new SpannableStringBuilder();

            if (!TextUtils.isEmpty(transcription)) {
                ((SpannableStringBuilder)result).append(FontSpans.createStyledText(transcription, context, false, true));
                ((SpannableStringBuilder)result).setSpan(
                    new ForegroundColorSpan(Color.rgb(0xe6, 0x60, 0x00)),
                        0, result.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(transcription) && !TextUtils.isEmpty(partOfSpeech)) {
                ((SpannableStringBuilder)result).append(FontSpans.createStyledText(" ", context, false, true));
            }
            if (!TextUtils.isEmpty(partOfSpeech)) {
                // The offset is taken before the append, so the brown span covers only the part of
                // speech and not the transcription or the space.
                final int endPosition = ((SpannableStringBuilder)result).length();
                ((SpannableStringBuilder)result).append(partOfSpeech);
                ((SpannableStringBuilder)result).setSpan(
                        new ForegroundColorSpan(Color.rgb(0x9f, 0x52, 0x1a)),
                        endPosition, result.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return result;
    }

    @Override
    public boolean hasFontSettings() {
        // Font settings are offered only when the device is not a tablet.
        return !com.quaridex.container.util.TabletUtils.isTablet();
    }

    public boolean hasSyllables() {
        return false;
    }

    public boolean hasStress() {
        return false;
    }

    @Override
    public SortOrder getSortMode() {
        return SortOrder.ALPHABET_SORT_ASC;
    }

    public boolean hasSearchHistoryEnabled() {
        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the activated entry must come
     * before the empty catch-all. The two arrays pair by position: activated text is dark blue
     * (48, 56, 128), everything else black.
     */
    private final int[][] colorStates =
            new int[][] {
                    new int[] {android.R.attr.state_activated},
                    new int[] {},
            };

    private final int[] textColors =
            new int[] {
                    Color.rgb(48, 56, 128),
                    Color.BLACK
            };

    @Override
    public ColorStateList getTextColorList() {
        return new ColorStateList(colorStates, textColors);
    }

    /**
     * Replaces five point-size placeholders with base sizes times the current font scale: normal
     * 16, H1 26, H2 18, H3 16, menu 14. At scale 1.5 the normal size becomes "24" and H1 "39";
     * trailing zeros are dropped and at most two decimals are kept, and placeholders absent from
     * css leave it unchanged.
     */
    @Override
    public String passThroughCss (String css) {
        double scale = ActionLauncher.getFontScale();
        if (fontSizeFormat == null) {
            fontSizeFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        }

        return css
                .replace("%FONT_SIZE_NORMAL_PT%", fontSizeFormat.format(16.0 * scale))
                .replace("%FONT_SIZE_H1_PT%", fontSizeFormat.format(26.0 * scale))
                .replace("%FONT_SIZE_H2_PT%", fontSizeFormat.format(18.0 * scale))
                .replace("%FONT_SIZE_H3_PT%", fontSizeFormat.format(16.0 * scale))
                .replace("%FONT_SIZE_MENU_PT%", fontSizeFormat.format(14.0 * scale));
    }

    @Override
    public List<ContentType> getFlashcardRights() {
        // Flashcards allow only WORDFORM content, in a fixed-size list.
        return Arrays.asList(ContentType.WORDFORM);
    }

    public boolean hasReadingMode() {
        return true;
    }

    @Override
    public Set<Integer> getHiddenIds() {
        // Returns the field itself, not a copy, so a caller that changes the set changes what
        // later calls see.
        return wordTypeIds;
    }

    @Override
    public boolean hasSpellCheck() {
        return true;
    }

    public String[] getStopWords()
    {
        // Builds a new array of seven fixed identifiers on each call, so callers may change it
        // without affecting later calls.
        return new String[] {
                "com.oup.elt.oald9",
                "com.oxford.oald.common.gp",
                "com.oxford.oald.common.ac",
                "com.evrivo.oald",
                "jp.ne.biglobe.oald8.az",
                "jp.ne.biglobe.oald8.gp",
                "com.evrivo.reg.oald",
        };
    }
}
