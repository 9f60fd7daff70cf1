/*
 * DictionaryCallback that refreshes a TranslateActivity's view whenever navigation to another
 * article is reported.
 */
package com.torvibex.dictionary;

/**
 * Another article is opening in the translation screen: its buttons follow the new article.
 */
final class TranslateNavigateCallback implements DictionaryCallback {

    private final TranslateActivity activity;

    TranslateNavigateCallback(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigate() {
        // A finishing activity is skipped, so no view work is done while it is being torn down.
        if (!activity.isFinishing())
            activity.refreshView();
    }
}
