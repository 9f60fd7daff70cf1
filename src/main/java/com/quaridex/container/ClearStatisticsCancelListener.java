/*
 * Cancel button of the clear-statistics dialog. It only dismisses the dialog, so stored statistics
 * and the list stay as they were.
 */
package com.quaridex.container;

import android.view.View;

final class ClearStatisticsCancelListener implements View.OnClickListener {
    final ClearStatisticsDialog dialog;

    ClearStatisticsCancelListener(ClearStatisticsDialog clearStatisticsDialog) {
        super();
        this.dialog = clearStatisticsDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
