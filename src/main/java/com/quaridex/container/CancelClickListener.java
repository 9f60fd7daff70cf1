/*
 * Cancels the not-enough-words dialog from its "no" button, using cancel so a cancel listener
 * would run.
 */
package com.quaridex.container;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final NotEnoughWordsDialog dialog;

    CancelClickListener(NotEnoughWordsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
