/*
 * Unregisters the trial dialog from BillingManager when it closes, pairing with ShowListener's
 * registration so that billing results stop reaching a dialog that is no longer visible.
 */
package com.quaridex.container;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final TrialDialog owner;

    DismissListener(TrialDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BillingManager.getInstance().removeListener((TrialDialog) dialog);
    }

}
