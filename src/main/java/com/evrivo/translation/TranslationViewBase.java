/*
 * Holds the activity, dictionary session, WebView and current word for a translation screen, and
 * routes links clicked in the page. setUpWebView must run first: it enables JavaScript, registers
 * TranslationJsBridge and installs TranslationWebClient, which passes clicked URLs to handleUrl.
 * handleUrl compares dict: URLs against the current word, so setWordItem must be called before
 * such a link arrives.
 */
package com.evrivo.translation;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quaridex.container.ActionLauncher;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;

import java.net.URLDecoder;

/**
 * Base for views that show translation and word data in a WebView.
 */
public abstract class TranslationViewBase {

    // Public fields
    public final ActionBarActivity activity;
    /**
     * Set to false by the only constructor.
     */
    public final boolean interactive;

    // Package-local fields
    DictionaryController session;
    /**
     * Page listener used by TranslationWebClient; while it is null, no ready or load notifications
     * are sent.
     */
    TranslationListener callbacks;

    // Protected fields
    protected WebView webView;

    // Private fields
    private WordItem wordItem;

    public TranslationViewBase(final ActionBarActivity activity, final DictionaryController session, final WebView webView)
    {
        this.activity = activity;
        this.session = session;
        this.webView = webView;
        interactive = false;
    }

    public abstract void refresh();

    public final void setWordItem(WordItem w) {
        wordItem = w;
    }

    /**
     * Returns true for dict: URLs, which tells the WebView not to load them, and false for every
     * other scheme.
     */
    public final boolean handleUrl(String u) {

        boolean result = true;
        final Uri uri = Uri.parse(u);
        final String scheme = uri.getScheme();

        // Any scheme other than table resets the session translator first, including dict.
        if (!scheme.equals("table")) {
            if (session.getTranslator() != null) {
                session.getTranslator().reset();
            }
        }

        if (scheme.equals("dict")) {
            final String langStr = uri.getQueryParameter("lang");

            // The fragment holds the word, URL-decoded; e.g. "dict:/5?lang=2#ice%20cream" gives
            // ice cream.
            final String str1 = URLDecoder.decode(uri.getFragment());

            if (!TextUtils.isEmpty(str1))
            {
                // A new word is shown only if the trimmed text differs from the current word or
                // lang differs from its language id; the same word and language do nothing. The
                // lang value must parse as an int.
                if (
                        (!str1.trim().equals(wordItem.getWord().trim())) ||
                                (wordItem.getDirection().getLanguage().languageId != Integer.parseInt(langStr))
                ) {
                    final WordItem word = LaunchApplication.getInstance().getOrCreateSession().getCurrentDictionary().getSearcher().findWord(str1, -1, true);
                    ActionLauncher.showWord(activity, word);
                }
            }

        } else {
            result = false;
        }

        return result;
    }

    public final void setUpWebView() {

        webView.getSettings().setLightTouchEnabled(true);
        // 0 is WebSettings.LOAD_DEFAULT.
        webView.getSettings().setCacheMode(0);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setJavaScriptEnabled(true);

        // Page script reaches the bridge as window.Android, which only works because JavaScript is
        // enabled above.
        webView.addJavascriptInterface(new TranslationJsBridge(this, activity), "Android");

        webView.setFocusableInTouchMode(false);
        webView.setFocusable(true);

        // this client will handle url loading through handleUrl routine
        webView.setWebViewClient(new TranslationWebClient(this));
    }

    public final WordItem getWordItem() {
        return wordItem;
    }

}
