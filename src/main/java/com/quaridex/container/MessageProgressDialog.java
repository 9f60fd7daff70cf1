/*
 * Shows a progress indicator with a caller-supplied message; neither back nor an outside touch
 * closes it, so the caller must dismiss it. Returning false from onSearchRequested stops the
 * search key from launching search over it.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class MessageProgressDialog extends Dialog {
    public MessageProgressDialog(Activity activity, CharSequence message) {
        super(activity, R.style.ContainerDialogTheme);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.progress_dialog, (ViewGroup) null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        this.setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
