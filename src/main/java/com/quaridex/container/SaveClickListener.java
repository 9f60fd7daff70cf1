/*
 * Saves the two test-mode checkboxes to TEST_MODE_PREFS, refreshes news when the news option is
 * on, then closes the dialog.
 */
package com.quaridex.container;

import android.content.Context;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.news.NewsManager;

final class SaveClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;

    SaveClickListener(TestModeDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSharedPreferences(
                "TEST_MODE_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_NEWS_DEVEL", owner.newsDevelBox.isChecked())
                .putBoolean("TEST_PURCHASES_DEVEL", owner.testPurchasesBox.isChecked())
                .apply();
        // News is refreshed only when the option is on; turning it off triggers no update.
        if (owner.newsDevelBox.isChecked()) {
            NewsManager.getInstance().update(activity);
        }
        owner.dismiss();
    }

}
