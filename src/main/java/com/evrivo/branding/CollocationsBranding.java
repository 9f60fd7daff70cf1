/*
 * Configures brand-specific behaviour for a collocations dictionary by overriding BrandConfig
 * hooks: word-list row backgrounds, titles and subtitles built with SpannableBuilder, fonts, input
 * handlers, search modes and launch modes. Font-size placeholders held in fontSizes2 are scaled
 * and substituted both into a sample HTML page and into passed-through CSS. Article opening and
 * word clicks go through CollocationsOpenAction. Favourites import runs on a background thread
 * kept in syncThread: onCloseContext opens a separate dictionary through getDefaultDictionary,
 * initialises the store and starts a FavouritesLoader, and onResume interrupts that thread while
 * it is still alive.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.FontFamily;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.util.FontInfo;
import com.quaridex.container.util.Typefaces;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.R;
import com.quaridex.container.SettingsItemKind;
import com.quaridex.container.WordClickHandler;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.catalog.ProductOption;
import com.quaridex.container.catalog.StartupScreen;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationFragment;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.favorites.FavoritesInitializer;
import com.evrivo.branding.favorites.FavoritesXmlHandler;
import com.evrivo.branding.wordsfragments.WordsFragmentCollocations;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.DictionaryUtils;
import com.evrivo.core.SearchManager;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.SpannableBuilder;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.GogglesInputHandler;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;
import com.evrivo.jni.engine.ItemFlags;
import com.evrivo.translation.FontType;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.TranslationPair;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.xml.sax.helpers.DefaultHandler;

public final class CollocationsBranding extends BrandConfig {
	/**
	 * Background favourites-import thread started by onCloseContext; hasDetailsPanel reports true
	 * only while it is non-null and alive, and onResume clears it.
	 */
	private Thread syncThread;
	/**
	 * Unscaled point size for each font-size placeholder, filled by the constructor and read by
	 * scaleFontSizes.
	 */
	private HashMap<String, Integer> fontSizes2;
	public static final int COLOR_LIGHT = Color.rgb(235, 235, 235);
	public static final int COLOR_PRESSED = Color.rgb(220, 220, 220);
	public static final int COLOR_INACTIVE = Color.rgb(170, 170, 170);
	/**
	 * Bold, fully opaque style that buildItemTitle applies to the two fixed section rows.
	 */
	public static final SldStyleInfo SETTINGS_STYLE;
	/**
	 * Type ids filled by the constructor and returned as they stand by getHiddenIds; as a TreeSet
	 * it drops duplicates and iterates in ascending order.
	 */
	Set<Integer> supportedTypes;

	static {
		SETTINGS_STYLE = new SldStyleInfo();
		SETTINGS_STYLE.setBold(1);
		SETTINGS_STYLE.setColor(-16777216);
		SETTINGS_STYLE.setColorAlpha(255);
	}

	public CollocationsBranding() {
		this.fontSizes2 = new HashMap<String, Integer>();
		this.fontSizes2.put("%FONT_SIZE_H1_PT%", 16);
		this.fontSizes2.put("%FONT_SIZE_H2_PT%", 14);
		this.fontSizes2.put("%FONT_SIZE_H3_PT%", 12);
		this.fontSizes2.put("%FONT_SIZE_NORMAL_PT%", 10);
		this.fontSizes2.put("%FONT_SIZE_MENU_PT%", 9);
		supportedTypes = new TreeSet<Integer>();
		supportedTypes.add(0);
		supportedTypes.add(3);
		supportedTypes.add(11);
		supportedTypes.add(1);
		supportedTypes.add(9);
	}

	// Maps each font size placeholder to its point size multiplied by the given scale.
	private Map<String, String> scaleFontSizes(final float value) {
		final HashMap<String, String> map = new HashMap<String, String>();
		for (final String str : this.fontSizes2.keySet()) {
			// The product is cast to int, which truncates: at scale 1.2 the 10pt normal size
			// becomes 12, and the 9pt menu size (10.8) becomes 10.
			map.put(str, String.valueOf((int) (this.fontSizes2.get(str) * value)));
		}
		return map;
	}

	@Override
	public final String getBackgroundColor() {
		return "#f2f7fb";
	}

	@Override
	public final float getScaledSize(final boolean flag, final int percent) {
		// Ignores the flag and turns a percentage into a factor, so 150 gives 1.5.
		return percent / 100.0f;
	}

	@Override
	public final int findWordIndex(final Dictionary dictionary, final String s) {
		// Searches only the current list when that list supports list search; otherwise it falls
		// back to the searcher's global find.
		return dictionary.hasListSearch(dictionary.getCurrentListIndex()) ? dictionary.getSearcher().findInList(dictionary.getCurrentListIndex(), s) : dictionary.getSearcher().find(s, false);
	}

	@Override
	public final Drawable getItemBackground(final WordItem wordItem, final Context context, final Dictionary dictionary, final int position) {
		final int flags = dictionary.getItemFlags(position);
		final boolean active = dictionary.isItemActive(position);
		Object background;
		// Rows that carry both the group and header flags get a light background that darkens
		// while pressed.
		if (ItemFlags.hasGroupFlag(flags) && ItemFlags.hasHeaderFlag(flags)) {
			background = new StateListDrawable();
			((StateListDrawable) background).addState(new int[] { 16842919 }, (Drawable) new ColorDrawable(CollocationsBranding.COLOR_PRESSED));
			((StateListDrawable) background).addState(StateSet.WILD_CARD, (Drawable) new ColorDrawable(CollocationsBranding.COLOR_LIGHT));
		} else if (ItemFlags.hasGroupFlag(flags) && ItemFlags.GROUP == flags && !active) {
			background = new StateListDrawable();
			((StateListDrawable) background).addState(new int[] { 16842919 }, (Drawable) new ColorDrawable(CollocationsBranding.COLOR_INACTIVE));
			((StateListDrawable) background).addState(StateSet.WILD_CARD, (Drawable) new ColorDrawable(CollocationsBranding.COLOR_INACTIVE));
		} else {
			background = super.getItemBackground(wordItem, context, dictionary, position);
		}
		return (Drawable) background;
	}

	@Override
	public final NavDrawer createDrawerHelper(final MainNavDrawerActivity mainNavDrawerActivity, final View view) {
		return (NavDrawer) new com.evrivo.branding.drawer.PaidDrawerAdapter(mainNavDrawerActivity, view);
	}

	@Override
	public final FontInfo getDefaultTypeface(final int fontType, final boolean bold, final boolean italic, final boolean fallback) {
		FontInfo typeface;
		if (fontType == FontType.ALTERNATE) {
			typeface = Typefaces.create(FontFamily.AUGEAN.id, bold, italic, fallback);
		} else {
			typeface = Typefaces.create(FontFamily.SOURCE_SANS_PRO.id, bold, italic, fallback);
		}
		return typeface;
	}

	@Override
	public final WordClickHandler getWordClickHandler(final TranslationFragment translationFragment, final WordItem wordItem) {
		return new CollocationsOpenAction(this, wordItem, translationFragment);
	}

	@Override
	public final WordsFragment createWordsFragment(final WordsActivity wordsActivity, final Dictionary dictionary) {
		return (WordsFragment) new WordsFragmentCollocations();
	}

	@Override
	public final LaunchMode getLaunchMode(final DrawerType drawerType, final Activity activity, final boolean b, final Class<?> clazz) {
		// Settings opens as a child activity; every other drawer type keeps the base launch mode.
		return (DrawerType.SETTINGS == drawerType) ? LaunchMode.AS_CHILD_ACTIVITY : super.getLaunchMode(drawerType, activity, b, clazz);
	}

	@Override
	public final WordItem findItemInSection(final Dictionary dictionary, final String s, final int itemIndex, final int listIndex) {
		WordItem item;
		// A non-negative item index together with an in-range list index goes to the base lookup;
		// any other combination looks the word up in the popup-articles list.
		if (itemIndex >= 0 && listIndex >= 0 && listIndex < dictionary.getListCount()) {
			item = super.findItemInSection(dictionary, s, itemIndex, listIndex);
		} else {
			final List<Integer> popupLists = LaunchApplication.getInstance().getDictionaryManager().getEngine().getListIndexes(eWordListType.POPUP_ARTICLES);
			// The engine must expose exactly one popup-articles list; with zero or several, the
			// target list would be ambiguous, so the method throws.
			if (popupLists.size() != 1) {
				throw new IllegalStateException("Collocations base must contains ONE list with popups");
			}
			// The dictionary is prepared before its current list is switched to the popup list,
			// and the word is then searched there.
			DictionaryUtils.prepare(dictionary);
			dictionary.setCurrentList(popupLists.get(0));
			item = dictionary.findWord(s, -1, true);
		}
		return item;
	}

	public final TranslationPair createTranslationPair(final WordItem wordItem, final WordItem selectedItem, final Boolean b) {
		final String description = selectedItem.getDescription();
		// The qualifier is appended after a space only when it is non-empty; for example,
		// description "noun" and qualifier "formal" give "noun formal".
		return new TranslationPair(selectedItem.getWord(), description + (TextUtils.isEmpty((CharSequence) selectedItem.getQualifier()) ? "" : (" " + selectedItem.getQualifier())));
	}

	@Override
	public final CharSequence buildItemTitle(final WordItem wordItem, final Context context) {
		CharSequence s = "";
		try {
			final SpannableBuilder spannableBuilder = new SpannableBuilder();
			SpannableStringBuilder spannableStringBuilder;
			// Items with extra text take their title from field 9; all other items try field 0
			// first.
			if (!TextUtils.isEmpty((CharSequence) wordItem.getExtraText())) {
				spannableStringBuilder = spannableBuilder.buildField(wordItem, 9);
				s = spannableStringBuilder;
			} else {
				spannableStringBuilder = spannableBuilder.buildField(wordItem, 0);
				s = spannableStringBuilder;
				// When field 0 is empty, the plain word is shown, except for the two fixed section
				// labels, which get SETTINGS_STYLE.
				if (TextUtils.isEmpty((CharSequence) s)) {
					if (!wordItem.getWord().equals("Headwords") && !wordItem.getWord().equals("More Collocations")) {
						spannableStringBuilder = new SpannableStringBuilder().append((CharSequence) wordItem.getWord());
						s = spannableStringBuilder;
					} else {
						spannableStringBuilder = spannableBuilder.applyStyle(CollocationsBranding.SETTINGS_STYLE, wordItem.getWord());
						s = spannableStringBuilder;
					}
				}
			}
			// spannableStringBuilder is the same object as s in every branch, so appending the
			// description field here also changes the returned title.
			if (!TextUtils.isEmpty((CharSequence) wordItem.getDescription())) {
				spannableStringBuilder.append((CharSequence) " ").append((CharSequence) spannableBuilder.buildField(wordItem, 3));
			}
			return (CharSequence) s;
		}
		catch (Exception e) {
			e.printStackTrace();
			return (CharSequence) "";
		}
	}

	@Override
	protected final CharSequence getItemSubtitle(final WordItem wordItem, final Dictionary dictionary) {
		return null;
	}

	@Override
	public final String getWordText(final WordItem wordItem) {
		return wordItem.getWord();
	}

	@Override
	public final String buildHtmlTemplate(final String jsInterface, final int fontSizePercent) {
		final Resources resources = LaunchApplication.getAppResources();
		// Stores the sample page in sampleHtml. The page registers regular, italic, bold and
		// bold-italic faces from bundled assets and reports the content height to the given
		// JavaScript interface on load and on resize. The paragraph keeps the normal-size
		// placeholder until it is replaced below.
		this.sampleHtml = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><style>html{-webkit-text-size-adjust:none;} body,div,p{margin:0;padding:0;offset:0;outline:0;}@font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');\tfont-weight: normal;\tfont-style: normal;\tfont-variant: normal;}\n\t " +
				" @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');\tfont-weight: normal;\tfont-style: italic;\tfont-variant: normal;}\n\t " +
				" @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');\tfont-weight: bold;\tfont-style: normal;\tfont-variant: normal;}\n\t " +
				" @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');\tfont-weight: bold;\tfont-style: italic;\tfont-variant: normal;}" +
				"body {font-size: 8pt;font-family: 'Source Sans Pro',Droid, sanserif, sans;}</style>" +
				"<script>window.onresize = function(e) { " + jsInterface + ".onresize(document.getElementById('c').scrollHeight); };" +
				"window.onload = window.onresize;</script></head>" +
				"<body><div id='c'><p style='font-size:%FONT_SIZE_NORMAL_PT%pt;color:" + resources.getString(R.string.colorP) + ";'>" +
				resources.getString(R.string.settings_example_text) + "</p></div></body></html>";
		// The shared BrandSpecs instance turns the percentage into a factor; with this class's
		// getScaledSize, 200 gives 2.0 and the 10pt normal paragraph becomes 20pt.
		final Map<String, String> scaleFontSizes = this.scaleFontSizes(BrandSpecs.getInstance().getScaledSize(false, fontSizePercent));
		for (final String s2 : scaleFontSizes.keySet()) {
			// replaceAll treats each placeholder as a regular expression; the percent signs,
			// letters and underscores in these keys all match literally.
			this.sampleHtml = this.sampleHtml.replaceAll(s2, scaleFontSizes.get(s2));
		}
		return this.sampleHtml;
	}

	public final Collection<InputHandler> createInputHandlers(final WordsActivity wordsActivity, final DictionaryController dictionaryController, final PenReaderCallback inputContainer) {
		// Handlers are returned in insertion order: voice, then pen reader, then
		// GogglesInputHandler.
		final LinkedList<InputHandler> list = new LinkedList<InputHandler>();
		list.add(new VoiceInputHandler(wordsActivity, dictionaryController));
		list.add(new PenReaderInputHandler(inputContainer, wordsActivity, dictionaryController));
		list.add(new GogglesInputHandler(wordsActivity));
		return list;
	}

	public final List<InputMode> getSearchTypes(final WordsActivity wordsActivity) {
		// Exactly two search modes are offered: headword search first, then collocation full-text
		// search.
		final ArrayList list = new ArrayList(2);
		list.add(InputMode.HEADWORD);
		list.add(InputMode.COLLOCATIONS_FTS);
		return list;
	}

	@Override
	protected final DefaultHandler createFavouritesHandler(final BrandingInitHost brandingInitHost, final Dictionary dictionary) {
		return new FavoritesXmlHandler(brandingInitHost, dictionary);
	}

	@Override
	public final void openArticle(final DictionaryController dictionaryController, final TranslationFragment translationFragment, final WordItem wordItem, final WordItem selectedItem) {
		// A resolved selection is prepared directly. Otherwise the click handler runs first, and
		// the word is prepared only when handle() returns true: for invalid, header or disabled
		// items, or inside a second translation activity.
		if (selectedItem.isResolved()) {
			dictionaryController.prepareWord(wordItem);
		} else if (this.getWordClickHandler(translationFragment, wordItem).handle()) {
			dictionaryController.prepareWord(wordItem);
		}
	}

	@Override
	public final boolean isEditedTranslation(final String original, final String edited, final WordItem wordItem) {
		// Any non-empty edited text counts as an edit, regardless of the original text or the
		// item.
		return !TextUtils.isEmpty((CharSequence) edited);
	}

	@Override
	public final int getBaseFontSize() {
		return 14;
	}

	@Override
	public final int getFontSizeBase() {
		// Gives 114 on phones and 122 on tablets.
		return (int) (114.0f + (TabletUtils.isTablet() ? 8.0f : 0.0f));
	}

	@Override
	public final int getHeaderScalePercent() {
		// Header and body scales differ fourfold (50 and 200 percent), as do the 7 and 28 point
		// sizes below.
		return 50;
	}

	@Override
	public final int getBodyScalePercent() {
		return 200;
	}

	@Override
	public final int getIconSizeDp() {
		// Gives 16 dp on phones and 17 dp on tablets.
		return 16 + (TabletUtils.isTablet() ? 1 : 0);
	}

	@Override
	public final float getHeaderFontSize() {
		return 7.0f;
	}

	@Override
	public final float getBodyFontSize() {
		return 28.0f;
	}

	@Override
	public final Dictionary getDefaultDictionary() {
		// An active product is required before a separate engine is opened for the favourites
		// import.
		if (getActiveProduct() == null) {
			throw new IllegalStateException("Cant init dictionary for favourites import if ProductForEveryAutoStart unavailable ");
		}
		final DictionaryInfo currentProduct = LaunchApplication.getCurrentProduct();
		final LaunchApplication launchApplication = LaunchApplication.getInstance();
		// A fresh JNIEngine, separate from the application's dictionary manager, holds the base
		// opened here.
		final JNIEngine jniEngine = new JNIEngine();
		try {
			// Both a false return and any exception end as an IllegalStateException; the inner one
			// is caught and rewrapped with the current base name.
			if (!DictionaryLoader.openBase((Context) launchApplication, LaunchApplication.getCurrentProduct(), true, null, jniEngine)) {
				throw new IllegalStateException();
			}
		}
		catch (Exception ex) {
			throw new IllegalStateException("Cant open word base : " + LaunchApplication.getCurrentBase(), (Throwable) ex);
		}
		// A search manager is created only when the product can be opened, and it is disabled at
		// once; without one, the dictionary gets a null search channel.
		final SearchManager searchManager = DictionaryLoader.canOpen(currentProduct) ? new SearchManager((Context) launchApplication, currentProduct) : null;
		if (searchManager != null) {
			searchManager.disable();
		}
		return new Dictionary((Context) launchApplication, jniEngine, (searchManager == null) ? null : searchManager.getPrimaryChannel(), null, "collocations fav");
	}

	public final EnumSet<SettingsItemKind> getFlashcardOptions() {
		// Highlighting is always offered; the two analytics-related items are added together, and
		// only when the adjustments contain SHOW_SETTINGS.
		final EnumSet of = EnumSet.of(SettingsItemKind.HIGHLIGHT);
		if (ProductOption.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_SETTINGS)) {
			of.add(SettingsItemKind.GA_ADJUSTMENT);
			of.add(SettingsItemKind.PRIVACY_POLICY_AFTER_GA_ADJUSTMENT);
		}
		return of;
	}

	@Override
	public final BrandingInitHost createInitHost(final Context context, final Dictionary dictionary) {
		return new FavoritesInitializer(context, dictionary);
	}

	@Override
	protected final void bindSubtitle(final WordItemHolder wordItemHolder, final WordItem wordItem, final Context context) {
		// With no subtitle text the subtitle view is hidden; otherwise it is filled and made
		// visible, so its visibility is set on both paths.
		if (TextUtils.isEmpty((CharSequence) wordItem.getSubtitleText())) {
			wordItemHolder.subtitleText.setVisibility(View.GONE);
		} else {
			final SpannableBuilder spannableBuilder = new SpannableBuilder();
			final SpannableStringBuilder subtitle = spannableBuilder.buildField(wordItem, 1);
			// With a qualifier, field 11 comes first, then a space, then field 1; without one,
			// field 1 is shown alone.
			if (!TextUtils.isEmpty((CharSequence) wordItem.getQualifier())) {
				wordItemHolder.subtitleText.setText((CharSequence) spannableBuilder.buildField(wordItem, 11).append((CharSequence) " ").append((CharSequence) subtitle));
			} else {
				wordItemHolder.subtitleText.setText((CharSequence) subtitle);
			}
			wordItemHolder.subtitleText.setVisibility(View.VISIBLE);
		}
	}

	public final boolean hasHighlights() {
		return false;
	}

	@Override
	public final boolean hasHistoryMenu() {
		return true;
	}

	public final boolean hasMorpho() {
		return false;
	}

	@Override
	public final void onResume() {
		// Interrupts a favourites import that is still running. A thread that has already finished
		// stays in the field, and hasDetailsPanel already reports false for it.
		if (this.hasDetailsPanel()) {
			this.syncThread.interrupt();
			this.syncThread = null;
		}
	}

	@Override
	public final int getDefaultPosition() {
		return 2;
	}

	@Override
	public final boolean hasDetailsPanel() {
		return this.syncThread != null && this.syncThread.isAlive();
	}

	@Override
	public final String passThroughCss(String css) {
		// Substitutes the same placeholders as buildHtmlTemplate, scaled by the launcher's global
		// font scale instead; a scale of 1.5 turns the 16pt H1 size into 24.
		final Map<String, String> scaleFontSizes = this.scaleFontSizes((float) ActionLauncher.getFontScale());
		for (final String s2 : scaleFontSizes.keySet()) {
			css = css.replaceAll(s2, scaleFontSizes.get(s2));
		}
		return css;
	}

	@Override
	public final Set<Integer> getHiddenIds() {
		// Returns the set held in supportedTypes itself, so callers share this instance.
		return this.supportedTypes;
	}

	public final boolean hasSearchOnType() {
		return false;
	}

	@Override
	public final List<ContentType> getFlashcardRights() {
		return Arrays.asList(ContentType.WORDFORM);
	}

	@Override
	public final void onCloseContext(final Context context) {
		// An import starts only when collapsible blocks are off and no import thread is alive, so
		// repeated closes do not start parallel loaders.
		if (!this.hasCollapsibleBlocks() && !this.hasDetailsPanel()) {
			final Dictionary defaultDictionary = this.getDefaultDictionary();
			final BrandingInitHost labelSpannable = BrandSpecs.getInstance().createInitHost(context, defaultDictionary);
			// The store is initialised on the calling thread before the loader thread is created
			// and started.
			labelSpannable.initStore();
			(this.syncThread = (Thread) new FavouritesLoader(this, labelSpannable)).start();
		}
	}

	@Override
	public final int[] getTypeSizes() {
		// A single type size, 0.
		return new int[] { 0 };
	}
}
