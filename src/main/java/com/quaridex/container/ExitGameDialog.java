/*
 * Asks the player whether to leave the game, wiring the layout's "no" button to cancel and "yes"
 * to finish the activity and navigate away.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ExitGameDialog extends Dialog {
    public ExitGameDialog(Activity activity) {
        super(activity, R.style.ContainerDialogTheme);
        this.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_exit_from_game, (ViewGroup) null);
        view.findViewById(R.id.no).setOnClickListener(new ExitGameCancelListener(this));
        view.findViewById(R.id.yes).setOnClickListener(new ExitGameConfirmListener(this, activity));
        // -2 is WRAP_CONTENT, so the dialog sizes to its layout.
        this.setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
