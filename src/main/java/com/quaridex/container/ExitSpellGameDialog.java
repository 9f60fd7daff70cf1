/*
 * Builds the confirmation dialog shown when leaving the spelling game. The yes button finishes the
 * activity through ExitConfirmClickListener, and the no button dismisses the dialog through
 * ExitCancelClickListener. The back key cancels the dialog; a touch outside it does not.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ExitSpellGameDialog extends Dialog {
    public ExitSpellGameDialog(Activity activity) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        View exitDialog = LayoutInflater.from(activity).inflate(R.layout.exit_from_spell_game, null);

        exitDialog.findViewById(R.id.yes).setOnClickListener(new ExitConfirmClickListener(this, activity));
        exitDialog.findViewById(R.id.no).setOnClickListener(new ExitCancelClickListener(this));

        setContentView(exitDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
