package com.evrivo.core.remote;

import android.content.Context;
import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.entry.TranslationEntry;
import com.evrivo.wrappers.engine.EngineCallback;

/**
 * Collects the article the engine streams into simple HTML (text, line breaks), headed by the
 * word it is for.
 */
public final class HtmlBuilderListener implements EngineCallback {

    private final Context context;
    private final Dictionary dictionary;
    private final StringBuilder html = new StringBuilder();
    private WordItem item;

    public HtmlBuilderListener(Context context, Dictionary dictionary) {
        this.context = context;
        this.dictionary = dictionary;
    }

    public void setWordItem(WordItem item) {
        this.item = item;
    }

    @Override
    public boolean acceptEntry(TranslationEntry entry) {
        switch (entry.type) {
            case TranslationEntry.TEXT:
            case TranslationEntry.LINK:
                if (entry.text != null) html.append(TextUtils.htmlEncode(entry.text));
                break;
            case TranslationEntry.BREAK:
                html.append("<br/>");
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void close() {
    }

    public String getHtml() {
        String title = item != null && item.getWord() != null ? "<b>" + TextUtils.htmlEncode(item.getWord()) + "</b><br/>" : "";
        return title + html;
    }
}
