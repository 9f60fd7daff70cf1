/*
 * Supplies the settings of one brand's editions and decides most of them from the current product
 * that LaunchApplication reports: product codes choose the words fragment, the morphology logo,
 * the displayed word form and the action bar color. Values that are costly to build are kept in
 * fields on first use: the settings preview template, the character spans, the style provider and
 * the theme selector. Only the theme selector is rebuilt, and only when the current product object
 * changes. Free-period dates always name the day before the given calendar date. Input handlers,
 * accent CSS, fonts and icons depend on the session's dictionary type, the API level and the
 * device layout.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaridex.container.DialogUtils;
import com.quaridex.container.R;
import com.quaridex.container.TextKey;
import com.quaridex.container.TextProvider;
import com.quaridex.container.Theme;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.TranslationMorphoActivity;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.wordsfragments.WordsFragmentDudenRulesGrammar;
import com.evrivo.branding.wordsfragments.WordsFragmentDudenVerbsGrammar;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.FontLoader;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.translation.AccentReplacement;
import com.evrivo.wrappers.sound.SoundProvider;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Branding for the German editions; most overrides branch on the current product code, so results
 * can change when the active product changes.
 */
public final class DudenBranding extends BrandSpecs {
    /**
     * Product object that the cached themes were built for. getThemes compares it by reference
     * with the current product and rebuilds the themes when the two differ.
     */
    private DictionaryInfo currentEdition;
    /**
     * Character-to-HTML map. It stays null until getReplacementMap first fills it, and every later
     * call returns the same instance.
     */
    private HashMap<Character, String> charSpans;
    /**
     * Style provider handed out by getTrialNotice. It stays null until that method first runs.
     */
    private TextProvider styleCache;

