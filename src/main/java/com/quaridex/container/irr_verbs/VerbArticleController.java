/*
 * Adapts the shared translation controller to a single web view. Every way of showing text ends in
 * showTranslation, requests to show a word go back to the activity's showVerb, and reload renders
 * the current word again. JSON messages are ignored, and the callbacks passed to the show methods
 * are never called.
 */
package com.quaridex.container.irr_verbs;

import android.view.View;
import android.webkit.WebView;

import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationCallback;
import com.evrivo.translation.TranslationController;

import org.json.JSONObject;

/**
 * Translation controller of the verb page: shows the article it is given and follows the page's
 * links (a tapped word is looked up in English, see TranslationBridge).
 */
final class VerbArticleController extends TranslationController {

    VerbArticleController(IrregularVerbsHtmlActivity activity, DictionaryController session, WebView webView) {
        super(activity, session, webView);
    }

    @Override
    public boolean isReady() {
        // Ready as soon as a web view exists; no page load is awaited.
        return webView != null;
    }

    @Override
    public void showTextWithCallback(String text, TranslationCallback callback) {
        showTranslation(text);
    }

    @Override
    public void showEntry(WordItem word, String dictionaryName, String article, TranslationCallback callback) {
        setCurrentWord(word);
        showTranslation(article);
    }

    @Override
    public void showArticle(int dictionaryId, String article) {
        showTranslation(article);
    }

    @Override
    public void showWord(WordItem word) {
        ((IrregularVerbsHtmlActivity) activity).showVerb(word);
    }

    @Override
    public void handleJson(JSONObject json) {
    }

    @Override
    public View createView() {
        return webView;
    }

    @Override
    public void reload() {
        // showVerb returns early on null, so a reload before any word is shown does nothing.
        showWord(getCurrentWord());
    }
}
