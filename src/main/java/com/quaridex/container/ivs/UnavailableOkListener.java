/*
 * Dismisses the unavailable-products dialog when OK is tapped, which runs its callback through the
 * dismiss listener.
 */
package com.quaridex.container.ivs;

import android.view.View;

final class UnavailableOkListener implements View.OnClickListener {

    final UnavailableMultipleDialog dialog;

    UnavailableOkListener(UnavailableMultipleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
