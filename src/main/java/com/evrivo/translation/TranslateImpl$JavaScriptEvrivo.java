/*
 * Connects the translation page's JavaScript to the app. An instance is registered on the web
 * view, and page scripts call its annotated methods. Methods that act on the app post their work
 * to a handler on the main looper instead of running on the calling thread. A tapped word and a
 * style key are reduced to word characters and built into a dict: URL, which the owning translator
 * handles the same way as a clicked link.
 */
package com.evrivo.translation;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.evrivo.core.DeviceFeatures;

public class TranslateImpl$JavaScriptEvrivo {
    private Handler handler;
    private final String rgbaColor;
    final TranslateImpl translator;

    public TranslateImpl$JavaScriptEvrivo(TranslateImpl translateImpl, Context context) {
        this.translator = translateImpl;
        // Bound to the context's main looper, so tasks posted by buyApp and translate run on the
        // UI thread.
        this.handler = new Handler(context.getMainLooper());
        // The color string is computed once here, and color() returns the same string for the life
        // of the object.
        this.rgbaColor = toJsRgbaColor(DeviceFeatures.getHighlightColor(context));
    }

    @JavascriptInterface
    public void buyApp() {
        this.handler.post(new BuyAppTask((com.torvibex.ActionBarActivity) this.translator.activity));
    }

    @JavascriptInterface
    public String color() {
        return this.rgbaColor;
    }

    private String toJsRgbaColor(int argb) {
        // Channels are taken from the packed ARGB int, and the alpha is lowered by 40 out of 255.
        // For example, 0xFF336699 gives red 51, green 102, blue 153 and alpha (255 - 40) / 255,
        // about 0.843.
        return "rgba(" + Integer.toString((argb >>> 16) & 0xFF) + "," +
                Integer.toString((argb >>> 8) & 0xFF) + "," +
                Integer.toString(argb & 0xFF) + "," +
                Float.toString(((argb >>> 24) - 40.0f) / 255.0f) + ")";
    }

    @JavascriptInterface
    public void log(String str) {
        Log.e("shdd", "js: " + str);
    }

    @JavascriptInterface
    public void translate(String str, String str2) {
        // Both strings go to a task posted on the main thread, so the call returns to the script
        // at once.
        this.handler.post(new EvrivoTranslateTask(this, str, str2));
    }

    final void translateImpl(String str, String str2) {
        // The style key's first character is skipped and the rest is parsed as an index into the
        // current dictionary's styles, so "s3" picks style 3. If the rest is not a number,
        // NumberFormatException is thrown.
        SldStyleInfo styleInfo = ((SldStyleInfo) this.translator.app.getCurrentDictionary().getStyles().get(Integer.parseInt(str2.substring(1))));
        String lang = String.valueOf(DeviceFeatures.getLanguageCode(styleInfo.getLanguage()));
        StringBuffer stringBuffer = new StringBuffer();
        // keep only word characters, dropping whitespace and punctuation
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (!(charAt == ' ' || charAt == '\n' || charAt == '\t' || charAt == '.' || charAt == ',' || charAt == '!' || charAt == '?' || charAt == ';' || charAt == ':' || charAt == '(' || charAt == ')' || charAt == '~' || charAt == '/' || charAt == '[' || charAt == ']' || charAt == '<' || charAt == '>' || charAt == 160 || charAt == 8226 || charAt == 183 || charAt == 12539 || charAt == 65440 || charAt == '\'' || charAt == 8217 || ((charAt >= 12288 && charAt <= 12320) || (charAt >= 65281 && charAt <= 65295) || ((charAt >= 65306 && charAt <= 65312) || ((charAt >= 65339 && charAt <= 65344) || ((charAt >= 65371 && charAt <= 65381) || (charAt >= 65504 && charAt <= 65518))))))) {
                stringBuffer.append(str.charAt(i));
            }
        }
        // Passes through handleUrl's dict branch, which selects this dictionary and looks up the
        // cleaned word in the style's language.
        this.translator.handleUrl(this.translator.activity, "dict:/" + this.translator.app.getCurrentDictionary().getId() + "?lang=" + lang + "#" + stringBuffer);
    }
}
