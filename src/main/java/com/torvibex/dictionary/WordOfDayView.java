/*
 * TranslationViewBase for the word-of-the-day panel; both refresh and WordOfDayTask get the markup
 * from the static getArticle.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;

import com.evrivo.core.DictionaryController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.TranslationViewBase;
import com.torvibex.ActionBarActivity;

import java.nio.charset.Charset;

/**
 * The word-of-the-day panel of the words screen: shows the article of its word.
 */
final class WordOfDayView extends TranslationViewBase {
    final WordsFragmentDictionary fragment;

    WordOfDayView(WordsFragmentDictionary fragment, ActionBarActivity activity, DictionaryController session,
            WebView webView) {
        super(activity, session, webView);
        this.fragment = fragment;
    }

    /**
     * The article markup of a word of the default dictionary, or null when there is no word.
     */
    static String getArticle(DictionaryController session, WordItem item) {
        // No word means no article, and the engine is not asked.
        if (item == null) {
            return null;
        }
        // The article is read as raw bytes from the default dictionary's engine, using the item's
        // global index.
        byte[] article = session.getDefaultDictionary().getEngine().getArticle(item.getGlobalIndex());
        // The bytes are decoded as UTF-8; a null array gives null.
        return article == null ? null : new String(article, Charset.forName("UTF-8"));
    }

    @Override
    public void refresh() {
        String article = getArticle(LaunchApplication.getInstance().getOrCreateSession(), getWordItem());
        // With no article the view keeps what it already shows.
        if (article != null) {
            TranslationController.loadTranslation(webView, article);
        }
    }
}
