/*
 * A SearchBar variant that registers itself as the WebView's find listener and lets the WebView
 * track the active match. submit only starts an asynchronous search, and the counter changes
 * later, when the WebView reports a finished count.
 */
package com.torvibex.dictionary;

import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

/**
 * Find-in-page bar for API 16 and later: the WebView finds asynchronously and reports the matches.
 */
@TargetApi(16)
final class SearchBarApi16 extends SearchBar implements WebView.FindListener {

    SearchBarApi16(ActionBarActivity activity, ImageView toggleButton, ViewGroup container, WebView webView,
            SearchModeCallback listener, TitleSource hintSource, boolean invalidateMenu) {
        super(activity, toggleButton, container, webView, listener, hintSource, invalidateMenu, (byte) 0);
        // Registered in the constructor so that results of findAllAsync reach this bar; a later
        // setFindListener call on the same WebView would replace it.
        webView.setFindListener(this);
    }

    @Override
    final void submit() {
        findActive = true;
        webView.findAllAsync(editText.getText().toString());
    }

    @Override
    final void navigate(boolean forward) {
        // With no active search or no matches yet, a non-empty field starts a fresh search instead
        // of stepping, and an empty field does nothing.
        if (findActive && totalMatches > 0) {
            webView.findNext(forward);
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

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            totalMatches = numberOfMatches;
            // The WebView's ordinal is zero-based, so ordinal 2 of 5 shows as 3. Reports that
            // arrive before counting is done are ignored.
            currentMatch = numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0;
            updateCounter();
        }
    }
}
