/*
 * Supplies the default brand's look and behavior to the shared UI: a gray primary color, a flag
 * pair for translation direction, a default navigation drawer, HTML-table lists and fixed feature
 * switches. Action bar setup is decided in isBackEnabled by activity type and by whether the
 * screen is the task root. applyActionBarStyle and onDrawerCreated both just call it and drop its
 * result. setBarIcon is the one helper that loads or clears the bar icon.
 */
package com.evrivo.branding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.CatalogoActivity;
import com.quaridex.container.NavDrawer;
import com.quaridex.container.ProductActivity;
import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.drawer.DefaultNavDrawer;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;

public final class DefaultBranding extends BrandSpecs {
	/**
	 * An iconId of -1 clears the bar icon by passing null; any other value is loaded through
	 * ResourceUtils.
	 */
	private static void setBarIcon(ActionBarActivity activity, int iconId) {
		final Drawable bar_icon = iconId == -1 ? null : ResourceUtils.getDrawable(activity.getResources(), iconId);
		activity.getSupportActionBar().setIcon(bar_icon);
	}

	@Override
	public int getPrimaryColor(Resources res) {
		return res.getColor(R.color.fc_gray);
	}

	@Override
	public Drawable getDirectionDrawable(Dictionary dictionary, Resources res) {
		final LayerDrawable drawable = (LayerDrawable) res.getDrawable(R.drawable.flags_switch_button);
		if (drawable == null) {
			throw new IllegalStateException("There should be LayerDrawable object");
		}

		// mutate() gives this LayerDrawable its own state, so swapping the flag layers does not
		// change other drawables loaded from the same resource.
		final LayerDrawable layers = (LayerDrawable) drawable.mutate();
		// The flag_to layer gets the flag for the true direction and flag_from the false one; both
		// layer ids must exist in flags_switch_button.
		layers.setDrawableByLayerId(R.id.flag_to, getFlagDrawable(res, dictionary, true));
		layers.setDrawableByLayerId(R.id.flag_from, getFlagDrawable(res, dictionary, false));

		return layers;
	}

	@Override
	public boolean isItemSupported(final WordItem wordItem, final DictionaryController controller) {
		return false;
	}

	@Override
	public NavDrawer createDrawerHelper(final MainNavDrawerActivity activity, final View container) {
		return new DefaultNavDrawer(activity, container);
	}

	public void onDrawerCreated(final NavDrawerActivity activity) {
		isBackEnabled(activity);
	}

	@Override
	public boolean onActivityToggle(final ActionBarActivity activity, final boolean toggle) {
		// Turning the toggle on while on the share screen closes that screen; every call reports
		// true whatever the activity.
		if (toggle && activity instanceof ShareActivity) {
			activity.finish();
		}

		return true;
	}

	@Override
	public int getDrawerIconId() {
		return R.drawable.empty_toggle;
	}

	public boolean hasShare() {
		return false;
	}

	public boolean hasHelpScreen() {
		return true;
	}

	@Override
	public ListStyle getListStyle() {
		return ListStyle.AsHtmlTable;
	}

	@Override
	public boolean hasDebugMode() {
		return true;
	}

	@Override
	public void applyActionBarStyle(final ActionBarActivity act) {
		isBackEnabled(act);
	}

	@Override
	public boolean isBackEnabled(final ActionBarActivity activity) {
		boolean set = false;
		// Child drawer screens and any screen not at the task root get a navigation icon: the
		// drawer toggle for words and catalog screens, otherwise a back arrow wired through
		// ActionLauncher.
		if (activity instanceof ChildDrawerActivity || !activity.isTaskRoot()) {
			if ((activity instanceof WordsActivity) || (activity instanceof CatalogoActivity)) {
				setBarIcon(activity, R.drawable.ic_drawer_toggle);
			} else {
				setBarIcon(activity, R.drawable.appbar_back);
				activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.transparent);
				ActionLauncher.setupHomeButton(activity.findViewById(android.R.id.home), activity);
			}
			set = true;
		}

		// Runs after the check above, so a product screen ends with the empty toggle icon even if
		// it was just given another one.
		if (activity instanceof ProductActivity) {
			setBarIcon(activity, R.drawable.empty_toggle);
			activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.transparent);
			set = true;
		}

		// Share and translation screens always force a back arrow and enable home-as-up, even
		// when they are the task root.
		if (activity instanceof ShareActivity) {
			setBarIcon(activity, R.drawable.appbar_back);
			activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.transparent);
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			ActionLauncher.setupHomeButton(activity.findViewById(android.R.id.home), activity);
			set = true;
		} else if (activity instanceof TranslationActivity) {
			setBarIcon(activity, R.drawable.appbar_back);
			activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.transparent);
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			ActionLauncher.setupHomeButton(activity.findViewById(android.R.id.home), activity);
			set = true;
		}

		// True when any branch applied; a task-root screen of none of the listed types is left
		// unchanged and gets false.
		return set;
	}

	public String getBreakLineTemplate() {
		// Replaces each $BREAK_LINE$ marker in the catalog's about subtitle with a line break, and
		// wraps every <-> in nobr so the arrow is not split across lines.
		return com.quaridex.container.catalog.Catalog.getInstance().getAboutSubtitle().replaceAll("\\$BREAK_LINE\\$", "<br>").replaceAll("<->", "<nobr><-></nobr>"); //$NON-NLS-1$//$NON-NLS-2$
	}
}
