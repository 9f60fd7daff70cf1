/*
 * Clickable span placed over one word of the activity's highlightedText. A click moves the single
 * highlight span onto this word, shows the text again and looks the word up.
 */
package com.torvibex.dictionary;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A word of the shared text: a click makes it the selected, highlighted word and translates it.
 */
final class WordClickSpan extends ClickableSpan {

    private final TranslateStrActivity activity;
    private final String word;

    WordClickSpan(TranslateStrActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View widget) {
        // Only one highlight exists at a time: the previous span is removed before the new one is
        // made.
        if (activity.highlightSpan != null)
            activity.highlightedText.removeSpan(activity.highlightSpan);
        TranslateStrActivity.clearHighlightSpan(activity);
        // The new highlight covers exactly this span's range, read from the text the span sits in.
        int start = activity.highlightedText.getSpanStart(this);
        int end = activity.highlightedText.getSpanEnd(this);
        activity.highlightSpan = new BackgroundColorSpan(Color.rgb(0xff, 0x92, 0x00));
        activity.highlightedText.setSpan(activity.highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set again so the view shows the changed spans.
        activity.textView.setText(activity.highlightedText);
        // The activity's word changes together with the highlight, which keeps the two in step.
        activity.word = word;
        activity.lookupWord();
    }
}
