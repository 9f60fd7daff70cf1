/*
 * JavaScript interface for a TranslationViewBase WebView, registered as "Android" by setUpWebView.
 * Purchase, popup and translate requests are posted as Runnables to a handler on the main looper
 * of the given context. The color, settings query, logging and switch callbacks run directly on
 * the thread that made the JavaScript call. Unlike TranslationBridge, tasks are posted without
 * message codes, so nothing here cancels them by code.
 */
package com.evrivo.translation;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quaridex.container.util.NetworkUtils;
import com.evrivo.branding.BrandSpecs;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationJsBridge {

    final TranslationViewBase owner;
    private final String colorRgba;
    /**
     * Bound to the main looper of uiContext, so posted tasks run on the UI thread.
     */
    private Handler handler;

    public TranslationJsBridge(final TranslationViewBase owner, final Context uiContext) {

        this.owner = owner;
        handler = new Handler(uiContext.getMainLooper());

        // Color passed to JS as a CSS rgba() string
        final int color = NetworkUtils.getHighlightColor(uiContext);

        final int r = (color >>> 16) & 255;
        final int g = (color >>> 8) & 255;
        final int b = color & 255;
        final int a = color >>> 24;

        // Uses the same rgba formula as TranslationBridge; e.g. 0xFF102030 yields
        // "rgba(16,32,48,0.84313726)".
        colorRgba = "rgba(" + Integer.toString(r) + "," + Integer.toString(g) + "," + Integer.toString(b) + ","+ Float.toString((a - 40.0F) / 255.0F) + ")";
    }


    @JavascriptInterface
    public final void buyApp() {
        handler.post(new JsStoreLaunchTask(this));
    }

    @JavascriptInterface
    public final String color() {
        return colorRgba;
    }

    @JavascriptInterface
    public final boolean isSwitchControlAffectedByAppSettings(int associatedCode) {
        return BrandSpecs.getInstance().isSwitchControlAffected(associatedCode);
    }

    @JavascriptInterface
    public final void log(String s) {
        Log.e("shdd", "js: " + s);
    }


    @JavascriptInterface
    public final void onSwitchBlockInfoReceived(String s) {
        try {
            // The block info is only parsed here, not used
            new JSONObject(s);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @JavascriptInterface
    public final void onSwitchStateChanged() {
        // refresh runs on the JavaScript calling thread, not through the handler.
        owner.refresh();
    }

    @JavascriptInterface
    public final void showPopup(final int x, final int y) {
        // The coordinates are passed unchanged to the popup task.
        this.handler.post(new JsPopupTask(this, x, y));
    }

    @JavascriptInterface
    public final void translate(final String query, final String dictionaryIndex) {
        // TranslateTask parses dictionaryIndex as a number and does the dictionary lookup later,
        // on the main looper.
        this.handler.post(new TranslateTask(this, query, dictionaryIndex));
    }
}
