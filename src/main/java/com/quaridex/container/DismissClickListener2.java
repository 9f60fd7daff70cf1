/*
 * Cancel button handler for the test-mode dialog: it closes the dialog without saving or changing
 * anything.
 */
package com.quaridex.container;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final TestModeDialog owner;

    DismissClickListener2(TestModeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
    }

}
