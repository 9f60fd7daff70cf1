/*
 * Shows a text-free progress indicator in the transparent dialog theme; it cannot be canceled by
 * back or an outside touch, so whoever shows it must dismiss it.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class TransparentProgressDialog extends Dialog {
    public TransparentProgressDialog(Activity activity) {
        super(activity, R.style.ContainerDialogTransparentTheme);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.progress_dialog_no_text, (ViewGroup) null);
        this.setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }
}
