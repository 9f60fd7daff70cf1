/*
 * A drawer that adds nothing to NavDrawerMenu; the constructor only passes the activity and the
 * layout on to the base menu.
 */
package com.evrivo.branding.drawer;

import android.view.View;

import com.quaridex.container.NavDrawerMenu;
import com.torvibex.NavDrawerActivity;

/**
 * The single-product drawer of a brand with one dictionary.
 */
public final class DefaultNavDrawer extends NavDrawerMenu {

    public DefaultNavDrawer(NavDrawerActivity activity, View layout) {
        super(activity, layout);
    }
}
