/*
 * Brand setup for a phrasebook product that runs in two modes, chosen per words screen by
 * isDictionaryMode: dictionary mode when WordsFragmentPhrasebook reports no drawer navigation,
 * phrasebook mode otherwise. Many overrides branch on that mode to pick the fragment, menu helper,
 * search modes, input handlers, result limit and launch mode. The rest fix phrasebook defaults
 * such as the inset action-bar logo, the lock icon, item availability rules, popup size and
 * report-subject text.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.PenReaderCallback;
import com.evrivo.core.DictionarySession;

import com.torvibex.LaunchMode;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quaridex.container.CatalogMode;
import com.quaridex.container.DrawerType;
import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.ReportUtils;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.torvibex.dictionary.WordsFragmentPhrasebook;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.ExtendedMenuHelper;
import com.evrivo.core.DeviceInfo;
import com.evrivo.core.MenuCallback;
import com.evrivo.core.MenuHelper;
import com.evrivo.core.SearchState;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.core.persistent.KeyUtils;
import com.evrivo.input.InputMode;
import com.evrivo.input.handler.InputHandler;
import com.evrivo.input.handler.PenReaderInputHandler;
import com.evrivo.input.handler.VoiceInputHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PhrasebookBranding2 extends BrandSpecs {
	@Override
	public Drawable getActionBarLogo(final ActionBarActivity activity) {
		final int addWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, activity.getResources().getDisplayMetrics()));
		// Inset 4dp on the left and half that on the right; at density 1.5 addWidth is 6, so 6
		// pixels left and 3 right.
		return new InsetDrawable(activity.getResources().getDrawable(R.drawable.action_bar_logo), addWidth, 0, addWidth >> 1, 0);
	}

	@Override
	public boolean hasPlayButton() {
		return false;
	}

	@Override
	public int[] getTypeSizes() {
		// The same static array is handed out on each call, so every caller shares its contents.
		return iconValues;
	}

	@Override
	public int getIconSize(final Context ctx, final WordItem word, final BitmapFactory.Options options) {
		if (options.outHeight == 16) { // no icon for 16-pixel-high images
			return 0;
		}
		// A compact layout on a tablet that is not a large tablet gets 64dp, every other case
		// 96dp; at density 2.0 these become 128 and 192 pixels.
		return Math.round(TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			TabletUtils.isTablet() && !TabletUtils.isLargeTablet() && ResourceUtils.isCompactLayout() ? 64f : 96f,
				ctx.getResources().getDisplayMetrics()));
	}

	private static boolean isDictionaryMode(final WordsActivity wordsActivity) {
		return !WordsFragmentPhrasebook.usesDrawerNavigation(wordsActivity);
	}

	@Override
	public int getMaxResults(final WordsActivity wordsActivity, final InputMode inputMode) {
		// Phrasebook mode allows up to 1000 results; dictionary mode keeps the inherited limit.
		return isDictionaryMode(wordsActivity) ? super.getMaxResults(wordsActivity, inputMode) : 1000;
	}

	@Override
	public WordsFragment createWordsFragment(final WordsActivity activity, final Dictionary dictionary) {
		return isDictionaryMode(activity) ? new WordsFragmentDictionary() : super.createWordsFragment(activity, dictionary);
	}

	public MenuHelper createMenuHelper(final ActionBarActivity activity, final MenuCallback callback) {
		// The activity is cast to WordsActivity, so this must only be called from a words screen.
		return isDictionaryMode((WordsActivity) activity) ? new MenuHelper(callback) : new ExtendedMenuHelper(callback);
	}

	@Override
	public String getSubtitle(final Dictionary dictionary, final ActionBarActivity activity) {
		// Reads as (a translation screen whose dictionary has no set or is not listed in its set)
		// or (a words screen in dictionary mode); those get the dictionary title for the UI
		// language, all other cases the product text formatted with a single space.
		return activity instanceof TranslationActivity && (dictionary.getDictionarySet() == null || !dictionary.getDictionarySet().getDictionaryLists().contains(Integer.valueOf(dictionary.getId())))
			|| activity instanceof WordsActivity && isDictionaryMode((WordsActivity) activity)
			? dictionary.getTitles().getString(DeviceInfo.getUiLanguage(), 1) : LaunchApplication.getCurrentProduct().formatText(" ");
	}

	@Override
	public String getHeaderSubtitle(final Dictionary dictionary,
			final ActionBarActivity activity, final WordItem wordItem) {
		return null;
	}

	@Override
	public boolean hasFontSettings() {
		return true;
	}

	@Override
	public SearchState getSearchStorageKeys() {
		return new PhrasebookSearchState(this);
	}

	@Override
	public LaunchMode getLaunchMode(final DrawerType type,
			final Activity activity, final boolean swipe, final Class<?> activityClass) {
		// The class check looks at the target class but the cast is on the current activity, so
		// when launching a words screen the caller must itself be a WordsActivity; dictionary-mode
		// words screens then open as child activities.
		if (WordsActivity.class.isAssignableFrom(activityClass) && isDictionaryMode((WordsActivity) activity)) {
			return LaunchMode.AS_CHILD_ACTIVITY;
		}
		return super.getLaunchMode(type, activity, swipe, activityClass);
	}

	public Collection<InputHandler> createInputHandlers(final WordsActivity activity, final DictionaryController dc, final PenReaderCallback listener) {
		// Voice and pen input are offered only in dictionary mode, in that order; phrasebook mode
		// gets an immutable empty list.
		if (isDictionaryMode(activity)) {
			LinkedList<InputHandler> ret = new LinkedList<InputHandler>();
			ret.add(new VoiceInputHandler(activity, dc));
			ret.add(new PenReaderInputHandler(listener, activity, dc));
			return ret;
		}
		return Collections.emptyList();
	}

	public void buildWordsMenu(WordsActivity activity, Menu menu, DictionaryController dc, DictionarySession helper) {
		super.buildWordsMenu(activity, menu, dc, helper);
		// After the base menu is built, dictionary mode hides every top-level item except
		// favorites and history; phrasebook mode keeps the full menu.
		if (isDictionaryMode(activity)) {
			for (int n = 0; n < menu.size(); ++n) {
				final MenuItem item = menu.getItem(n);
				switch (item.getItemId()) {
					case R.id.favorites:
					case R.id.history:
						break;
					default:
						item.setVisible(false);
				}
			}
		}
	}

	@Override
	public List<InputMode> getSearchModes(WordsActivity activity) {
		// Phrasebook mode searches by wildcard only, through a fixed-size list.
		return isDictionaryMode(activity) ? super.getSearchModes(activity) :
			Arrays.asList(InputMode.WILDCARD);
	}

	protected boolean showsSubtitle() {
		return true;
	}

	@Override
	protected void updateHintIcon(final WordItemHolder holder, final WordItem item) {
		// Locked items show the lock image in the chevron slot and force it visible; other items
		// keep the base hint icon.
		if (item.isLocked()) {
			holder.chevronIcon.setImageResource(R.drawable.lock);
			holder.chevronIcon.setVisibility(View.VISIBLE);
		} else {
			super.updateHintIcon(holder, item);
		}
	}

	@Override
	public String getWordText(final WordItem item) {
		final String itemId = String.valueOf(item.getId());
		// The key is the word joined with its numeric id, so two items with the same word still
		// give different texts.
		return KeyUtils.join(new String[] { item.getWord(), itemId });
	}

	@Override
	public void prepareFlashcardMenu(int mode, Menu menu) {
		// In selection mode the flashcard menu is emptied entirely instead of being prepared by
		// the base class.
		if (mode == CatalogMode.MODE_SELECTION) {
			menu.clear();
		} else {
			super.prepareFlashcardMenu(mode, menu);
		}
	}

	@Override
	public void onHistoryChanged(LinkedList<String> history) {
		// Removes only the first "de" entry, changing the caller's list in place.
		history.remove("de");
	}

	public boolean isHidden(WordItem item) {
		return true;
	}

	@Override
	public boolean isItemAvailable(final DictionaryController controller, final WordItem wordItem) {
		// A limited item is available only when it is neither locked nor a preview, and every item
		// must first pass the base check; unlimited items depend on the base check alone.
		return super.isItemAvailable(controller, wordItem) &&
			(!wordItem.isLimited() || (!wordItem.isLocked() && !wordItem.isPreview()));
	}

	@Override
	public int getIconSizeDp() {
		return 19;
	}

	@Override
	public String decorateText(Context context, String result) {
		// The context is cast to Activity, so a non-activity context cannot be passed here.
		boolean isTab = ReportUtils.isTabletLayout((Activity) context);
		String subject = ReportUtils.getReportSubject(context, isTab ? LaunchApplication.getCurrentProduct() : null);
		// Every ${report_subject} placeholder is replaced before the base decoration runs; on
		// tablet layouts the subject is built with the current product.
		result = result.replaceAll("\\$\\{report_subject\\}", subject); //$NON-NLS-1$
		return super.decorateText(context, result);
	}

	public PopupSize getPopupSize(final View dialogView) {
		final boolean isLand = dialogView.getContext().getResources().getConfiguration().orientation ==
			Configuration.ORIENTATION_LANDSCAPE;
		// Width is 84% of the dialog view and height 70% in landscape or 60% in portrait, both
		// truncated; a 1000x800 landscape view gives 840 by 560. Before the view is laid out its
		// size is zero, and so are both results.
		final int width = (int) (dialogView.getWidth() * 0.84);
		final double factor = isLand ? 0.7 : 0.6;
		final int height = (int) (factor * dialogView.getHeight());

		return new PopupSize(false, width, height);
	}

	@Override
	public boolean isBackEnabled(ActionBarActivity activity) {
		// Sets the inset logo as both logo and icon and reports true, whatever the activity.
		activity.getSupportActionBar().setLogo(getActionBarLogo(activity));
		activity.getSupportActionBar().setIcon(getActionBarLogo(activity));
		return true;
	}

	@Override
	public void applyActionBarStyle(ActionBarActivity act) {
		act.getSupportActionBar().setDisplayUseLogoEnabled(true);
		act.getSupportActionBar().setLogo(getActionBarLogo(act));
		act.getSupportActionBar().setTitle(act.getString(R.string.mapp_name_full));
		act.getSupportActionBar().setSubtitle(null);
	}

	public String getBreakLineTemplate() {
		return LaunchApplication.getCurrentProduct().formatText("<br>");
	}

	@Override
	public DictionaryType getDictionaryType(DictionaryInfo dictionaryInfo) {
		return DictionaryType.PHRASEBOOK;
	}

	@Override
	public boolean hasTutorial() {
		return false;
	}

	public boolean hasCustomTheme() {
		return true;
	}

	@Override
	public boolean isHomeEnabled(WordsActivity activity) {
		return !isDictionaryMode(activity);
	}

	@Override
	public String getFindDictionaryLabel() {
		return ResourceUtils.getString(R.string.drawer_item_catalog);
	}

	@Override
	public boolean hasAutoSerial() {
		return true;
	}

	public boolean hasRatingPrompt() {
		return false;
	}

	public boolean hasHighlights() {
		return false;
	}

	public Boolean getExtraBoolean() {
		return true;
	}

	private static final int[] iconValues = new int[] { 0, -1 };
}
