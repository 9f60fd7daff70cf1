/*
 * Progress dialog for a restore that publishes itself in the owner's progressDialog while started
 * and clears it on stop, so dismissDialog only ever sees a visible dialog.
 */
package com.quaridex.container;

import android.app.ProgressDialog;
import android.content.Context;

final class RestoreProgressDialog extends ProgressDialog {
    final RestoreFlow owner;

    RestoreProgressDialog(final RestoreFlow paramRestoreFlow, final Context paramContext) {
        super(paramContext);
        this.owner = paramRestoreFlow;
    }

    public final void onStart() {
        super.onStart();
        this.owner.progressDialog = this;
    }

    protected final void onStop() {
        super.onStop();
        this.owner.progressDialog = null;
    }
}
