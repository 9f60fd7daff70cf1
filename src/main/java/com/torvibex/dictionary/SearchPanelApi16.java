/*
 * A SearchPanel variant that uses the asynchronous WebView find: find only starts a search, and
 * the counter changes when the WebView calls back with a finished count.
 */
package com.torvibex.dictionary;

import android.annotation.TargetApi;
import android.webkit.WebView;

/**
 * Find-in-page panel for API 16 and later: the WebView finds asynchronously and reports the matches.
 */
@TargetApi(16)
final class SearchPanelApi16 extends SearchPanel implements WebView.FindListener {

    SearchPanelApi16(TranslateActivity activity) {
        super(activity);
    }

    @Override
    void find(String text) {
        WebView web = getWebView();
        // The page on screen changes with every article, so the listener goes to the current one.
        web.setFindListener(this);
        web.findAllAsync(text);
    }

    @Override
    void findNext(boolean forward) {
        // With matches, the WebView moves the highlight and reports the new ordinal itself; with
        // none, the field's text is searched again.
        if (totalMatches > 0) {
            getWebView().findNext(forward);
        } else {
            refresh();
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            // Converts the zero-based ordinal: ordinal 0 of 4 shows as 1/4, and no matches show as
            // 0/0.
            setMatches(numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0, numberOfMatches);
        }
    }
}
