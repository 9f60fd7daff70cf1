/*
 * Cancels the exit-game dialog from its "no" button, leaving the game activity running.
 */
package com.quaridex.container;

import android.view.View;

final class ExitGameCancelListener implements View.OnClickListener {
    final ExitGameDialog dialog;

    ExitGameCancelListener(ExitGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
