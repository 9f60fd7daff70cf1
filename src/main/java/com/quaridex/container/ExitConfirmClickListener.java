/*
 * Yes button of the spelling game's exit dialog. Clicking it finishes the activity that showed the
 * dialog, which leaves the game.
 */
package com.quaridex.container;

import android.app.Activity;
import android.view.View;

final class ExitConfirmClickListener implements View.OnClickListener {
    final ExitSpellGameDialog dialog;
    final Activity activity;

    ExitConfirmClickListener(ExitSpellGameDialog exitSpellGameDialog, Activity activity) {
        super();
        this.dialog = exitSpellGameDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
