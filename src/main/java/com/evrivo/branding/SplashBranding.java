/*
 * Brand setup for a product shown with a splash image and an inset logo in the action bar. The
 * splash resource is looked up by name at run time, every dictionary is typed AEB, and the action
 * bar shows the logo with the full app name and no subtitle.
 */
package com.evrivo.branding;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.WordItem;

public final class SplashBranding extends BrandSpecs {
	@Override
	public Drawable getActionBarLogo(ActionBarActivity activity) {
		final int addWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, activity.getResources().getDisplayMetrics()));
		// The logo gets 4dp of space on the left and half that on the right; at density 2.0 that
		// is 8 pixels left and 4 right.
		return new InsetDrawable(activity.getResources().getDrawable(R.drawable.action_bar_logo), addWidth, 0, addWidth >> 1, 0);
	}

	@Override
	public int getSplashId() {
		// getIdentifier returns 0 when no drawable named splash_l exists in the app package.
		return LaunchApplication.getAppResources().getIdentifier("splash_l", "drawable",
			LaunchApplication.getInstance().getPackageName());
	}

	public boolean hasSettingsPanel() {
		return false;
	}

	@Override
	public DictionaryType getDictionaryType(DictionaryInfo dictionaryInfo) {
		return DictionaryType.AEB;
	}

	public boolean isHidden(WordItem item) {
		return true;
	}

	@Override
	public void applyActionBarStyle(ActionBarActivity act) {
		act.getSupportActionBar().setDisplayUseLogoEnabled(true);
		act.getSupportActionBar().setLogo(getActionBarLogo(act));
		act.getSupportActionBar().setTitle(act.getString(R.string.mapp_name_full));
		act.getSupportActionBar().setSubtitle(null);
	}

	@Override
	public boolean isBackEnabled(ActionBarActivity activity) {
		activity.getSupportActionBar().setLogo(getActionBarLogo(activity));
		activity.getSupportActionBar().setIcon(getActionBarLogo(activity));
		return true;
	}
	@Override
	public String getHeaderSubtitle(final Dictionary dictionary,
			final ActionBarActivity activity, final WordItem wordItem)
	{
		return null;
	}
}
