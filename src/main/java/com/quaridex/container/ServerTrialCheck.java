/*
 * Trial check that runs a ValidationTask in the background; the task reports back through
 * onValidationResult.
 */
package com.quaridex.container;

import android.content.Context;
import android.os.AsyncTask;

final class ServerTrialCheck extends TrialCheck {
    private AsyncTask<Void, Void, Object> task;

    private ServerTrialCheck(final Context paramContext, final TrialManager paramTrial) {
        super(paramContext, paramTrial, (byte) 0);
    }

    ServerTrialCheck(final Context paramContext, final TrialManager paramTrial, final byte paramByte) {
        this(paramContext, paramTrial);
    }

    protected final void cancel() {
        // A finished task is left alone; otherwise cancel(true) interrupts the waiting worker, and
        // AsyncTask then skips onPostExecute.
        if (this.task.getStatus() != AsyncTask.Status.FINISHED)
            this.task.cancel(true);
    }

    protected final void start() {
        this.task = new ValidationTask(this);
        ActionLauncher.execute(this.task, new Void[0]);
    }
}
