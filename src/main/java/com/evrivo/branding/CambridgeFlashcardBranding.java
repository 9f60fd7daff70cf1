/*
 * Supplies the brand-specific behaviour that BrandSpecs asks for: word-list rows and titles,
 * flashcard rows and quiz headers, menus, dialogs, CSS and sound icons. Several methods check
 * whether the current product from LaunchApplication.getCurrentProduct has the code held in
 * productCode, and pick different strings, menus, type sizes or formatting from that answer. The
 * flashcard menu is built from SettingsItem rows, and each row's Runnable task passes a
 * DialogTagKind to the caller's PositionListener. getHeaderHtml binds a card through
 * bindFlashcardRow into a detached ViewHolder and turns the bound texts into HTML. The static
 * fontSizeFormat is created once and then shared by every instance.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.BindInfo;
import com.evrivo.core.DictionarySession;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.HelpItemsActivity;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.LevelColors;
import com.quaridex.container.R;
import com.quaridex.container.SettingsItem;
import com.quaridex.container.ViewStyler;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.flashcard.model.CardType;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.flashcard.quiz.QuizCard;
import com.quaridex.container.flashcard.ui.DialogTagKind;
import com.quaridex.container.flashcard.ui.FCMainActivity;
import com.quaridex.container.flashcard.ui.PositionListener;
import com.quaridex.container.flashcard.ui.SelectionMode;
import com.quaridex.container.flashcard.ui.adapter.ViewHolder;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentCald;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogFactory;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogType;
import com.evrivo.branding.dialog.cambridge.CambridgeFCDialog;
import com.evrivo.branding.drawer.MainDrawerAdapter;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.SearchResult;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.WordTextFormatter;
import com.evrivo.input.handler.BufferInputHandler;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.translation.AccentReplacement;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CambridgeFlashcardBranding extends BrandSpecs
{
    /**
     * Product code that getWordText, getTypeSizes, getRecallLabel, buildWordsMenu and styleButton
     * compare with the current product's code; a match takes the first branch in each of them.
     */
    private final String productCode = "9580";
    /**
     * Created on the first passThroughCss call and then reused by every instance. English symbols
     * keep the decimal separator a dot on any device locale, which the CSS values need.
     */
    private static DecimalFormat fontSizeFormat = null;
    /**
     * Colour that getItemDescription spreads over the whole description text.
     */
    private static final int highlightColor2 = Color.parseColor("#58A203");

    @Override
    public final int getPrimaryColor(Resources res)
    {
        return ResourceUtils.getNamedColor("cambridge_accent_color");
    }

    // Exact lookup first, then a search from the start, then the default lookup.
    @Override
    public int findWordIndex(Dictionary dictionary, String word)
    {
        // A negative index means not found. Only then does the code search from position 0, and
        // only if that also fails does it ask the base class.
        int index = dictionary.getWordIndex(word);
        if(index < 0)
        {
            index = dictionary.searchWord(word, 0);
            if(index < 0)
                index = super.findWordIndex(dictionary, word);
        }
        return index;
    }

    @Override
    public final View getEmptyView(ActionBarActivity activity)
    {
        // Hides the default empty view and puts a configured dialog fragment into the same
        // container. The type's string is used as the fragment tag so the fragment can be found
        // again. commit only schedules the transaction, so the dialog appears after the method has
        // returned the container.
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.empty_container);
        container.findViewById(R.id.empty).setVisibility(View.GONE);
        final CambridgeFCDialog dialog = new CambridgeFCDialog();
        final CambridgeDialogType type = CambridgeDialogType.EMPTY_FAVOURITES;
        CambridgeDialogFactory.create(type).applyTo(dialog);
        final String tag = type.toString();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.empty_container, dialog, tag).commit();
        return container;
    }

    @Override
    public final NavDrawer createDrawerHelper(MainNavDrawerActivity activity, View view)
    {
        return new MainDrawerAdapter(activity, view);
    }

    public final String getDrawerSubtitle()
    {
        // HTML footer: a table fixed to the bottom of the page holding a rule and a localized
        // text. It is followed by a 30pt spacer div so the end of the content can scroll clear of
        // the fixed footer.
        return "<table id='running_heads_floating_cntnr' width='100%' style=' background-color: #ffffff; z-index: 100; position: fixed;bottom: 0; left: 0; width: 100%;'>\n" +
		"<tr><td style=\"font-size: 12pt;\">\n" +
		"<hr>\n" +
		ResourceUtils.getNamedString("flashcard_back_side_footer_text") +
		"</td></tr>" +
		"</table>\n" +
		"<div style='-webkit-user-select:none; height:30pt;'></div>";
    }

    @Override
    public CharSequence getItemDescription(WordItem item, Context ctx)
    {
        CharSequence result;

        // A null description falls back to the base class. Any other description, even an empty
        // one, gets the highlight colour over its full length; for an empty one the span covers 0
        // to 0.
        if(item.getDescription() == null)
            result = super.getItemDescription(item, ctx); 
        else
        {
            final SpannableString spannableString = new SpannableString(item.getDescription());
            spannableString.setSpan(new ForegroundColorSpan(highlightColor2), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            result = spannableString;
        }

        return result;
    }

    @Override
    public String getHeaderSubtitle(Dictionary dictionary, ActionBarActivity context, WordItem item)
    {
          return null;
    }

    @Override
    public final String getItemLabel(WordItem item)
    {
        return "";
    }

    @Override
    public final String getDictionaryKey(Dictionary dictionary)
    {
        return "";
    }

    @Override
    public final boolean isBackEnabled(ActionBarActivity activity)
    {
    	// The helper gets the drawer toggle and empty toggle drawables, and the value returned by
    	// configureUpButton becomes the answer.
    	ActionBarHomeButton btn = new ActionBarHomeButton(activity, R.drawable.ic_drawer_toggle, R.drawable.empty_toggle);
        return btn.configureUpButton();
    }

    @Override
    public final int getDrawerIconId()
    {
        return R.drawable.empty_toggle;
    }

    @Override
    public final void applyActionBarStyle(ActionBarActivity activity)
    {
		// Removes any subtitle set earlier, so the action bar shows the title only.
		activity.getSupportActionBar().setSubtitle(null);
    }

    public final Boolean getExtraBoolean()
    {
        return true;
    }

    public final Boolean isReadOnly()
    {
        return true;
    }

    public final ViewStyler createProductInfo()
    {
        int iconBgColor = ResourceUtils.getColor(R.color.item_bg_toolbar_default);
        return new DrawerItemStyle(iconBgColor);
    }

    @Override
    public final Map<String, Integer> getColorMap(Context context) {
        // Maps pen-help placeholder tokens to drawable resource ids. A TreeMap keeps the keys
        // sorted for anyone who iterates the map.
        final Map<String, Integer> colorMap = new TreeMap<String, Integer>();
        colorMap.put("[pen_help_delete_char]", android.R.drawable.ic_menu_revert);
        colorMap.put("[pen_help_add_space]", R.drawable.sym_keyboard_space);
        colorMap.put("[pen_help_stop_input]", R.drawable.ic_menu_close_clear_cancel);
        return colorMap;
    }

    @Override
    public final boolean hasAvailableCards()
    {
        return true;
    }

    public final boolean hasMorpho()
    {
        return false;
    }

    public final boolean hasPronunciation()
    {
        return false;
    }

    public final boolean hasExtraSound()
    {
        return true;
    }

    public final boolean hasImport()
    {
        return true;
    }

    @Override
    public final boolean hasWissenwertes()
    {
        return false;
    }

    @Override
    public final Class<?> getHelpActivityClass()
    {
        return HelpItemsActivity.class;
    }

    @Override
    public final String getRtlCss(DictionarySet dictionarySet)
    {
        // Compares with the literal rather than productCode; when no product is set the default
        // RTL CSS is used.
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // Returning an empty string means no RTL CSS is added for the matching product.
        return (product != null && "9580".equals(product.code)) ? "" : super.getRtlCss(dictionarySet);
    }

    public final boolean isOnline()
    {
        return false;
    }

	@Override
	public String getWordText(WordItem item)
	{
		DictionaryInfo product = LaunchApplication.getCurrentProduct();
		// For the matching product the base formatting is used; any other product gets word,
		// context, description and reference joined by WordTextFormatter.
		if (product != null && product.code.equals(productCode)) {
		    return super.getWordText(item);
		}
		
		return WordTextFormatter.format(item.getWord(), item.getContextText(), item.getDescription(), item.getReference());
	}

    @Override
    public int[] getTypeSizes()
    {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        if (product != null && product.code.equals(productCode)) {
            return super.getTypeSizes();
        }

        // Type sizes used by every product other than the matching one.
        return new int[]{0, 3, 4, 15};
    }

    public final String passThroughCss(String css)
    {
	    StringBuilder sb = new StringBuilder();

	    // Each placeholder becomes a point size scaled by the user's font scale. With a scale of
	    // 1.25, normal becomes 13 × 1.25 = "16.25" and H1 becomes 18 × 1.25 = "22.5". With a scale
	    // of 1.0, "#.##" drops the fraction and normal becomes "13".
	    final double fontScale = ActionLauncher.getFontScale();
        if(fontSizeFormat == null)
            fontSizeFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));

	    // Normal text and H3 share the same 13pt base, so they always scale to equal sizes.
	    css = css.replace("%FONT_SIZE_NORMAL_PT%", fontSizeFormat.format(13d * fontScale));
	    css = css.replace("%FONT_SIZE_H1_PT%", fontSizeFormat.format(18d * fontScale));
	    css = css.replace("%FONT_SIZE_H2_PT%", fontSizeFormat.format(16d * fontScale));
	    css = css.replace("%FONT_SIZE_H3_PT%", fontSizeFormat.format(13d * fontScale));
	    css = css.replace("%FONT_SIZE_MENU_PT%", fontSizeFormat.format(11d * fontScale));
	    sb.append(css);
	
	    return sb.toString();
    }

    @Override
    public final HashMap<Character, AccentReplacement> getAccentReplacements()
    {
        // Adds entries for three combining marks to the base map, and HashMap.put replaces any
        // base entry with the same key. Each entry pairs a lowercase and an uppercase CSS class
        // with a rule that draws a spacing mark in an absolutely positioned ::after box centred
        // over the letter. Only the vertical offset differs from one mark to another.
        HashMap<Character, AccentReplacement> accentInfo = super.getAccentReplacements();

        // U+0329 combining vertical line below
        accentInfo.put('\u0329', new AccentReplacement(new Pair<String, String>("accent_0329_replace_lc", ".accent_0329_replace_lc:after {" +
                "content:'\u02cc';" +
                "position:absolute;" +
                "text-indent:0;" +
                "left:0;" +
                "right:0;" +
                "bottom:-35%;" +
                "text-align:center;" +
        "}"),
        new Pair<String, String>("accent_0329_replace_uc", ".accent_0329_replace_uc:after {" +
                "content:'\u02cc';" +
                "position:absolute;" +
                "text-indent:0;" +
                "left:0;" +
                "right:0;" +
                "bottom:-35%;" +
                "text-align:center;" +
        "}")));

        // U+032C combining caron below
        accentInfo.put('\u032C', new AccentReplacement(new Pair<String, String>("accent_032C_replace_lc", ".accent_032C_replace_lc:after {" +
                        "content:'\u02c7';" +
                        "position:absolute;" +
                        "text-indent:0;" +
                        "left:0;" +
                        "right:0;" +
                        "bottom:-95%;" +
                        "text-align:center;" +
        "}"),
        new Pair<String, String>("accent_032C_replace_uc", ".accent_032C_replace_uc:after {" +
                        "content:'\u02c7';" +
                        "position:absolute;" +
                        "text-indent:0;" +
                        "left:0;" +
                        "right:0;" +
                        "bottom:-95%;" +
                        "text-align:center;" +
        "}")));

        // U+0303 combining tilde
        accentInfo.put('\u0303', new AccentReplacement(new Pair<String, String>("accent_0303_replace_lc", ".accent_0303_replace_lc:after {" +
                "content:'\u02dc';" +
                "position:absolute;" +
                "text-indent:0;" +
                "left:0;" +
                "right:0;" +
                "top:-15%;" +
                "text-align:center;" +
        "}"),
        new Pair<String, String>("accent_0303_replace_uc", ".accent_0303_replace_uc:after {" +
                "content:'\u02dc';" +
                "position:absolute;" +
                "text-indent:0;" +
                "left:0;" +
                "right:0;" +
                "top:-35%;" +
                "text-align:center;" +
        "}")));
        
        // The map returned by super is returned with these entries added.
        return accentInfo;
    }

    @Override
    protected final String getRecallLabel()
    {
        DictionaryInfo product = LaunchApplication.getCurrentProduct();
        // The matching product gets the _cepd recall string; every other product gets the _cald
        // one.
        return (product != null && product.code.equals(productCode))
                ? ResourceUtils.getNamedString("flashcard_quiz_recall_translation_cepd")
                : ResourceUtils.getNamedString("flashcard_quiz_recall_translation_cald");
    }

    public final boolean hasCustomTheme()
    {
        return true;
    }

    @Override
    public final int getColumnCount()
    {
        return 1;
    }

    @Override
    public final boolean hasHistoryMenu()
    {
        return true;
    }

    @Override
    public boolean hasBrowseMode()
    {
        return true;
    }

    @Override
    public boolean hasFontSettings()
    {
        return true;
    }

    public final boolean hasHighlights()
    {
        return false;
    }

    @Override
    public final boolean hasDarkTheme()
    {
        return true;
    }

    public final boolean isDemoBuild()
    {
        return true;
    }

    /**
     * Configures a new dialog from the type and tag and shows it. The type's string is the
     * fragment tag, so each dialog type uses its own tag.
     */
    private static void showCambridgeDialog(CambridgeDialogType type, DialogTag tag, FragmentManager fm)
    {
        final CambridgeFCDialog dialog = new CambridgeFCDialog();
        CambridgeDialogFactory.createWithTag(type, tag).applyTo(dialog);
        dialog.show(fm, type.toString());
    }

    @Override
    public final ArrayList<SettingsItem> createFlashcardMenuItems(Context ctx, LinearLayout dialogContent, PositionListener callback)
    {
        // Capacity 5 matches the five rows added below. The list order matches the order the rows
        // appear in dialogContent.
        ArrayList<SettingsItem> result = new ArrayList<SettingsItem>(5);
        final LayoutInflater inflater = LayoutInflater.from(ctx);

        final int toolbarItemBgColor = ResourceUtils.getColor(R.color.item_bg_toolbar_default);
        final DrawerItemStyle style = new DrawerItemStyle(toolbarItemBgColor);

        // Each row is built, added to the layout and followed by a divider, the last row included.
        // When tapped, its task passes one DialogTagKind to callback.
        SettingsItem item = new SettingsItem(ResourceUtils.getNamedString("flashcard_how_make_card"), "", inflater, new HowMakeCardTask(this, callback));
        item.setStyler(style).setChevronVisible(true).build().addToLayout(dialogContent);
        result.add(item);
        inflater.inflate(R.layout.divider_settings, dialogContent);

        item = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_settings), ResourceUtils.getString(R.string.flashcard_main_settings_description), inflater, new MainSettingsTask(this, callback));
        item.setStyler(style).setChevronVisible(true).build().addToLayout(dialogContent);
        result.add(item);
        inflater.inflate(R.layout.divider_settings, dialogContent);

        item = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_start), ResourceUtils.getString(R.string.flashcard_main_start_description), inflater, new StartQuizTask(this, callback));
        item.setStyler(style).setChevronVisible(true).build().addToLayout(dialogContent);
        result.add(item);
        inflater.inflate(R.layout.divider_settings, dialogContent);

        item = new SettingsItem(ResourceUtils.getNamedString("flashcard_icons_help"), "", inflater, new IconsHelpTask(this, callback));
        item.setStyler(style).setChevronVisible(true).build().addToLayout(dialogContent);
        result.add(item);
        inflater.inflate(R.layout.divider_settings, dialogContent);

        // The delete-all row is the only one built without a chevron.
        item = new SettingsItem(ResourceUtils.getString(R.string.flashcard_main_delete_all), "", inflater, new DeleteAllTask(this, callback));
        item.setStyler(style).build().addToLayout(dialogContent);
        result.add(item);
        inflater.inflate(R.layout.divider_settings, dialogContent);
        
        return result;
    }

    @Override
    public final boolean isSameEntry(WordItem first, WordItem second)
    {
        // Only the headword text is compared. TextUtils.equals treats two null words as equal.
        return TextUtils.equals(first.getWord(), second.getWord());
    }

    @Override
    public final boolean canOpenItem(WordItem item)
    {
        return false;
    }
               	
    @Override
    public WordsFragment createWordsFragment(WordsActivity activity, Dictionary currentDictionary)
    {
        return new WordsFragmentCald();
    }

    public final PopupSize getPopupSize(View dialogContent)
    {
        // sizing first holds an orientation flag (1 for landscape) and is then reused for the
        // height. With a 1000×1000 view, landscape gives width 840 and height 700, and portrait
        // gives 840 and 600. A view that has not been laid out yet reports 0 for both, so both
        // sizes are 0.
        int sizing = (dialogContent.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
        int width = (int) (((double) dialogContent.getWidth()) * 0.84d);
        final double height = (double) dialogContent.getHeight();
        if(sizing == 1)
            sizing = (int) (height * 0.7d);
        else
            sizing = (int) (height * 0.6d);

        return new PopupSize(false, width, sizing);
    }

    @Override
    protected final CharSequence getItemSubtitle(WordItem item, Dictionary currentDictionary)
    {
        return null;
    }

    @Override
    public final String getHeaderHtml(QuizCard card, Dictionary currentDictionary)
    {
        // Uses the application context to inflate a detached row that is never attached to a
        // window. The row is only a source of bound text.
        Context ctx = LaunchApplication.getInstance().getApplicationContext();
        final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        final View headerItem = inflater.inflate(R.layout.mflashcard_settings_item_details, null, false);
        final ViewHolder details = new ViewHolder(ctx, headerItem, CardType.ONE_CARD_FOR_ARTICLE);

        final BrandSpecs brandSpecs = BrandSpecs.getInstance();
        // Binds through the BrandSpecs singleton. Position 0 and a null listener are enough
        // because ONE_CARD_FOR_ARTICLE skips the details-icon branch.
        brandSpecs.bindFlashcardRow(ctx, details, card.getBox(), currentDictionary, SelectionMode.NORMAL, 0, null);
        final StringBuilder detailsBuilder = new StringBuilder();
        TextView front = details.titleText;
        CharSequence buffer = front.getText();
        // The alternate front side is appended only while the translation is empty, which matches
        // bindFlashcardRow hiding extraText once a translation is present.
        if(this.isTwoSidedCard())
        {
            TextView altFrontContainer = details.extraText;
            if(TextUtils.isEmpty(details.subtitleText.getText()))
                if((altFrontContainer != null) && (!TextUtils.isEmpty(altFrontContainer.getText())))
                    buffer = TextUtils.concat(buffer, altFrontContainer.getText());
        }
        // The front text comes first and the translation second. Each is converted to HTML
        // separately before both are wrapped in one centred div at 150% size.
        detailsBuilder.append(toHtml(buffer));
        buffer = details.subtitleText.getText();
        detailsBuilder.append(toHtml(buffer));

        buffer = detailsBuilder.toString();
        return "<div align=\"center\" style=\"font-size: 150%; margin-bottom: 1em\">" + buffer + "</div>";
    }

    @Override
    protected void onBindContext(WordItemHolder holder, WordItem item, Context ctx)
    {
        // A null or empty context hides extraText. Otherwise the context gets a trailing space and
        // a single-space argument before it becomes a spannable, and an empty result hides the
        // view too.
        final String context = item.getContextText();
        if(TextUtils.isEmpty(context))
            holder.extraText.setVisibility(View.GONE);
        else
        {
            final Spannable spanned = getSuffixSpannable(ctx, " ", context + " ");
            if(!TextUtils.isEmpty(spanned))
            {
                holder.extraText.setText(spanned);
                holder.extraText.setVisibility(View.VISIBLE);
            }
            else
                holder.extraText.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final String getEntryText(Dictionary currentDictionary, SearchResult searchResult) {
        // Entries found in the dictionary are read at their word id, and other results at their
        // match position.
        boolean inDictionary = searchResult.inDictionary;
        int offset = inDictionary ? searchResult.wordId : searchResult.matchPosition;
        return currentDictionary.getText(offset);
    }

    @Override
    public final String getWissenwertesTitle(int position)
    {
        String result;
        // Only positions 0 to 2 have titles; any other position throws IllegalArgumentException.
        switch (position)
        {
            case 0:
                result = ResourceUtils.getNamedString("drawer_addition_info_0");
                break;
            case 1:
                result = ResourceUtils.getNamedString("drawer_addition_info_1");
                break;
            case 2:
                result = ResourceUtils.getNamedString("drawer_addition_info_2");
                break;
            default:
                throw new IllegalArgumentException("Cant get title(from resources) for additional list index-offset : " + position);
        }
        return result;
    }

    @Override
    public final boolean isEditedTranslation(String contentText, String editedTranslationText, WordItem wordItem)
    {
        // Any non-empty edited text counts as an edit, whatever the content text or item.
        return !TextUtils.isEmpty(editedTranslationText);
    }

    @Override
    public CharSequence buildItemTitle(WordItem item, Context ctx)
    {
        // Parent entries get their whole word in bold and never show a reference. A leaf with word
        // "run" and reference "walk" becomes "run, at walk".
        final SpannableStringBuilder result = new SpannableStringBuilder(item.getWord());
        if(item.hasChildren())
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getWord().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        else if(!TextUtils.isEmpty(item.getReference()))
            result.append(", at ").append(item.getReference());

        return result;
    }

    public void bindWordRow(WordItemHolder itemHolder, WordItem wordItem, Context context, DictionaryController dictionaryController, BindInfo searchMode, CharSequence boldWords, CharSequence matchterm)
    {
        // Copies the item's identifiers into the holder first. bind is called only while the
        // engine still has the item's dictionary.
        itemHolder.listIndex = wordItem.getListIndex();
        itemHolder.dictionaryId = wordItem.getDictionaryId();
        itemHolder.number = wordItem.getNumber();
        updateDictionaryIcon(wordItem, itemHolder);
        
		if (dictionaryController.getEngine().getDictionary(wordItem.getDictionaryId()) != null)
			itemHolder.bind(searchMode, wordItem);
        
        // With highlighted words, the title shows them and the subtitle is forced visible with the
        // plain word. Without them, the compact row layout for the current dictionary is used.
        if(boldWords != null)
        {
            itemHolder.titleText.setText(boldWords);
            itemHolder.subtitleText.setVisibility(View.VISIBLE);
            itemHolder.subtitleText.setText(wordItem.getWord());
        }
        else
            bindCompactRow(itemHolder, wordItem, searchMode, dictionaryController.getCurrentDictionary());
    }

    public void bindSearchRow(WordItemHolder itemHolder, WordItem wordItem, BindInfo searchMode, Dictionary currentDictionary)
    {
        // The base binding runs first. Items with children then get a grey chevron and no image,
        // and all other items keep the base class's state.
        super.bindSearchRow(itemHolder, wordItem, searchMode, currentDictionary);

        if(wordItem.hasChildren())
        {
            itemHolder.chevronIcon.setImageResource(R.drawable.ic_chevron_right_grey600_36dp);
            itemHolder.chevronIcon.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
        }
    }

    public final boolean onFlashcardStart(FCMainActivity act)
    {
        boolean result = true;
        // An empty card list shows the no-cards help dialog and returns false, so the flashcard
        // screen does not start.
        if(LaunchApplication.getInstance().getOrCreateSession().getFlashcards().getCards().isEmpty())
        {
            act.showHelpDialog(CambridgeDialogType.NO_CARDS_ADDED);
            result = false;
        }
        return result;
   }

    @Override
    public final boolean canStartQuiz(FCMainActivity activity)
    {
        // The checks run in order. With no cards at all the user sees NO_CARDS_ADDED; with cards
        // but zero active ones, CANT_START_QUIZ; only otherwise is the result true.
        boolean result = false;
        if(LaunchApplication.getInstance().getOrCreateSession().getFlashcards().getCards().isEmpty())
        {
            activity.showHelpDialog(CambridgeDialogType.NO_CARDS_ADDED);
        }
        else if(LaunchApplication.getInstance().getOrCreateSession().getFlashcards().countActive() == 0)
        {
            activity.showHelpDialog(CambridgeDialogType.CANT_START_QUIZ);
        }
        else
        {
            result = true;
        }
        return result;
    }

    public final void buildWordsMenu(WordsActivity activity, Menu menu, DictionaryController dictionaryController, DictionarySession wordsViewContainer)
    {
        // True only when a current product exists and its code equals productCode.
        boolean isCEPD = false;
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        if (product != null && product.code.equals(productCode)) {
            isCEPD = true;
        }
        // Landscape and tablet layouts use the menu with the always-shown items
        MenuInflater inflater = activity.getMenuInflater();
        // The other product's menus are looked up by name at runtime. getIdentifier returns 0 when
        // the package has no menu with that name.
        int alwaysShownItemsId = isCEPD
                ? R.menu.words_always
                : activity.getResources().getIdentifier("words_always_cald", "menu", activity.getPackageName());
        int overflowItemsId = isCEPD
                ? R.menu.words
                : activity.getResources().getIdentifier("words_cald", "menu", activity.getPackageName());

        int orientation = activity.getResources().getConfiguration().orientation;
        inflater.inflate((orientation == Configuration.ORIENTATION_LANDSCAPE || TabletUtils.isTablet())
                ? alwaysShownItemsId
                : overflowItemsId, menu);

        // Whichever menu is inflated must contain the direction, history and favorites items,
        // because each one is read without a null check.
        final MenuItem directionItem = menu.findItem(R.id.direction);
        // The direction switch appears only for dictionary controllers whose session can switch
        // direction.
        directionItem.setVisible(dictionaryController.getType().isDictionary() && wordsViewContainer.canSwitch());
        menu.findItem(R.id.history).setVisible(hasHistoryMenu());
        menu.findItem(R.id.favorites).setVisible(true);
    }

    @Override
    public final void updateActionBar(Dictionary currentDictionary, ActionBar actionBar, ActionBarActivity activity)
    {
        // The title is the same fixed string whatever dictionary is current.
        actionBar.setTitle(ResourceUtils.getNamedString("words_activity_title"));
        actionBar.setSubtitle(null);
    }


    /**
     * Returns true here and is not final. It decides whether bindFlashcardRow and getHeaderHtml
     * treat extraText as an alternate front side.
     */
    protected boolean isTwoSidedCard()
    {
        return true;
    }

    @Override
    public final void showDeleteAllDialog(ActionBarActivity activity, DialogTag tag)
    {
        showCambridgeDialog(CambridgeDialogType.DELETE_ALL_CARDS, tag, activity.getSupportFragmentManager());
    }

    @Override
    public final void showQuitTestDialog(ActionBarActivity activity, DialogTag tag)
    {
        showCambridgeDialog(CambridgeDialogType.FORCE_STOP_QUIZ, tag, activity.getSupportFragmentManager());
    }

    @Override
    public final int getFlashcardLayout()
    {
        // Returns the same kind that resetFlashcardMenu selects on tablets.
        return DialogTagKind.HOW_TO_MAKE_CARD;
    }

    public Collection<InputHandler> createInputHandlers(WordsActivity activity, DictionaryController dictionaryController, PenReaderCallback translationCallback)
    {
        // A LinkedList keeps the order voice, pen reader, buffer for whoever iterates the
        // handlers.
        final LinkedList<InputHandler> actions = new LinkedList<InputHandler>();

        actions.add(new VoiceInputHandler(activity, dictionaryController));
        actions.add(new PenReaderInputHandler(translationCallback, activity, dictionaryController));
        actions.add(new BufferInputHandler(activity));

        return actions;
    }

    @Override
    public final void bindFlashcardRow(Context context, ViewHolder detailsInfo, FlashCardBox card, Dictionary currentDictionary, SelectionMode selectionMode, int position, View.OnClickListener detailsClickListener)
    {
        // The dictionary's state is saved before the card lookup and binding and restored right
        // after them, before the text is enlarged, so the caller's dictionary position is left as
        // it was.
        DictionaryState dictionaryState = DictionaryState.save(currentDictionary);
        final WordItem wordItem = currentDictionary.getWordItem(card.getIdentity());
        BrandSpecs.getInstance().bindCompactRow(detailsInfo, wordItem, null, currentDictionary);

        if(!isTwoSidedCard())
            detailsInfo.extraText.setVisibility(View.GONE);
        else
        {
            // Hides extraText only when the translation is non-empty. When the translation is
            // empty, the visibility set by bindCompactRow stays, which lets getHeaderHtml show the
            // alternate front side.
            if((detailsInfo.subtitleText != null) && !TextUtils.isEmpty(detailsInfo.subtitleText.getText()))
            {
                detailsInfo.extraText.setVisibility(View.GONE);
            }
        }
        dictionaryState.restore();
        detailsInfo.enlargeText();


        // INVISIBLE keeps the icon's space, so rows do not shift when the mode changes. The marker
        // shows only for marked cards in NORMAL mode.
        detailsInfo.selectionIcon.setVisibility(selectionMode == SelectionMode.NORMAL ? View.INVISIBLE : View.VISIBLE);
        detailsInfo.markerIcon.setVisibility(card.isMarked() && selectionMode == SelectionMode.NORMAL ? View.VISIBLE : View.INVISIBLE);

        // The level label is coloured with the colour of the card's level.
        int bg = LevelColors.get(detailsInfo.itemView.getContext(), card.getLevel());
        detailsInfo.percentageText.setTextColor(bg);
        detailsInfo.percentageText.setText(card.getLevelLabel());

        // Only MANY_CARDS_FOR_ARTICLE rows touch the details icon. The position is stored as the
        // icon's tag so the shared listener can tell which row was tapped.
        if(CardType.MANY_CARDS_FOR_ARTICLE.equals(detailsInfo.cardType))
        {
            if(selectionMode == SelectionMode.NORMAL)
            {
                detailsInfo.detailsIcon.setVisibility(View.VISIBLE);
                detailsInfo.detailsIcon.setTag(position);
                detailsInfo.detailsIcon.setOnClickListener(detailsClickListener);
            }
            else
            {
                detailsInfo.detailsIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void resetFlashcardMenu(PositionListener positionListener, Activity activity)
    {
        // On phones nothing is selected, so the menu is left as it is.
        if(TabletUtils.isTablet())
            positionListener.onPositionSelected(DialogTagKind.HOW_TO_MAKE_CARD);
    }

    @Override
    public final void styleButton(Button button)
    {
        final DictionaryInfo product = LaunchApplication.getCurrentProduct();
        if (product != null && product.code.equals(productCode)) {
            // The matching product gets the _cepd turn-card text; other products get the default
            // string.
            button.setText(ResourceUtils.getNamedString("flashcard_quiz_turn_card_cepd"));
        } else {
            button.setText(ResourceUtils.getString(R.string.flashcard_quiz_turn_card));
        }
    }

    @Override
    public final String getSoundIconUrl(String soundExt, int iconColor, Context context)
    {
        // "enUS" and "enUK" map to fixed blue and red asset icons and ignore iconColor. Empty or
        // any other extension goes to the base class.
        return TextUtils.isEmpty(soundExt)
                ? super.getSoundIconUrl(soundExt, iconColor, context)
                : soundExt.equals("enUS")
                ? "file:///android_asset/sound/sound_blue.png"
                : soundExt.equals("enUK")
                ? "file:///android_asset/sound/sound_red.png"
                : super.getSoundIconUrl(soundExt, iconColor, context);
    }
}
