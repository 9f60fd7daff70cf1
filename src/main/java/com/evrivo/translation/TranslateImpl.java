/*
 * Drives the translation web view and the navigation history for a translate screen. Page links
 * arrive as URLs, and handleUrl dispatches them by scheme to dictionary lookup, sound playback,
 * link following or image and table viewers. It can also start mail or browser activities. History
 * moves go through loadItem, which stops loading and playback and notifies the callback before the
 * dictionary manager opens the item. attachWebView configures a view and installs the JavaScript
 * bridge. The view must also be stored with setWebView before the methods that use webView are
 * called.
 */
package com.evrivo.translation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.torvibex.dictionary.DictionaryCallback;
import com.torvibex.dictionary.TranslateActivity;
import com.torvibex.dictionary.WebImage;
import com.evrivo.settings.AppSettings;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.FontStore;
import com.evrivo.core.LinkOpener;
import com.evrivo.core.WordItem;

import java.net.URLDecoder;

public final class TranslateImpl {
    DictionaryManager app;
    Activity activity;
    DictionaryCallback dictionaryCallback;
    private Handler handler;
    com.evrivo.core.history.History history;
    /**
     * When true, the constructor clears the shared history, so the screen starts with no back or
     * forward steps.
     */
    private boolean autoLoad = true;
    /**
     * When set, this takes precedence over FontStore's current item in getCurrentItem.
     */
    private WordItem pendingItem;
    WordItem lastItem;
    private WebView webView;

    public TranslateImpl(Activity activity, DictionaryManager slovoApp, boolean autoLoad) {
        this.activity = activity;
        this.app = slovoApp;
        this.autoLoad = autoLoad;
        // The activity must be a TranslateProgressActivity, otherwise the cast throws
        // ClassCastException.
        this.handler = new TranslationHandler((com.torvibex.dictionary.TranslateProgressActivity) this.activity);
        this.history = this.app.getHistory();
        if (this.autoLoad) {
            this.history.reset();
        }
    }

    /**
     * Synchronized so that back and forward moves do not interleave. A null item is ignored, which
     * leaves the page and the sound untouched.
     */
    private synchronized void loadItem(WordItem wordItem) {
        if (wordItem != null) {
            this.webView.stopLoading();
            stopPlayback();
            notifyCallback();
            this.app.openItem(wordItem);
        }
    }

    private void stopPlayback() {
        if (this.app.getSoundPlayer() != null) {
            this.app.getSoundPlayer().stop();
        }
    }

    private void notifyCallback() {
        if (this.dictionaryCallback != null) {
            this.dictionaryCallback.onNavigate();
        }
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final void setWebView(WebView webView) {
        this.webView = webView;
    }

    public final void updateNavButtons(ImageButton backButton, ImageButton forwardButton) {
        backButton.setEnabled(this.history.hasPrevious());
        forwardButton.setEnabled(this.history.hasNext());
    }

    public final void setDictionaryCallback(DictionaryCallback callback) {
        this.dictionaryCallback = callback;
    }

    public final void pushItem(WordItem wordItem) {
        this.history.add(new HistoryEntry(wordItem));
    }

    /**
     * The base URL is the same one that the link branch of handleUrl loads fragments against, so
     * in-page anchors resolve to this document.
     */
    public final void loadHtml(String str) {
        this.webView.loadDataWithBaseURL("evrivo:/translation", str, "text/html", "UTF-8", null);
    }

    public final boolean handleUrl(Activity activity, String str) {
        boolean handled = false;
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        // Sound keeps playing only for table links. Every other scheme stops it before
        // dispatching.
        if (!scheme.equals("table")) {
            stopPlayback();
        }
        int dictId;
        // The first path segment is the dictionary id. If there is no segment or it is not a
        // number, the id falls back to 0.
        try {
            dictId = Integer.parseInt(uri.getPathSegments().get(0));
        } catch (Exception e) {
            dictId = 0;
        }
        // For example, "dict:/5?lang=en#cat" selects dictionary 5 and looks up "cat" with language
        // "en". The callback is notified only when lookup returns true.
        if (scheme.equals("dict")) {
            String queryParameter = uri.getQueryParameter("lang");
            this.app.getDictionaries().select(dictId);
            String word = URLDecoder.decode(uri.getFragment());
            if (this.app.lookup(word, queryParameter)) {
                notifyCallback();
            }
            handled = true;
        } else if (scheme.equals("sound")) {
            // A missing or non-numeric id makes parseInt throw NumberFormatException, and the
            // exception leaves this method.
            int soundId = Integer.parseInt(uri.getQueryParameter("id"));
            this.app.playSound(dictId, soundId);
            handled = true;
        } else if (scheme.equals("extsnd")) {
            // The external dictionary comes from the query parameter spelled "extDixtId", not from
            // the path id.
            int extDictId = Integer.parseInt(uri.getQueryParameter("extDixtId"));
            String soundName = URLDecoder.decode(uri.getFragment());
            DictionaryManager dictionaryManager = this.app;
            Activity currentActivity = this.activity;
            dictionaryManager.playExternalSound(extDictId, soundName);
            handled = true;
        } else if (scheme.equals("link")) {
            String fragment = uri.getFragment();
            // A self link stays on the current page. The web view's tag becomes the current item
            // when it is a WordItem. The fragment is then cleared and set again, so the second
            // load is a URL change even if the target matches the previous fragment.
            if (Boolean.parseBoolean(uri.getQueryParameter("self"))) {
                Object tag = this.webView.getTag();
                if (tag != null && (tag instanceof WordItem)) {
                    FontStore.setCurrentItem((WordItem) tag);
                }
                this.webView.loadUrl("evrivo:/translation#");
                this.webView.loadUrl("evrivo:/translation#" + fragment);
            } else {
                int linkId = Integer.parseInt(uri.getQueryParameter("id"));
                // The type is an index into LinkType.types(), and a value outside that array
                // throws ArrayIndexOutOfBoundsException.
                int typeIndex = Integer.parseInt(uri.getQueryParameter("type"));
                if (this.app.openLink(dictId, linkId, LinkType.types()[typeIndex], fragment, activity)) {
                    notifyCallback();
                }
            }
            handled = true;
        } else if (scheme.equals("info")) {
            this.app.showInfo(dictId, uri.getFragment());
            handled = true;
        } else if (scheme.equals("image")) {
            Intent intent = new Intent(this.activity, WebImage.class);
            intent.putExtra("tag", "img");
            intent.putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(uri.getAuthority()).encodedPath(uri.getPath()).build().toString());
            this.activity.startActivity(intent);
            handled = true;
        } else if (scheme.equals("table")) {
            Intent intent2 = new Intent(this.activity, WebImage.class);
            intent2.putExtra("tag", "table");
            // Only the leading slash is removed from the path, so "table:/t1" passes "t1".
            intent2.putExtra("url", uri.getPath().substring(1));
            this.activity.startActivity(intent2);
            handled = true;
        } else if (scheme.equals("mailto")) {
            Intent mailIntent = AppSettings.getInstance().createMailIntent(this.activity, str);
            // The mail screen starts only if some activity can resolve the intent. The link counts
            // as handled either way.
            if (mailIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(mailIntent);
            }
            handled = true;
        } else if (scheme.equals("http")) {
            LinkOpener.open(this.activity, URLDecoder.decode(str));
            handled = true;
        }
        // Schemes not listed here, including https, return false.
        return handled;
    }

