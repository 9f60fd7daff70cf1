/*
 * Redraws the catalog list by telling the adapter its data changed and then asking the list view
 * to lay itself out again.
 */
package com.quaridex.container;

final class RefreshRunnable implements Runnable {
    final CatalogoFragment fragment;

    RefreshRunnable(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.listView.requestLayout();
    }
}
