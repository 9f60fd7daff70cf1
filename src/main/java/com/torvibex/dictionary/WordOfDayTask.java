/*
 * AsyncTask that fetches the word-of-the-day article in the background through
 * WordOfDayView.getArticle and loads it into the fragment's web view on the main thread.
 */
package com.torvibex.dictionary;

import android.os.AsyncTask;
import android.webkit.WebView;

import com.quaridex.container.R;
import com.evrivo.translation.TranslationController;

/**
 * Reads today's word article off the main thread and shows it in the word-of-the-day panel.
 */
final class WordOfDayTask extends AsyncTask<Void, Void, String> {
    final WordsFragmentDictionary fragment;

    WordOfDayTask(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs off the main thread; a null result means there was no word or no article.
        return WordOfDayView.getArticle(LaunchApplication.getInstance().getOrCreateSession(),
                TranslationFragment.getWordOfTheDay());
    }

    @Override
    protected void onPostExecute(String article) {
        // The fragment may have lost its views or its activity while the task ran; in that case,
        // or with no article, nothing is shown.
        if (article == null || fragment.rootView == null || fragment.activity == null) {
            return;
        }
        WebView view = (WebView) fragment.rootView.findViewById(R.id.wordofday_webview);
        // A layout without the web view is skipped without an error.
        if (view != null) {
            TranslationController.loadTranslation(view, article);
        }
    }
}
