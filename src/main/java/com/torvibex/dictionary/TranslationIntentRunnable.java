/*
 * Runnable posted with a start intent; it pushes a query into the dictionary tab of an
 * EvriVoTabActivity.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.evrivo.core.ClipboardHelper;
import com.evrivo.core.FontStore;

/**
 * Runs the translation a start intent asked for: the clipboard text becomes the query of the
 * dictionary tab.
 */
final class TranslationIntentRunnable implements Runnable {

    private final EvriVoTabActivity activity;
    private final Intent intent;

    TranslationIntentRunnable(EvriVoTabActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        // The text comes from the clipboard when the "from_translation" extra is the same object
        // as StartMode.BUFFER; in every other case it comes from the "word" extra.
        String text = StartMode.BUFFER == intent.getSerializableExtra("from_translation")
                ? ClipboardHelper.getText(activity) : intent.getStringExtra("word");
        // With no text nothing changes, and the tab is not shown either.
        if (text == null)
            return;
        // Leading and trailing whitespace is trimmed before the query is set.
        FontStore.setQuery(text.trim());
        activity.showDictionaryTab();
    }
}
