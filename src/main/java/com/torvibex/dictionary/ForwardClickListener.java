/*
 * Click handler of a navigation bar's forward button; it only calls goForward on the
 * NavigationControls it was built with, and keeps the NavBar alongside.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * The forward button of a navigation bar: one step forward through the articles viewed.
 */
final class ForwardClickListener implements View.OnClickListener {
    final NavBar navBar;
    final NavigationControls controls;

    ForwardClickListener(NavBar navBar, NavigationControls controls) {
        this.navBar = navBar;
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        this.controls.goForward();
    }
}
