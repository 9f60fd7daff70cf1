/*
 * Adapts the shared branding hooks to a phrasebook product that can also run in a dictionary mode.
 * The mode is worked out on each call from the words activity: dictionary mode applies when
 * WordsFragmentPhrasebook reports no drawer navigation. That mode decides the direction selector,
 * input handlers, search modes, menu items, result limit, words fragment and launch mode. Hints
 * and subtitles come from numbered engine properties of the current dictionary. The theme selector
 * is cached and rebuilt when the current product object changes.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.Theme;
import com.quaridex.container.ThemeSelector;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ReportUtils;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.torvibex.dictionary.WordsFragmentPhrasebook;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.DirectionSelector;
import com.evrivo.core.PhrasebookDirectionSelector;
import com.evrivo.core.SearchState;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.KeyUtils;
import com.evrivo.core.persistent.restore.RestoreHelper;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.wrappers.engine.EngineInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PhrasebookBranding extends BrandSpecs {

    /**
     * Returned as is by getTypeSizes, so every caller gets this same array.
     */
    private static final int[] choiceValues = {0, -1};

    /**
     * The product the cached themes were built for; getThemes compares it by reference.
     */
    private DictionaryInfo currentProduct;

    @Override
    public final String decorateText(android.content.Context context, String str) {
        // Substitutes every ${report_subject} placeholder before the parent decorates the text.
        // The context must be an Activity for the cast, and the product is passed only on a
        // product screen, null otherwise.
        return super.decorateText(context, str.replaceAll("\\$\\{report_subject\\}", ReportUtils.buildSubject(context, ReportUtils.isProductScreen((Activity) context) ? LaunchApplication.getCurrentProduct() : null)));
    }
    public final String getBreakLineTemplate() {
        return LaunchApplication.getCurrentProduct().formatText("<br>");
    }

    public final boolean hasCustomTheme() {return true;}
    public final boolean hasHighlights() {return false;}
    protected final boolean hasLegacyFormat() {return true;}
    public final boolean hasSimpleMode() {return true;}
    public final Boolean getExtraBoolean() {return true;}
    @Override
    public final boolean hasFontSettings() {return true;}
    @Override
    public final boolean isCompactLayout() {return false;}

    @Override
    public final int getIconSize(Context context, WordItem wordItem, BitmapFactory.Options options) {
        // Icons whose decoded height is exactly 16 get size 0; any other height uses the parent
        // size.
        return options.outHeight == 16 ? 0 : super.getIconSize(context, wordItem, options);
    }

    @Override
    public final int[] getTypeSizes() {return choiceValues;}

    @Override
    public final int getMaxResults(WordsActivity activity, InputMode inputMode) {
        // Outside dictionary mode results are capped at 1000; dictionary mode keeps the parent
        // limit.
        boolean tabletLayout = isDictionaryMode(activity);
        return tabletLayout ? super.getMaxResults(activity, inputMode) : 1000;
    }

    @Override
    public final DirectionSelector createDirectionSwitcher(ActionBarActivity container, DictionarySet dictionarySet) {
        // The container is cast to WordsActivity, so any other activity type throws
        // ClassCastException. Dictionary mode gets a plain DirectionSelector and phrasebook mode a
        // PhrasebookDirectionSelector.
        return (isDictionaryMode((WordsActivity)container) ? new DirectionSelector(dictionarySet) : new PhrasebookDirectionSelector(dictionarySet));
    }

    public final boolean hasRatingPrompt() {return false;}
    @Override
    public final String getHint(Resources resources, InputMode inputMode) {
        EngineInfo m = LaunchApplication.getInstance().getDictionaryManager().getCurrentDictionary().getEngineInfo();
        // Properties 6 and 7 for the engine's default language form the hint. Two different values
        // give "start - end", e.g. "A - B", while equal values are shown once.
        String start = m.getProperty(m.getDefaultLanguage(), 6);
        String finc = m.getProperty(m.getDefaultLanguage(), 7);
        String hint = !start.equals(finc) ? start + " - " + finc : start;
        return hint;
    }
    @Override
    public final boolean isPhrasebookMode(ActionBarActivity container, DictionaryController dictionaryController) {return false;}
    @Override
    public final String getSubtitle(Dictionary dictionaryController, ActionBarActivity container) {
        // The subtitle reads engine property 3, and the header subtitle property 7, in the UI
        // language rather than the default language used by the hint.
        return dictionaryController.getEngineInfo().getProperty(DeviceInfo.getUiLanguage(), 3);
    }
    public final boolean hasSearchSort() {return false;}
    @Override
    public final String getHeaderSubtitle(Dictionary dictionaryController, ActionBarActivity container, WordItem wordItem) {
        return dictionaryController.getEngineInfo().getProperty(DeviceInfo.getUiLanguage(), 7);
    }

    @Override
    public final DictionaryType getDictionaryType(DictionaryInfo dictionaryInfo) {return DictionaryType.PHRASEBOOK;}
    public final Collection<InputHandler> createInputHandlers(WordsActivity wordsActivity, DictionaryController dictionaryController, PenReaderCallback pic) {
        // Dictionary mode gets a mutable list with the voice and pen reader handlers, in that
        // order. Phrasebook mode gets an immutable empty list, so callers cannot add to it.
        return isDictionaryMode(wordsActivity) ? new LinkedList(Arrays.asList(new InputHandler[] {new VoiceInputHandler((WordsActivity) wordsActivity, dictionaryController), new PenReaderInputHandler(pic, (WordsActivity) wordsActivity, dictionaryController)})) : Collections.emptyList();
    }
    @Override
    public final List<InputMode> getSearchModes(WordsActivity wordsActivity) {
        // Phrasebook mode offers only wildcard search.
        return isDictionaryMode(wordsActivity) ? super.getSearchModes(wordsActivity) : Collections.singletonList(InputMode.WILDCARD);
    }

    @Override
    public final Drawable getActionBarLogo(ActionBarActivity container) {
        // Wraps the logo with a left inset of 6, in the unit given by code 1, converted to pixels
        // for this display; the other insets are 0.
        return (new InsetDrawable(container.getResources().getDrawable(R.drawable.action_bar_logo), (int) TypedValue.applyDimension(1, 6f, container.getResources().getDisplayMetrics()), 0, 0, 0));
    }

    public final void buildWordsMenu(WordsActivity activity, Menu menu, DictionaryController dictionaryController, DictionarySession directionSelector) {
        // Runs after the parent has built the menu, so in dictionary mode it overrides the
        // parent's visibility and leaves only direction, favorites and history visible. Outside
        // dictionary mode the parent menu is kept as is.
        super.buildWordsMenu(activity, menu, dictionaryController, directionSelector);
        boolean tabletLayout = isDictionaryMode(activity);
        if (tabletLayout) {
            int itemCount = menu.size();
            int itemIx = 0;
            while (itemIx < itemCount) {
                MenuItem item = menu.getItem(itemIx);
                switch (item.getItemId()) {
                    case R.id.direction:
                    case R.id.favorites:
                    case R.id.history:
                        item.setVisible(true);
                        break;
                    default:
                        item.setVisible(false);
                }
                ++itemIx;
            }
        }
    }

    @Override
    public final boolean isItemAvailable(DictionaryController dictionaryController, WordItem wordItem) {
        // An item must pass the parent check, and a reference item is also excluded when it has a
        // translation or is a phrase; e.g. a reference with a translation is unavailable.
        return super.isItemAvailable(dictionaryController, wordItem) && (!wordItem.isReference() || (!wordItem.hasTranslation() && !wordItem.isPhrase()));
    }

    /**
     * Header and footer share the cached selector from getThemes.
     */
    @Override
    public final ThemeSelector getHeaderFooter() {return getThemes();}

    @Override
    public final void applyActionBarStyle(ActionBarActivity container) {
        container.getSupportActionBar().setDisplayUseLogoEnabled(false);
        // Sets the title to the full app name and clears the subtitle, with the logo switched off
        // for the bar.
        container.getSupportActionBar().setTitle(container.getString(R.string.mapp_name_full));
        container.getSupportActionBar().setSubtitle((CharSequence)null);
    }

    public final boolean isHidden(WordItem wordItem) {return true;}
    @Override
    public final boolean hasPlayButton() {return false;}
    public final boolean hasDrawerIcon() {return false;}
    @Override
    public final boolean isBackEnabled(ActionBarActivity container){
        // Always returns true after setting the logo; each call builds new drawables.
        container.getSupportActionBar().setLogo(getActionBarLogo(container));

        // Words, translation and share screens hide the title and use the inset logo as the icon.
        // Other screens get a transparent icon with the same inset.
        if(container instanceof WordsActivity || container instanceof TranslationActivity || container instanceof ShareActivity) {
            container.getSupportActionBar().setDisplayShowTitleEnabled(false);
            container.getSupportActionBar().setIcon(getActionBarLogo(container));
        } else {
            container.getSupportActionBar().setIcon(new InsetDrawable(container.getResources().getDrawable(R.drawable.transparent), (int) TypedValue.applyDimension(1, 6f, container.getResources().getDisplayMetrics()), 0, 0, 0));
        }
        return true;

    }

    @Override
    public final boolean isHomeEnabled(WordsActivity wordsActivity) {
        // Home is enabled only outside dictionary mode.
        return !isDictionaryMode(wordsActivity);
    }
    @Override
    public final SearchState getSearchStorageKeys() {
        return new PhrasebookSearchState(this);
    }

    @Override
    public final void updatePhrasebookFlag(DictionaryController dictionaryController) {
        super.updatePhrasebookFlag(dictionaryController);
        // The restore runs only after the parent flag update has finished.
        RestoreHelper.restore(dictionaryController);
    }

    @Override
    public final WordsFragment createWordsFragment(WordsActivity activity, Dictionary dictionaryController) {
        return isDictionaryMode(activity) ? new WordsFragmentDictionary() : super.createWordsFragment(activity, dictionaryController);
    }

    @Override
    public final String getFindDictionaryLabel() {
        return ResourceUtils.getString(R.string.drawer_item_catalog);
    }

    @Override
    public final LaunchMode getLaunchMode(DrawerType drawerType, Activity activity, boolean fromDrawer, Class<?> activityClass) {
        // The && keeps the cast to WordsActivity from running unless the target class is a
        // WordsActivity type; in that case the passed activity must itself be a WordsActivity.
        // Dictionary mode launches the words screen as a child activity, and everything else uses
        // the parent mode.
        return WordsActivity.class.isAssignableFrom(activityClass) && isDictionaryMode((WordsActivity)activity) ? LaunchMode.AS_CHILD_ACTIVITY : super.getLaunchMode(drawerType, activity, fromDrawer, activityClass);
    }

    @Override
    public final String getWordText(WordItem wordItem) {
        // The key is built from the text and the item's index, e.g. text "hola" with index 3 joins
        // "hola" and "3" through KeyUtils.
        String item = wordItem.getText();
        String num = String.valueOf(wordItem.getIndex());
        return KeyUtils.join(new String[] { item, num });
    }

    public final PopupSize getPopupSize(View dialogParent) {
        Context context = dialogParent.getContext();
        // Width is 84% of the parent, truncated. Height is 70% when the orientation code is 2 and
        // 60% otherwise, e.g. a 1000 by 2000 parent in portrait gives 840 by 1200.
        boolean isLand = context.getResources().getConfiguration().orientation == 2;
        int w = (int)( dialogParent.getWidth() * 0.84 );
        double h = dialogParent.getHeight() * (isLand ? 0.7d : 0.6d );
        return (new PopupSize(false, w, (int)h));
    }

    final ThemeSelector getThemes() {
        // Rebuilds when nothing is cached yet or when the current product is a different object
        // from the one the cache was built for. The rebuilt selector holds one default theme with
        // its color locked.
        if(themes == null || LaunchApplication.getCurrentProduct() != this.currentProduct) {
            this.currentProduct = LaunchApplication.getCurrentProduct();
            themes = new InsightColorTheme(this, new Theme[] {new Theme("default", R.string.item_standart, R.color.color_theme_white)});
            themes.lockColor();
        }
        return themes;
    }

    /**
     * Dictionary mode means the phrasebook fragment does not use drawer navigation for this
     * activity.
     */
    private static boolean isDictionaryMode(WordsActivity wordsActivity) {return !WordsFragmentPhrasebook.usesDrawerNavigation(wordsActivity);}
}
