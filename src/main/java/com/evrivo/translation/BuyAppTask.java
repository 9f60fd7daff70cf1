/*
 * Runnable that opens the purchase flow for the application's current product, using the activity
 * it was built with as the launching context.
 */
package com.evrivo.translation;

import com.quaridex.container.ActionLauncher;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

final class BuyAppTask implements Runnable {
    final ActionBarActivity activity;

    BuyAppTask(ActionBarActivity activity) {this.activity = activity;}

    @Override
    public final void run() {
        ActionLauncher.launchPurchase(activity, LaunchApplication.getCurrentProduct());
    }
}
