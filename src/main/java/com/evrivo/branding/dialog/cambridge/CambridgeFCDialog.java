/*
 * Builds its view in code from the CambridgeDialogInfo in its arguments: a vertical layout with
 * the HTML message and up to two buttons. Each button carries its result code as a tag, and
 * onClick turns that tag into a CambridgeDialogResult for the host. The arguments must be set with
 * CambridgeDialogInfo.applyTo before the view is created.
 */
package com.evrivo.branding.dialog.cambridge;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A Cambridge flashcard dialog: floating on phones, embedded in a panel on tablets. Its buttons
 * report to the hosting activity when it is a CambridgeDialogListener.
 */
public class CambridgeFCDialog extends DialogFragment implements View.OnClickListener {

    public CambridgeDialogInfo getInfo() {
        return (CambridgeDialogInfo) getArguments().getSerializable(CambridgeDialogInfo.KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final CambridgeDialogType type = getInfo().type;
        final LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels; e.g. a density of 2.0 gives 32.
        final int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final TextView message = new TextView(inflater.getContext());
        message.setText(Html.fromHtml(getString(type.messageRes)));
        layout.addView(message);

        addButton(layout, type.positiveRes, CambridgeDialogResult.POSITIVE);
        addButton(layout, type.negativeRes, CambridgeDialogResult.NEGATIVE);
        return layout;
    }

    private void addButton(LinearLayout layout, int textRes, int code) {
        // A resource id of 0 means the type has no such button.
        if (textRes != 0) {
            final Button button = new Button(layout.getContext());
            button.setText(textRes);
            button.setTag(Integer.valueOf(code));
            button.setOnClickListener(this);
            layout.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        final CambridgeDialogResult result = new CambridgeDialogResult(((Integer) v.getTag()).intValue());
        // A listening host decides whether the dialog closes; without one, the dialog dismisses
        // itself.
        if (getActivity() instanceof CambridgeDialogListener) {
            ((CambridgeDialogListener) getActivity()).onDialogResult(this, result);
        } else {
            dismiss();
        }
    }
}
