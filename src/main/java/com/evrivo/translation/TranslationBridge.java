/*
 * JavaScript interface for a TranslationController's WebView. Most request calls become messages
 * on a BridgeHandler bound to the activity's main looper; some messages carry only a code and
 * others carry a Runnable task in obj. The color, settings query, logging, JSON switch info and
 * reload calls run directly on the thread that made the JavaScript call. openTranslation builds a
 * dict: URL from page text and a style reference, and cancelPendingMessages drops queued requests
 * by code.
 */
package com.evrivo.translation;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.irr_verbs.IrregularVerbsHtmlActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DeviceInfo;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationBridge {

    TranslationController        host;
    Handler                      handler;
    /**
     * These are the message codes that cancelPendingMessages removes from the handler queue.
     */
    final LinkedList<Integer>    pendingMessages = ActionLauncher.codesOf(MessageCode.class);


    /**
     * Computed once at construction, so color() returns the same string on every call.
     */
    private final String colorRgba;

    TranslationBridge(final TranslationController host) {

        this.host = host;
        // Using the main looper makes queued requests run on the UI thread even though JavaScript
        // calls arrive on a different thread.
        handler = new BridgeHandler(this, this.host.activity.getMainLooper());

        // Color passed to JS as a CSS rgba() string
        final int color = NetworkUtils.getHighlightColor(this.host.activity);

        final int r = (color >>> 16) & 255;
        final int g = (color >>> 8) & 255;
        final int b = color & 255;
        // Example: color 0xFF102030 gives r 16, g 32, b 48 and a 255, so alpha is (255 - 40) /
        // 255, about 0.843, and the string is "rgba(16,32,48,0.84313726)".
        final int a = color >>> 24;

        colorRgba = "rgba(" + Integer.toString(r) + "," + Integer.toString(g) + "," + Integer.toString(b) + ","+ Float.toString((a - 40.0F) / 255.0F) + ")";
    }

    /**
     * Removes queued, not yet handled, messages for each listed code; a message that is already
     * running is not affected.
     */
    static void cancelPendingMessages(TranslationBridge bridge) {
        for (Integer code : bridge.pendingMessages) {
            int what = code;
            bridge.handler.removeMessages(what);
        }
    }

    // styleRef is a style index with a one-character prefix
    static void openTranslation(TranslationBridge bridge, String text, String styleRef) {
        // E.g. "s3" reads style 3 of the current dictionary; a rest that is not a number throws
        // NumberFormatException.
        String lang = String.valueOf(LanguageCodes.toCode(((SldStyleInfo) bridge.host.session.getCurrentDictionary().getStyles()
                .get(Integer.parseInt(styleRef.substring(1)))).getLanguage().languageId));
        // On the irregular-verbs activity, the style's language is replaced by English.
        if (bridge.host.activity instanceof IrregularVerbsHtmlActivity) {
            lang = String.valueOf(DeviceInfo.English.languageCode);
        }
        StringBuffer buffer = new StringBuffer();
        // Characters that CharFilter ignores are dropped here, as in TranslateTask.
        for (int i = 0; i < text.length(); i++) {
            if (!CharFilter.isIgnored(text.charAt(i))) {
                buffer.append(text.charAt(i));
            }
        }
        // The URL has the form dict:/<dictionary id>?lang=<code>#<text>, and the host handles it
        // like a clicked link.
        bridge.host.handleUri("dict:/" + bridge.host.session.getCurrentDictionary().getId() + "?lang=" + lang + "#" + buffer);
    }


    @JavascriptInterface
    public final void buyApp() {
        // Sent as BUY_APP, which BridgeHandler lets fall through to the purchase launch.
        handler.sendEmptyMessage(MessageCode.BUY_APP);
    }

    @JavascriptInterface
    public final String color() {
        return colorRgba;
    }

    @JavascriptInterface
    public final void goMarket() {
        // The task travels in obj, and BridgeHandler runs it on the main looper if the page
        // listener allows.
        handler.sendMessage(Message.obtain(handler, MessageCode.GO_MARKET, new MarketOpenTask(this)));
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
    public final void mailTo(String address, String body) {
        handler.sendMessage(Message.obtain(handler, MessageCode.MAIL_TO, new MailSendTask(this, address, body)));
    }

    @JavascriptInterface
    public final void morpho() {
        handler.sendEmptyMessage(MessageCode.MORPHO);
    }

    @JavascriptInterface
    public final void onSwitchBlockInfoReceived(String s) {
        try {
            // This runs on the JavaScript calling thread; malformed JSON is only printed and the
            // host is not called.
            host.handleJson(new JSONObject(s));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @JavascriptInterface
    public final void onSwitchStateChanged() {
        // reload is called directly, not through the handler.
        host.reload();
    }

    @JavascriptInterface
    public final void pronounce() {
        handler.sendEmptyMessage(MessageCode.PRONOUNCE);
    }

    @JavascriptInterface
    public final void scrollToFirstHighLight(int x, int lines) {
        handler.sendMessage(Message.obtain(handler, MessageCode.SCROLL_TO_HIGHLIGHT, new ScrollToHighlightTask(this, x, lines)));
    }

    @JavascriptInterface
    public final void showPopup(int x, int y) {
        handler.sendMessage(Message.obtain(handler, MessageCode.SHOW_POPUP, new PopupTask(this, x, y)));
    }

    @JavascriptInterface
    public final void translate(String s1, String s2) {
        // The two strings are passed unchanged to the task, which BridgeHandler runs on the main
        // looper.
        handler.sendMessage(Message.obtain(handler, MessageCode.TRANSLATE, new BridgeTranslateTask(this, s1, s2)));
    }
}
