/*
 * Posted to the UI thread by WebViewCallbacks.reload. It rechecks the lock and the finishing state
 * when it runs, since both may change between posting and running.
 */
package com.torvibex.dictionary;

final class InvalidateMenuRunnable implements Runnable {
    final WebViewCallbacks callbacks;

    InvalidateMenuRunnable(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        if (!((TranslationFragment) this.callbacks.fragment).menuLocked && !this.callbacks.fragment.activity.isFinishing()) {
            this.callbacks.fragment.activity.supportInvalidateOptionsMenu();
        }
    }
}
