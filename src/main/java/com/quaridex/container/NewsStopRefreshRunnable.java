/*
 * Runnable that turns off the fragment's refresh indicator, skipping it when refreshLayout is null
 * at run time.
 */
package com.quaridex.container;

final class NewsStopRefreshRunnable implements Runnable {
    final NewsFragment fragment;

    NewsStopRefreshRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
