/*
 * Handles the buy button of the demo dialog. It starts the buy flow for the current product
 * through ActionLauncher, then dismisses the dialog and finishes the activity that showed it.
 */
package com.quaridex.container;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

final class BuyProductClickListener implements View.OnClickListener {
    final DemoDialog dialog;
    final ActionBarActivity activity;

    BuyProductClickListener(DemoDialog demoDialog, ActionBarActivity activity) {
        super();
        this.dialog = demoDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActionLauncher.launchBuy(activity, LaunchApplication.getCurrentProduct());
        dialog.dismiss();
        activity.finish();
    }
}
