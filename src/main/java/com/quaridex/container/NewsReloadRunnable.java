/*
 * Runnable that calls reload on the held news fragment each time it runs.
 */
package com.quaridex.container;

final class NewsReloadRunnable implements Runnable {
    final NewsFragment fragment;

    NewsReloadRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.reload();
    }
}
