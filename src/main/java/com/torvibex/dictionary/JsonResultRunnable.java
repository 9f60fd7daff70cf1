/*
 * Carries a JSON action from WebViewCallbacks.handleJson onto the UI thread. It passes the action
 * to the fragment only if, at run time, the activity is not finishing and the fragment is neither
 * locked nor idle.
 */
package com.torvibex.dictionary;

import org.json.JSONObject;

final class JsonResultRunnable implements Runnable {
    final WebViewCallbacks callbacks;
    final JSONObject json;

    JsonResultRunnable(WebViewCallbacks callbacks, JSONObject json) {
        this.callbacks = callbacks;
        this.json = json;
    }

    @Override
    public final void run() {
        if (!this.callbacks.fragment.activity.isFinishing() && !((TranslationFragment) this.callbacks.fragment).menuLocked && !this.callbacks.fragment.idle) {
            this.callbacks.fragment.handleWebAction(this.json);
        }
    }
}
