/*
 * Holds the fragment and calls its popItem once for every click on the bread crumbs view.
 */
package com.quaridex.container;

import android.view.View;

/**
 * The bread crumbs go one folder back.
 */
final class BreadCrumbsClickListener implements View.OnClickListener {
    final WissenwertesFragment fragment;

    BreadCrumbsClickListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popItem();
    }
}
