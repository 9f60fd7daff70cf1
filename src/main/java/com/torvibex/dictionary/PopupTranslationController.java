/*
 * A TranslationController subclass that only displays the text it is given in the web view passed
 * to the superclass and ignores every other request. It reuses the activity, session and web view
 * handed to the superclass. Instead of building a view, it returns the fragment's own popupView.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.WebView;

import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationCallback;
import com.evrivo.translation.TranslationController;
import com.torvibex.ActionBarActivity;

import org.json.JSONObject;

/**
 * Translator of the popup over an article: it only shows the text it is given in the popup's web
 * view; menus, progress and errors stay with the fragment's main translator.
 */
final class PopupTranslationController extends TranslationController {
    final TranslationFragment fragment;

    PopupTranslationController(TranslationFragment fragment, ActionBarActivity activity,
            DictionaryController session, WebView webView) {
        super(activity, session, webView);
        this.fragment = fragment;
    }

    /**
     * Always true, as there is no setup to wait for before text can be shown.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showTextWithCallback(String text, TranslationCallback callback) {
        // The text is shown first and the callback stored afterwards through the superclass's
        // setCallback.
        showTranslation(text);
        setCallback(callback);
    }

    /**
     * Left empty, like showArticle, showWord, handleJson and reload below, so these requests have
     * no effect on this controller.
     */
    @Override
    public void showEntry(WordItem word, String dictionaryName, String article, TranslationCallback callback) {
    }

    @Override
    public void showArticle(int dictionaryId, String article) {
    }

    @Override
    public void showWord(WordItem word) {
    }

    @Override
    public void handleJson(JSONObject json) {
    }

    /**
     * The view belongs to the fragment; this controller never creates one of its own.
     */
    @Override
    public View createView() {
        return fragment.popupView;
    }

    @Override
    public void reload() {
    }
}
