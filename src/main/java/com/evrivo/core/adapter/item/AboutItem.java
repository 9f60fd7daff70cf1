/*
 * A row titled with the about string; a click starts the activity from the brand's about intent.
 */
package com.evrivo.core.adapter.item;

import android.app.Activity;

import com.quaridex.container.R;
import com.evrivo.branding.BrandSpecs;

/**
 * Row that opens the brand's about screen.
 */
public final class AboutItem extends ListItem {

    public AboutItem(Activity activity) {
        super(activity, activity.getString(R.string.about));
    }

    @Override
    public void onClick() {
        activity.startActivity(BrandSpecs.getInstance().getAboutIntent(activity, 0));
    }
}
