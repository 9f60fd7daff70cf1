/*
 * A Runnable that carries a finished article. When it runs, it checks that the controller still
 * wants an update, then hands the content to the view in one of two forms. The choice depends on
 * the word the view is showing when the task runs, not when it was built.
 */
package com.evrivo.core;

import com.evrivo.translation.ArticleData;
import com.evrivo.translation.TranslationController;

/**
 * Shows a rendered article in the view that asked for it, on the UI thread.
 */
final class ArticleDisplayTask implements Runnable {

    private final DictionaryController controller;
    private final TranslationController view;
    private final String title;
    private final ArticleData article;

    ArticleDisplayTask(DictionaryController controller, TranslationController view, String title, ArticleData article) {
        this.controller = controller;
        this.view = view;
        this.title = title;
        this.article = article;
    }

    @Override
    public void run() {
        // A stale result is dropped if pendingUpdate was cleared before the task ran.
        if (!controller.pendingUpdate) return;
        // a link's target opens in the popup; any other word is the page's own article
        WordItem word = view.getCurrentWord();
        if (word != null && word.isPopup()) {
            view.showEntry(word, title, article.getContent(), article);
        } else {
            view.showTextWithCallback(article.getContent(), article);
        }
    }
}
