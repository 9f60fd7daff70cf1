/*
 * A click handler that forwards every tap to NavigationControls.goBack. The NavBar reference is
 * held but not read by onClick.
 */
package com.torvibex.dictionary;

import android.view.View;

/**
 * The back button of a navigation bar: one step back through the articles viewed.
 */
final class BackClickListener implements View.OnClickListener {
    final NavBar navBar;
    final NavigationControls controls;

    BackClickListener(NavBar navBar, NavigationControls controls) {
        this.navBar = navBar;
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        this.controls.goBack();
    }
}
