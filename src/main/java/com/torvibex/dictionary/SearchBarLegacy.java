/*
 * A SearchBar variant that uses the deprecated, blocking WebView.findAll, so it has to keep
 * currentMatch itself. submit sets the counter at once, at the first match, or at 0 when nothing
 * is found.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

/**
 * Find-in-page bar for systems before API 16: the WebView counts the matches at once.
 */
final class SearchBarLegacy extends SearchBar {

    SearchBarLegacy(ActionBarActivity activity, ImageView toggleButton, ViewGroup container, WebView webView,
            SearchModeCallback listener, TitleSource hintSource, boolean invalidateMenu) {
        super(activity, toggleButton, container, webView, listener, hintSource, invalidateMenu, (byte) 0);
    }

    @Override
    @SuppressWarnings("deprecation")
    final void submit() {
        findActive = true;
        totalMatches = webView.findAll(editText.getText().toString());
        currentMatch = totalMatches > 0 ? 1 : 0;
        updateCounter();
    }

    @Override
    final void navigate(boolean forward) {
        if (findActive && totalMatches > 0) {
            webView.findNext(forward);
            // One-based wrapping step. Forward with 5 matches goes from 5 to 1, as 5 % 5 + 1.
            // Backward from 1 gives (1 + 5 - 2) % 5 + 1 = 5. This count must stay in step with
            // where findNext moves the WebView.
            currentMatch = forward ? currentMatch % totalMatches + 1 : (currentMatch + totalMatches - 2) % totalMatches + 1;
            updateCounter();
        } else if (editText.getText().length() > 0) {
            submit();
        }
    }

    @Override
    final void onVisibilityChanged(boolean visible) {
        if (visible) {
            updateHint();
        }
    }
}
