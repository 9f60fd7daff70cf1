/*
 * Shows a message and a read-only list of unavailable products, with an OK button that dismisses
 * the dialog. An optional callback runs when the dialog closes, through cancel and dismiss
 * listeners that share the callback field.
 */
package com.quaridex.container.ivs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.catalog.DictionaryInfo;
import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

public final class UnavailableMultipleDialog extends Dialog {

    /**
     * Package-visible so the cancel listener can clear it after its first run.
     */
    MultipleDialogCallback callback;

    public UnavailableMultipleDialog(ActionBarActivity activity, LinkedList<DictionaryInfo> dicts) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        // Back cancels the dialog, but a touch outside does not close it.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new UnavailableCancelListener(this));
        setOnDismissListener(new UnavailableDismissListener(this));

        final View content = LayoutInflater.from(activity).inflate(R.layout.ivs_unavailable_multiple, null);
        final TextView messageText = (TextView) content.findViewById(R.id.message);
        messageText.setText(activity.getString(R.string.ivs_products_unavailable));
        final ListView listView = (ListView) content.findViewById(R.id.list);
        // The activity serves as the adapter's context and also supplies its inflater and
        // resources.
        listView.setAdapter(new ProductListAdapter(this, activity, dicts, activity));
        final View ok = content.findViewById(R.id.ok);
        ok.setOnClickListener(new UnavailableOkListener(this));
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }

    public final UnavailableMultipleDialog setCallback(MultipleDialogCallback c) {
        callback = c;
        return this;
    }

}
