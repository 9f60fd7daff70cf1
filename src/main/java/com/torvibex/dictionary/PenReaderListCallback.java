/*
 * Adapts the fragment and its list view to DictionaryHost. Dictionary lookups go to the fragment,
 * touch events are forwarded unchanged to the list view, and a direction change runs the search
 * again with the search field's current text.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.widget.ListView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHost;

/**
 * Connects the pen reader to the word list: it looks words up in the fragment's dictionary, passes
 * taps on to the list and searches again when the pen reader switches direction.
 */
final class PenReaderListCallback implements DictionaryHost {
    final WordsFragmentDictionary fragment;
    final ListView listView;

    PenReaderListCallback(WordsFragmentDictionary fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final Dictionary getDictionary() {
        return fragment.getDictionary();
    }

    @Override
    public final void dispatchTouch(MotionEvent event) {
        // Dispatching straight to the list view makes it handle the event as if it had been
        // touched directly.
        listView.dispatchTouchEvent(event);
    }

    @Override
    public final void onDirectionChanged() {
        // The field's text is read at call time, so the new search uses exactly what is typed now.
        fragment.onSearchText(fragment.searchInput.getText());
    }
}
