/*
 * Dismisses the message dialog when OK is tapped, which runs its callback through the dismiss
 * listener.
 */
package com.quaridex.container.ivs;

import android.view.View;

final class MessageOkListener implements View.OnClickListener {

    final MessageDialog dialog;

    MessageOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
