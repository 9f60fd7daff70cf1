/*
 * Runnable that makes one view visible. ComponentDownloadButton passes it as a button's on-appear
 * callback to reveal the shared root.
 */
package com.quaridex.container.purchase;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final ComponentDownloadButton owner;
    final View view;

    ShowViewRunnable(ComponentDownloadButton owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
