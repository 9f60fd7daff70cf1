/*
 * Ends the catalog fragment's contextual action mode if one is active, and does nothing otherwise.
 */
package com.quaridex.container;

final class DismissRunnable implements Runnable {
    final CatalogoFragment fragment;

    DismissRunnable(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.actionMode != null) {
            this.fragment.actionMode.finish();
        }
    }
}
