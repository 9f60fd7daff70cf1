/*
 * Brand setup with an orange primary color whose action bar shows the subtitle text as its title
 * and leaves the subtitle empty.
 */
package com.evrivo.branding;

import android.content.res.Resources;
import android.support.v7.app.ActionBar;

import com.quaridex.container.R;
import com.quaridex.container.catalog.Catalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;

public final class TitleBranding extends BrandSpecs 
{
	@Override
	public int getPrimaryColor(Resources res) {
		return res.getColor(R.color.fc_orange);
	}
	
	@Override
	public String getSubtitle(Dictionary dictionary,
			ActionBarActivity activity) {
		// When the product has a toolbar title, the subtitle is that title in the catalog's
		// language instead of the inherited subtitle.
		if ( LaunchApplication.getCurrentProduct().getToolbarTitle() != null )
			return Catalog.getInstance().resolveText(LaunchApplication.getCurrentProduct().getToolbarTitle());
		return super.getSubtitle(dictionary, activity);
	}
	
	@Override
	public void updateActionBar(Dictionary dictionary, ActionBar actionBar,
			ActionBarActivity activity) {
		// getSubtitle is moved into the title slot, so with a toolbar title set the bar's title is
		// that resolved toolbar title.
		actionBar.setTitle(getSubtitle(dictionary, activity));
		actionBar.setSubtitle(null);
	}
	
	@Override
	public boolean hasDebugMode() {
		return true;
	}
}
