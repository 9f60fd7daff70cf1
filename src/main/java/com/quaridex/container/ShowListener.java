/*
 * Registers the trial dialog with BillingManager each time it is shown, so onBillingFinished can
 * refresh the buy button; DismissListener removes the registration again.
 */
package com.quaridex.container;

import android.content.DialogInterface;

final class ShowListener implements DialogInterface.OnShowListener {
    final TrialDialog owner;

    ShowListener(TrialDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BillingManager.getInstance().addListener((TrialDialog) dialog);
    }

}
