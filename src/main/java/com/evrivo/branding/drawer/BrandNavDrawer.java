/*
 * A drawer that adds nothing to NavDrawer: the constructor hands the activity and its layout
 * straight to the base drawer, which does all the work.
 */
package com.evrivo.branding.drawer;

import android.view.View;

import com.quaridex.container.NavDrawer;
import com.torvibex.NavDrawerActivity;

/**
 * The full catalog drawer (all products, study, find dictionary, info) of the van Dale brands,
 * which sell several dictionaries in one app.
 */
public final class BrandNavDrawer extends NavDrawer {

    public BrandNavDrawer(NavDrawerActivity activity, View layout) {
        super(activity, layout);
    }
}
