/*
 * Base drawer for the paid edition; the only change is that the product section gets a manage
 * entry when the app runs in full mode.
 */
package com.evrivo.branding.drawer;

import android.view.View;

import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

public final class PaidDrawerAdapter extends BaseDrawerAdapter {

    public PaidDrawerAdapter(NavDrawerActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected final boolean refreshActionBar() {
        return LaunchApplication.isFullMode();
    }
}
