/*
 * Posted 1111 ms after WebViewCallbacks.showWord to reveal the loading view's progress indicator.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.quaridex.container.R;

final class ProgressTask implements Runnable {
    final WebViewCallbacks callbacks;
    private Object initialTag;

    ProgressTask(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
        // The tag is captured at construction, so showWord must tag the loading view before
        // creating this task; a later word replaces the tag and silences earlier tasks.
        this.initialTag = callbacks.fragment.loadingView.getTag();
    }

    @Override
    public final void run() {
        // Shows the progress only if the same word is still loading
        if (this.callbacks.fragment.suspended && this.callbacks.fragment.loadingView.getTag() == this.initialTag) {
            this.callbacks.fragment.loadingView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }
}
