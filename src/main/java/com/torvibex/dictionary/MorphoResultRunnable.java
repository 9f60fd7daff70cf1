/*
 * Runnable that loads an HTML string into the web view of the callback's fragment as text/html,
 * using a fixed base URL.
 */
package com.torvibex.dictionary;

/**
 * Shows on the UI thread the forms page translated for the morphology screen.
 */
final class MorphoResultRunnable implements Runnable {
    final MorphoUrlCallback callback;
    final String html;

    MorphoResultRunnable(MorphoUrlCallback callback, String html) {
        this.callback = callback;
        this.html = html;
    }

    @Override
    public final void run() {
        // The screen may have closed while the page was being built.
        if (callback.fragment.getActivity() != null && !callback.fragment.getActivity().isFinishing()) {
            // The base URL lets relative links and resources in the page resolve against it.
            callback.fragment.webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
        }
    }
}
