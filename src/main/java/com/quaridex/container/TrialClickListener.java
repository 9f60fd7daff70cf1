/*
 * Starts a trial fetch for the dialog, disables the buy button while the fetch runs, and makes
 * cancelling the dialog cancel the task.
 */
package com.quaridex.container;

import android.view.View;

import com.torvibex.security.trial.TrialFetchTask;

final class TrialClickListener implements View.OnClickListener {
    final TrialDialog owner;

    TrialClickListener(TrialDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TrialFetchTask task = new TrialFetchTask();
        task.execute(owner);
        owner.buyButton.setEnabled(false);
        // Each click replaces the dialog's cancel listener, so a cancel stops only the most
        // recently started task.
        owner.setOnCancelListener(new TrialCancelListener(this, task));
    }

}
