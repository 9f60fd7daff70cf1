/*
 * Cancels the trial fetch task, with interruption allowed, when the trial dialog is cancelled
 * after the trial button has been pressed.
 */
package com.quaridex.container;

import android.content.DialogInterface;

import com.torvibex.security.trial.TrialFetchTask;

final class TrialCancelListener implements DialogInterface.OnCancelListener {
    final TrialClickListener owner;
    final TrialFetchTask task;

    TrialCancelListener(TrialClickListener owner, TrialFetchTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }

}
