/*
 * Buy button handler for the trial dialog. It starts the purchase flow for the current product
 * through ActionLauncher, then closes the dialog.
 */
package com.quaridex.container;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

final class BuyClickListener implements View.OnClickListener {
    final TrialDialog owner;
    final ActionBarActivity activity;

    BuyClickListener(TrialDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The product is looked up when the button is clicked, not when the listener is built.
        ActionLauncher.launchPurchase(activity, LaunchApplication.getCurrentProduct());
        owner.dismiss();
    }

}