    public final void stopLoading() {
        this.webView.stopLoading();
    }

    /**
     * Recreates the handler and re-reads the history, but does not store the view. setWebView does
     * that.
     */
    public final void attachWebView(WebView webView) {
        this.handler = new TranslationHandler((com.torvibex.dictionary.TranslateProgressActivity) this.activity);
        this.history = this.app.getHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLightTouchEnabled(true);
        // 0 is WebSettings.LOAD_DEFAULT.
        webView.getSettings().setCacheMode(0);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Scripts in the page reach the bridge as window.Android.
        webView.addJavascriptInterface(new TranslateImpl$JavaScriptEvrivo(this, this.activity), "Android");
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new TranslateWebViewClient(this));
    }

    public final void setPendingItem(WordItem wordItem) {
        this.pendingItem = wordItem;
    }

    public final boolean tryHandleUrl(String str) {
        TranslateActivity ta = (TranslateActivity) this.activity;
        // While link handling is blocked, the method reports true without dispatching, so the URL
        // counts as consumed.
        return ta.isLinkHandlingBlocked() || handleUrl(ta, str);
    }

    public final void goBack() {
        ((HistoryEntry) this.history.current()).scrollY = this.webView.getScrollY();
        loadItem(((HistoryEntry) this.history.moveBack()).item);
    }

    public final void goForward() {
        loadItem(((HistoryEntry) this.history.moveForward()).item);
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final HistoryEntry getCurrentEntry() {
        return (HistoryEntry) this.history.current();
    }

    public final WordItem getLastItem() {
        return this.lastItem;
    }

    public final WordItem getCurrentItem() {
        // The pending item wins. FontStore's current item is used only when no pending item is
        // set.
        return this.pendingItem != null ? this.pendingItem : FontStore.getCurrentItem();
    }

    /** The item whose article the screen shows. */
    public final WordItem getItem() {
        return getCurrentItem();
    }

    /** The item the screen hands back to its caller when it closes. */
    public final WordItem getResultItem() {
        return getCurrentItem();
    }

    /** The state of the page shown: its step in the history. */
    public final HistoryEntry getState() {
        return getCurrentEntry();
    }

    public final void showBlocks() {
        // This and the next two calls run functions defined by the loaded page and depend on
        // JavaScript enabled in attachWebView.
        this.webView.loadUrl("javascript:ShowBlocks()");
    }

    public final void hideBlocks() {
        this.webView.loadUrl("javascript:HideBlocks()");
    }

    public final void scrollToFirstHighlight() {
        this.webView.loadUrl("javascript:scrollToFirstHighLight()");
    }

    public final void removeTouchListener() {
        this.webView.setOnTouchListener(null);
    }

    public final void setTouchListener() {
        // Each call installs a new listener, replacing any earlier one. removeTouchListener clears
        // it.
        this.webView.setOnTouchListener(new TranslateTouchListener(this));
    }
}
