/*
 * No button of the spelling game's exit dialog. It only dismisses the dialog, so the game stays
 * open.
 */
package com.quaridex.container;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener {
    final ExitSpellGameDialog dialog;

    ExitCancelClickListener(ExitSpellGameDialog exitSpellGameDialog) {
        super();
        this.dialog = exitSpellGameDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
