/*
 * Runnable that re-applies a list's current scroll position as its selection;
 * PreDrawScrollListener posts it.
 */
package com.evrivo.branding;

final class DelayedScrollTask implements Runnable {

    final PreDrawScrollListener listener;

    DelayedScrollTask(PreDrawScrollListener preDrawScrollListener) {
        listener = preDrawScrollListener;
    }

    @Override
    public void run() {
        listener.holder.setSelection(listener.holder.getScrollPosition());
    }
}
