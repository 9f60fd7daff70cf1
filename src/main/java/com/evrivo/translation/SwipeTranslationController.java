/*
 * Adapts the translation controller for a pager that moves between words by swiping: when the base
 * controller reports a busy change, the direction goes on to the swipe listener.
 */
package com.evrivo.translation;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.ZoomController;
import com.evrivo.core.DictionaryController;
import com.evrivo.widget.SwipeListener;

/**
 * Controller of a swiping article pager: a swipe link of the page ("link:?swipe=forward" or
 * "backward") turns into a swipe to the next or previous word.
 */
public abstract class SwipeTranslationController extends TranslationController {

    private final SwipeListener swipeListener;

    public SwipeTranslationController(ActionBarActivity activity, DictionaryController session, ZoomController zoom, SwipeListener swipeListener) {
        super(activity, session, null);
        this.swipeListener = swipeListener;
    }

    @Override
    protected void onBusyChanged(boolean forward) {
        // The flag is inverted before it reaches onSwipe, and the second argument is always 0f.
        swipeListener.onSwipe(!forward, 0f);
    }
}
