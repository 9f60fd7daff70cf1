/*
 * Tells the user that one product is unavailable, putting the product's formatted name into the
 * message, with an OK button and an optional callback run on cancel or dismissal.
 */
package com.quaridex.container.ivs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;

public final class UnavailableSingleDialog extends Dialog {

    /**
     * Package-visible so the cancel listener can clear it after it runs.
     */
    DialogCallback callback;

    public UnavailableSingleDialog(Activity context, DictionaryInfo dict) {
        super(context, R.style.ContainerDialogTheme);
        setCancelable(true);
        // Back cancels the dialog; a touch outside it does not.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new UnavailableSingleCancelListener(this));
        setOnDismissListener(new UnavailableSingleDismissListener(this));

        final View content = LayoutInflater.from(context).inflate(R.layout.ivs_unavailable_single, null);

        final TextView messageText = (TextView) content.findViewById(R.id.message);
        // String.replace substitutes every "%product_name%" in the template, not only the first.
        final String message = context.getString(R.string.ivs_product_unavailable)
                .replace("%product_name%", dict.formatText(" ", true));
        messageText.setText(message);

        final View ok = content.findViewById(R.id.ok);
        ok.setOnClickListener(new DismissClickListener(this));

        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onSearchRequested() {
        // Returning false stops the search key from starting a search over the dialog.
        return false;
    }

    public final UnavailableSingleDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

}
