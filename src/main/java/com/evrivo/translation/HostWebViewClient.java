/*
 * WebViewClient for a TranslationController page. Only URLs starting with "shdd:/translation"
 * drive the host. On page start it records the current word in history and asks the page listener
 * to schedule a load. On page finish it sets an accessibility description and tells the listener
 * the page is ready. Scale changes toggle the word's scaled display flag, and clicked URLs go to
 * the host's handleUri unless an overlay is showing; the page start and finish callbacks do
 * nothing once the activity is finishing.
 */
package com.evrivo.translation;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.WordItem;

final class HostWebViewClient extends WebViewClient {
    final TranslationController host;
    /**
     * Reference zoom level; it stays null until the first scale change is reported, then holds
     * that call's old scale.
     */
    private Float                            scale;

    HostWebViewClient(TranslationController host) {
        super();
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        WordItem worditem;

        if (!host.activity.isFinishing())
        {
            // Without a listener or a view from createView(), a finished translation page is
            // ignored entirely, including onReady.
            if (s.startsWith("shdd:/translation") && host.pageListener != null && host.createView() != null)
            {
                worditem = host.currentWord;

                if (worditem != null)
                {
                    StringBuilder stringbuilder;

                    stringbuilder = new StringBuilder();
                    // The description is the direction, then the word, then optional parts; e.g.
                    // word run with part of speech verb and no sort key gives
                    // "<direction>,run,wordPartOfSpeech-verb".
                    stringbuilder.append(host.currentWord.getDirection()).append(",").append(host.currentWord.getWord());

                    // Empty strings are skipped like null, so no bare "wordPartOfSpeech-" or
                    // "wordSortKey-" part is added.
                    if (host.currentWord.getPartOfSpeech() != null && !host.currentWord.getPartOfSpeech().equals(""))
                    {
                        stringbuilder.append(",wordPartOfSpeech-").append(host.currentWord.getPartOfSpeech());
                    }

                    if (host.currentWord.getSortKey() != null && !host.currentWord.getSortKey().equals(""))
                    {
                        stringbuilder.append(",wordSortKey-").append(host.currentWord.getSortKey());
                    }

                    host.createView().setContentDescription(stringbuilder);
                }

                // onReady fires even when there is no current word and no description was set.
                host.pageListener.onReady();
            }

            return;
        }
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (!host.activity.isFinishing())
        {
            if (s.startsWith("shdd:/translation"))
            {
                WordItem worditem = host.currentWord;

                // A word is recorded in history only if the session has its dictionary.
                if (worditem != null && host.session.hasDictionary(host.currentWord.getDictionaryId()))
                {
                    HighlightManager.record(host.history, host.currentWord);
                }

                if (host.pageListener != null)
                {
                    host.pageListener.scheduleLoad();
                    return;
                }

            }

            return;
        }
    }

    @Override
    public final void onScaleChanged(WebView webview, float oldScale, float newScale) {
        super.onScaleChanged(webview, oldScale, newScale);

        // The first reported scale is kept as the reference
        if(scale == null)
            scale = oldScale;

        // Example: with reference 1.0, a newScale of 1.5 marks the word scaled, while 1.0005 does
        // not, because the difference is within 0.001.
        if(host.currentWord != null)
            host.currentWord.getDisplayOptions().setScaled(Math.abs(newScale - scale) > 0.001);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        boolean handled;
        boolean result = true;

        // While the session overlay is visible, handled is false and true is returned, so the
        // WebView loads nothing and handleUri is not called.
        if (host.session.getOverlay() == null || !host.session.getOverlay().isShown())
        {
            handled = true;
        } else
        {
            handled = false;
        }

        if (handled)
        {
            // A non-interactive activity also swallows the URL; only an interactive one lets
            // handleUri's answer decide whether the WebView loads it.
            if (!host.activity.isInteractive())
            {
                result = true;
            } else
            {
                result = host.handleUri(s);
            }
        }

        return result;
    }
}