    /**
     * Works on a clone so the caller's Calendar is left unchanged; for example, a 1 March calendar
     * yields the last day of February.
     */
    private static Calendar previousDay(final Calendar calendar) {
        final Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, -1);
        return result;
    }

    /**
     * Returns <value>true</value> if the current product code is 9105.
     *
     * @return boolean
     */
    private static boolean isMorphomagicsEdition() {
        final DictionaryInfo dictionary = LaunchApplication.getCurrentProduct();

        // The null check comes first, so a missing current product yields false instead of a
        // NullPointerException. The code is compared as a string.
        if ((dictionary != null) && "9105".equals(dictionary.code)) {
            return true;
        }

        return false;
    }

    /**
     * Returns <value>true</value> if the current product code is 12745.
     *
     * @return boolean
     */
    static boolean isWordsGrammarEdition() {
        final DictionaryInfo dictionary = LaunchApplication.getCurrentProduct();

        // Package-private, so other classes in this package can test for this edition. A null
        // product gives false, as in the check above.
        if ((dictionary != null) && "12745".equals(dictionary.code)) {
            return true;
        }

        return false;
    }

    @Override
    public WordsFragment createWordsFragment(WordsActivity activity, Dictionary dictionary) {
        WordsFragment result;
        // Throws NullPointerException if no current product is set, unlike the edition checks
        // above, which treat null as "not that edition".
        switch (LaunchApplication.getCurrentProduct().code) {
            // Two product codes get their own grammar fragment types. Every other code falls
            // through to the base fragment for this activity and dictionary.
            case "12661":
                result = new WordsFragmentDudenRulesGrammar();
                break;
            case "12663":
                result = new WordsFragmentDudenVerbsGrammar();
                break;
            default:
                result = super.createWordsFragment(activity, dictionary);
        }

        return result;
    }

    @Override
    public CharSequence getEmptyText(final WordsActivity activity, final InputMode mode, final String input) {
        // Empty or null input shows the input mode's help text instead of a "no results" message.
        return TextUtils.isEmpty(input)
                ? mode.getHelpText()
                : ResourceUtils.getStringByName("no_search_results");
    }

    /**
     * Paid targets keep the base choice. For free targets the first element of getIds must be an
     * Integer at run time, or the cast fails.
     */
    public Integer getDefaultDictionaryId(final DictionaryController dictionaryController, final DictionaryInfo target) {
        // For free targets the count is the first engine id, cast to Integer; an empty id list
        // throws here.
        return target.free
                ? (Integer) dictionaryController.getEngine().getIds().get(0)
                : super.getDefaultDictionaryId(dictionaryController, target);
    }

    @Override
    public String buildHtmlTemplate(final String libName, final int fontSize) {
        // Resources are fetched on every call, although they are only read while the template is
        // first built.
        final Resources res = LaunchApplication.getAppResources();

        // The template is built once and cached, so the libName and base font size from the first
        // call are baked in; later calls only substitute the font size.
        if (null == sampleHtml) {
            // The script passes the content div's scrollHeight to the script object named libName
            // on load and on every resize, so the host learns the height of the preview content.
            // The heading and paragraph colors and the sample text come from string resources, and
            // both blocks carry the $fs percentage placeholder.
            sampleHtml = "<html>" +
                    "<head>" +
                    "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
                    "<style>" +
                    "html{-webkit-text-size-adjust:none;}" +
                    "body,div{margin:0;padding:0;offset:0;outline:0;}" +
                    "body{font-size:" + getBaseFontSize() + "px;}" +
                    TextProvider.getTemplate(TextKey.ARTICLE_SETTING_PREVIEW) +
                    TextProvider.getString(TextKey.ARTICLE_SETTING_PREVIEW) +
                    "</style>" +
                    "<script>window.onresize = function(e) { " +
                    libName + ".onresize(document.getElementById('c').scrollHeight); };" +
                    "window.onload = window.onresize;</script>" +
                    "</head>" +
                    "<body>" +
                    "<div id='c'>" +
                    "<h1 style='font-size:$fs%;color:" + res.getString(R.string.colorH) + ";'>" + res.getString(R.string.settings_example_header) + "</h1>" +
                    "<div style='font-size:$fs%;color:" + res.getString(R.string.colorP) + ";'>" + res.getString(R.string.settings_example_text) + "</div>" +
                    "</div>" +
                    "</body>" +
                    "</html>";
        }

        // Replaces every "$fs" placeholder with the given size, so fontSize 120 gives
        // "font-size:120%".
        return sampleHtml.replaceAll("\\$fs", String.valueOf(fontSize));
    }

    /**
     * The type comes from LaunchApplication's session rather than from the dictionaryController
     * passed in.
     */
    public Collection<InputHandler> createInputHandlers(final WordsActivity activity, final DictionaryController dictionaryController, final PenReaderCallback typeHandlerView) {
        // Only plain dictionaries get the inherited menu actions; every other type gets exactly
        // voice and pen input.
        final DictionaryType dictionaryType = LaunchApplication.getInstance().getOrCreateSession().getDictionaryType();

        // Enum constants are compared by identity. Arrays.asList gives a fixed-size list, so
        // callers cannot add handlers to the voice-and-pen result.
        return (dictionaryType == DictionaryType.DICTIONARY)
                ? super.createInputHandlers(activity, dictionaryController, typeHandlerView)

                : Arrays.<InputHandler>asList(
                new VoiceInputHandler(activity, dictionaryController),
                new PenReaderInputHandler(typeHandlerView, activity, dictionaryController)
        );
    }

    @Override
    public void showConfirmDialog(final ActionBarActivity context, final String message, final Runnable action) {
        // Two-button dialog without a title. The button labelled by the resource fortfahren is
        // paired with action, and the one labelled abbrechen is paired with null, so that choice
        // runs nothing extra.
        DialogUtils.showTwoButtonDialog(
                context,
                null,
                message,
                false,
                ResourceUtils.getStringByName("fortfahren"),
                action,
                ResourceUtils.getStringByName("abbrechen"),
                null
        );
    }

    @Override
    public void onMorphoCreated(final TranslationMorphoActivity translationMorphoActivity) {
        // The morphomagics edition replaces the title with a right-aligned logo in a custom view;
        // the title must be hidden and custom display enabled, or the logo does not appear alone.
        if (isMorphomagicsEdition()) {
            final ActionBar ab = translationMorphoActivity.getSupportActionBar();
            final ImageView v = new ImageView(translationMorphoActivity);
            v.setImageResource(ResourceUtils.getDrawableId("logo_duden_morphomagics"));
            // WRAP_CONTENT width, MATCH_PARENT height and Gravity.RIGHT keep the logo at its own
            // width and full bar height on the right side.
            final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            ab.setCustomView(v, layoutParams);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowCustomEnabled(true);
        } else {
            // Every other product keeps the base setup of the morphology screen.
            super.onMorphoCreated(translationMorphoActivity);
        }
    }

    @Override
    public String[] getFreeUntilLines(final Resources res, final Calendar calendar) {
        // The "free until" date shown is the day before the given calendar date, presumably so the
        // last free day is named inclusively.
        final Calendar until = previousDay(calendar);
        // DAY_OF_MONTH is 1-based, so the day number needs no adjustment, unlike the month index
        // below.
        final int day = until.get(Calendar.DAY_OF_MONTH);
        // The month name is looked up by the zero-based Calendar.MONTH, so R.array.month must list
        // January first and have twelve entries.
        final String month = res.getStringArray(R.array.month)[until.get(Calendar.MONTH)];

        // Returns one line only: free_until is formatted with the day number and then the month
        // name. For example, a 1 March input gives 28 and the February entry, or 29 in a leap
        // year.
        return new String[]{
                res.getString(R.string.free_until, day, month)
        };
    }

    @Override
    public int getFontSizeBase() {
        return 105;
    }

    @Override
    public int getIconSizeDp() {
        return 20;
    }

    @Override
    protected Spannable getSuffixSpannable(final Context context, final CharSequence prefix, final String suffix) {
        // Passes prefix, suffix, the platform line separator and two spans (the
        // part_of_speech_in_list color and italic style) to appendStyledSuffix, which builds the
        // result.
        return appendStyledSuffix(
                prefix,
                suffix,
                System.getProperty("line.separator"),
                new ForegroundColorSpan(
                        context.getResources().getColor(R.color.part_of_speech_in_list)
                ),
                new StyleSpan(Typeface.ITALIC)
        );
    }

    @Override
    public String getFreeUntilSpec(final Resources res, final Calendar calendar) {
        // Uses the same day-before date as getFreeUntilLines, so the text and the numeric spec
        // name the same day.
        final Calendar until = previousDay(calendar);
        final int day = until.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added; the day before 1 January 2020 gives day 31,
        // month 12, year 2019.
        final int month = until.get(Calendar.MONTH) + 1;
        final int year = until.get(Calendar.YEAR);

        return res.getString(R.string.free_until_spec, day, month, year);
    }

    @Override
    public void onWordOpened(final WordItem wordItem) {
        // For these editions the alternative form is displayed while the name is set back
        // unchanged; this applies only when both are non-null.
        if (isMorphomagicsEdition() || "8164".equals(LaunchApplication.getCurrentProduct().code)) {
            // The name is saved before setDisplayText and written back after it, so the item ends
            // with its original name whatever setDisplayText does.
            final String name = wordItem.getName();
            final String alt = wordItem.getAlternative();

            if ((name != null) && (alt != null)) {
                wordItem.setDisplayText(alt);
                wordItem.setName(name);
            }
        }
    }

    @Override
    protected void showMorphoIcon(final WordItemHolder holder) {
        // Both icons are hidden first so holders reused from other rows never keep a stale logo.
        holder.image.setVisibility(View.GONE);
        holder.extraImage.setVisibility(View.GONE);

        if (isMorphomagicsEdition()) {
            final ImageView logoView;

            // The tablet icon slot is used only on large tablets in portrait; every other layout
            // uses the regular icon.
            if (TabletUtils.isTablet() && !TabletUtils.isSmallTablet() && !ResourceUtils.isLandscape()) {
                logoView = holder.extraImage;
            } else {
                logoView = holder.image;
            }

            // The drawable is looked up by name and loaded on every bind; it is not cached.
            logoView.setImageDrawable(LaunchApplication.getAppResources().getDrawable(ResourceUtils.getDrawableId("logo_duden_morphomagics")));
            // Only the chosen view is shown. The other stays GONE from the reset at the top.
            logoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isBackEnabled(final ActionBarActivity activity) {
        // This always returns true, and it also sets the action bar logo and icon as a side
        // effect.
        activity.getSupportActionBar().setLogo(getActionBarLogo(activity));

        // instanceof matches these three activities and their subclasses.
        if ((activity instanceof WordsActivity) || (activity instanceof TranslationActivity) || (activity instanceof ShareActivity)) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

            // These three screens hide the title, and the inset logo set as the icon takes its
            // place.
            activity.getSupportActionBar().setIcon(getActionBarLogo(activity));
        } else {
            // Other activities get a transparent inset icon, which keeps the 6dp left offset
            // without showing the logo.
            final InsetDrawable logo = new InsetDrawable(
                    activity.getResources().getDrawable(R.drawable.transparent),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, activity.getResources().getDisplayMetrics()), 0, 0, 0);

            activity.getSupportActionBar().setIcon(logo);
        }

        return true;
    }

    @Override
    public String getHighlightColor() {
        return "#ffd008";
    }

    @Override
    public int getDefaultBlockIndex() {
        return 1;
    }

    @Override
    public boolean hasFontSettings() {
        return true;
    }

    @Override
    public boolean hasWissenwertes() {
        return false;
    }

    @Override
    public Drawable getActionBarLogo(final ActionBarActivity activity) {
        // Builds a new drawable on every call, with a 6dp left inset converted to pixels by the
        // display density and truncated by the int cast. For example, 6 × 1.5 gives 9 px and 6 ×
        // 2.625 gives 15 px.
        return new InsetDrawable(
                activity.getResources().getDrawable(R.drawable.action_bar_logo),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, activity.getResources().getDisplayMetrics()), 0, 0, 0);
    }

    @Override
    public boolean isCompactLayout() {
        return false;
    }

    public int getSearchTextSize() {
        return 23;
    }

    @Override
    public HashMap<Character, AccentReplacement> getAccentReplacements() {
        // Builds a fresh map on every call, keyed by combining marks, so callers may change it
        // without affecting later calls.
        final HashMap<Character, AccentReplacement> result = new HashMap<>();
        // Each accent maps to a lowercase and an uppercase CSS class that draws the mark through
        // an :after pseudo-element.
        result.put('\u035c', new AccentReplacement(
                        new Pair<>("accent_035C_replace_lc", ".accent_035C_replace_lc:after {content:')';position:absolute;text-indent:0;left:0;right:0;bottom:0;text-align:left;-webkit-transform:rotate(90deg) translate(165%, -19%) scale(.55,.87);}"),
                        new Pair<>("accent_035C_replace_uc", ".accent_035C_replace_uc:after {content:')';position:absolute;text-indent:0;left:0;right:0;bottom:0;text-align:left;-webkit-transform:rotate(90deg) translate(165%, -19%) scale(.55,.87);}")
                )
        );
        // On API 19 the dot sits at -48%, and on other levels at -57%; the same kind of split is
        // used for the breve below.
        result.put('\u0323', new AccentReplacement( // 0323 combining dot below
                        new Pair<>("accent_0323_replace_lc", ".accent_0323_replace_lc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-" + (Build.VERSION.SDK_INT == 19 ? "48" : "57") + "%;text-align:center;}"),
                        new Pair<>("accent_0323_replace_uc", ".accent_0323_replace_uc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-" + (Build.VERSION.SDK_INT == 19 ? "48" : "57") + "%;text-align:center;}")
                )
        );
        // Only the vertical offset differs between the cases: the uppercase tilde sits at top
        // -62%, against -50% for lowercase.
        result.put('\u0303', new AccentReplacement( // 0303 combining tilde
                        new Pair<>("accent_0303_replace_lc", ".accent_0303_replace_lc:after {content:'~';position:absolute;text-indent:0;left:0;right:0;top:-50%;text-align:center;-webkit-transform:scale(.65,.9);}"),
                        new Pair<>("accent_0303_replace_uc", ".accent_0303_replace_uc:after {content:'~';position:absolute;text-indent:0;left:0;right:0;top:-62%;text-align:center;-webkit-transform:scale(.65,.9);}")
                )
        );
        // The breve below is moved 15% to the left and flipped by rotateX(180deg). Its bottom
        // offset also depends on API 19, as with the dot above.
        result.put('\u032f', new AccentReplacement( // 032F combining inverted breve below
                        new Pair<>("accent_032F_replace_lc", ".accent_032F_replace_lc:after {content:'\u02d8';position:absolute;text-indent:0;left:-15%;right:0;bottom:-" + (Build.VERSION.SDK_INT == 19 ? "38" : "32") + "%;text-align:center;-webkit-transform:rotateX(180deg);}"),
                        new Pair<>("accent_032F_replace_uc", ".accent_032F_replace_uc:after {content:'\u02d8';position:absolute;text-indent:0;left:-15%;right:0;bottom:-" + (Build.VERSION.SDK_INT == 19 ? "38" : "32") + "%;text-align:center;-webkit-transform:rotateX(180deg);}")
                )
        );
        // As with the tilde, the uppercase breve sits higher, at top -32% against -20%.
        result.put('\u0306', new AccentReplacement( // 0306 combining breve
                        new Pair<>("accent_0306_replace_lc", ".accent_0306_replace_lc:after {content:'\u02d8';position:absolute;text-indent:0;left:-10%;right:0;top:-20%;text-align:center;}"),
                        new Pair<>("accent_0306_replace_uc", ".accent_0306_replace_uc:after {content:'\u02d8';position:absolute;text-indent:0;left:-10%;right:0;top:-32%;text-align:center;}")
                )
        );
        // Both cases share the same rule, bottom -20%.
        result.put('\u0329', new AccentReplacement( // 0329 combining vertical line below
                        new Pair<>("accent_0329_replace_lc", ".accent_0329_replace_lc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-20%;text-align:center;}"),
                        new Pair<>("accent_0329_replace_uc", ".accent_0329_replace_uc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-20%;text-align:center;}")
                )
        );

        return result;
    }

    public FontLoader getCustomFontLoader() {
        // Above API 23 no custom loader is used, and null is returned.
        if (Build.VERSION.SDK_INT > 23)
            return null;

        // API 23 and below get a new LegacyFontLoader on every call, each holding this branding.
        return new LegacyFontLoader(this);
    }

    /**
     * These fixed flags turn off the play button and auto-scroll and turn on swipe-back for every
     * edition.
     */
    @Override
    public boolean hasPlayButton() {
        return false;
    }

    @Override
    public boolean hasSwipeBack() {
        return true;
    }

    @Override
    public boolean hasAutoScroll() {
        return false;
    }

    public boolean hasLinks() {
        return false;
    }

    /**
     * Always true, whatever the current product.
     */
    public boolean isDemoBuild() {
        return true;
    }

    public Map getReplacementMap() {
        // Built lazily once; the span font family is read from TextProvider.defaultFont at first
        // use only.
        if (null == charSpans) {
            charSpans = new HashMap<>();
            // Each listed character is wrapped in a span that forces the default font family.
            for (char ch : new char[]{'\u2012', '\u2060', '\u2009', '\u200a'}) {
                charSpans.put(ch, "<span style='font-family:" + TextProvider.defaultFont.regular + ";'>" + ch + "</span>");
            }
        }

        // The cached map itself is returned, so changes made through it persist for later calls.
        return charSpans;
    }

    public boolean hasCollation() {
        return true;
    }

    public SoundProvider getSoundProvider() {
        // Creates a new provider on every call, each holding a reference to this branding.
        return new GermanSoundProvider(this);
    }

    @Override
    public TextProvider getTrialNotice() {
        // One GermanStyleProvider is created lazily and reused.
        TextProvider result = styleCache;
        if (null == result) {
            result = new GermanStyleProvider();
            styleCache = result;
        }

        return result;
    }

    @Override
    public ThemeSelector getHeaderFooter() {
        // Header and footer use the same cached selector that getThemes rebuilds per product.
        return getThemes();
    }

    ThemeSelector getThemes() {
        // The theme is rebuilt whenever the current product object changes. This is a reference
        // comparison, so an equal but distinct DictionaryInfo also forces a rebuild.
        if ((null == themes) || (LaunchApplication.getCurrentProduct() != currentEdition)) {
            // The new product is recorded before building, so the next call with the same object
            // reuses the result.
            currentEdition = LaunchApplication.getCurrentProduct();

            int colorID;
            if (null == currentEdition) {
                // With no current product, the generic action bar background color is used.
                colorID = R.color.action_bar_background;
            } else {
                // The color resource is named "duden_ab_frei" for free editions, otherwise
                // "duden_ab_" plus the product code, so every paid code needs a matching color.
                colorID = ResourceUtils.getColorId("duden_ab_" + (currentEdition.free ? "frei" : currentEdition.code));
            }
            // A single theme named default is offered, and the edition's color id is passed
            // separately to GermanActionBarTheme.
            themes = new GermanActionBarTheme(this,
                    new Theme[]{
                            new Theme("default", R.string.item_standart, R.color.color_theme_white)
                    },
                    colorID
            );
            // The color is locked after creation so the single-theme selection keeps the edition
            // color.
            themes.lockColor();
        }

        return themes;
    }

    @Override
    public DictionaryType getDictionaryType(final DictionaryInfo item) {
        // Every free item is classified as a grammar type no matter what the parent class would
        // return.
        return item.free ? DictionaryType.GRAMMATIK : super.getDictionaryType(item);
    }

    public Boolean getExtraBoolean() {
        // True for either product code tested by the two edition checks. The result is boxed but
        // is never null here.
        return isMorphomagicsEdition() || isWordsGrammarEdition();
    }

    public boolean hasHeader() {
        // The header is hidden only for the product code that isMorphomagicsEdition checks.
        return (!isMorphomagicsEdition());
    }

    public boolean hasSearchHistoryEnabled() {
        // Search history is kept only for that same edition.
        return isMorphomagicsEdition();
    }
}
