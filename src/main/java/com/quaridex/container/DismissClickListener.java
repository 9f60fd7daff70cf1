/*
 * Closes the missing-sound dialog from its OK button with dismiss rather than cancel, so no cancel
 * listener runs.
 */
package com.quaridex.container;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MissingSoundDialog dialog;

    DismissClickListener(MissingSoundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
