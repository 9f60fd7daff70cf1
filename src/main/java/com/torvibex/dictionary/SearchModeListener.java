/*
 * Adjusts the shared action-bar row when search mode toggles. The navigation bar is hidden while
 * searching, the row width depends on whether a history button is shown, and in
 * TranslationActivity or ShareActivity the logo is blanked and later restored.
 */
package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;

import com.quaridex.container.R;
import com.torvibex.ActionBarActivity;

final class SearchModeListener implements SearchModeCallback {
    final SearchActionBar bar;
    final boolean historyButton;
    final ActionBarActivity activity;

    SearchModeListener(SearchActionBar searchActionBar, boolean z, ActionBarActivity actionBarActivity) {
        this.bar = searchActionBar;
        this.historyButton = z;
        this.activity = actionBarActivity;
    }

    @Override
    public final void onSearchModeChanged(boolean active) {
        // Values 8 and 0 are GONE and VISIBLE, so the arrows disappear while searching.
        this.bar.navBar.view.setVisibility(active ? 8 : 0);
        // Active with a history button fills the bar width; active without one uses a dp width;
        // inactive wraps the content. Gravity 5 keeps the row on the right.
        if (active) {
            if (this.historyButton) {
                this.activity.getSupportActionBar().setCustomView(this.bar.customView, new ActionBar.LayoutParams(-1, -1, 5));
            } else {
                // Fixed width of 365dp
                this.activity.getSupportActionBar().setCustomView(this.bar.customView, new ActionBar.LayoutParams((int) TypedValue.applyDimension(1, 365.0f, this.activity.getResources().getDisplayMetrics()), -1, 5));
            }
        } else {
            this.activity.getSupportActionBar().setCustomView(this.bar.customView, new ActionBar.LayoutParams(-2, -1, 5));
        }
        // Only applies with a history button in one of the two activity types; other activities
        // keep their icon.
        if (this.historyButton && ((this.activity instanceof TranslationActivity) || (this.activity instanceof ShareActivity))) {
            if (active) {
                // Returns early so the logo is not restored in the same call.
                this.activity.getSupportActionBar().setIcon(R.drawable.transparent);
                return;
            }
            ActionBarActivity actionBarActivity = this.activity;
            if (actionBarActivity instanceof TranslationActivity) {
                ((TranslationActivity) actionBarActivity).restoreLogo();
            } else if (actionBarActivity instanceof ShareActivity) {
                ((ShareActivity) actionBarActivity).updateLogo();
            }
        }
    }
}
