/*
 * Touch listener that turns a finished tap on a view of TranslateStrActivity into opening the
 * selected article.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the translation preview opens the full article, as the launcher bar does.
 */
final class TranslationTouchListener implements View.OnTouchListener {

    private final TranslateStrActivity activity;

    TranslationTouchListener(TranslateStrActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so a gesture opens the article once, at its end.
        if (event.getAction() == MotionEvent.ACTION_UP)
            TranslateStrActivity.openSelectedArticle(activity);
        // Every event is consumed, so the view itself never handles touches.
        return true;
    }
}
