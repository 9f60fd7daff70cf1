/*
 * Starts the translation screens for a shared text and runs the word-choice dialog. openWord looks
 * up one word. On a miss it shows a message and closes the calling activity; otherwise it starts
 * the article screen. The choice dialog feeds the tapped word into openWord, and cancelling it
 * finishes the activity. openTranslations hands the whole text and its word list to the text
 * screen.
 */
package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quaridex.container.R;
import com.torvibex.dictionary.TranslateActivity;
import com.torvibex.dictionary.TranslateStrActivity;

import java.util.ArrayList;

/**
 * How a shared text is translated: one word opens its article, several words open the text
 * screen, a choice of words asks the user first. The screens are started for a result, so the
 * sharing screen closes when they do.
 */
public final class TranslationDialogs {

    private TranslationDialogs() {
    }

    /** Opens the article of the word; a word the dictionary lacks gives a message. */
    public static void openWord(Activity activity, Dictionary dictionary, String word) {
        WordItem item = dictionary.findWord(word, -1, false);
        if (DeviceFeatures.isNotFound(item)) {
            DeviceFeatures.showToast(activity, activity.getString(R.string.no_match, word));
            // The activity finishes here because no screen is started on a miss, so no result
            // would ever come back to close it.
            activity.finish();
            return;
        }
        // The item is recorded as the current one in FontStore and is also sent in the intent.
        FontStore.setCurrentItem(item);
        // type 101: the article screen opens the given item
        activity.startActivityForResult(new Intent(activity, TranslateActivity.class).putExtra("dict", false)
                .putExtra("type", 101).putExtra("item", item), 1);
    }

    /** Shows the text with the words found in it, each one translatable. */
    public static void openTranslations(Activity activity, Dictionary dictionary, String text, ArrayList words, boolean forResult) {
        // The raw list is copied into a typed list so it can go as a string-array extra. The
        // dictionary's current list goes along under "list".
        Intent intent = new Intent(activity, TranslateStrActivity.class).putExtra("str", text)
                .putStringArrayListExtra("words", new ArrayList<String>(words)).putExtra("list", dictionary.getCurrentList());
        // With forResult, request code 1 reports the text screen's closing back to the caller, as
        // openWord does. Without it the caller is not told when the screen closes.
        if (forResult)
            activity.startActivityForResult(intent, 1);
        else
            activity.startActivity(intent);
    }

    /** Asks which of the words to translate; cancelling closes the sharing screen. */
    public static AlertDialog createChoiceDialog(final Activity activity, final Dictionary dictionary, final ArrayList words) {
        // Rows follow the order of words, and onClick relies on that to map a tapped position back
        // to a word. Each element must be a CharSequence or the cast fails.
        CharSequence[] items = new CharSequence[words.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = (CharSequence) words.get(i);
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(items, new ChoiceListener(activity, dictionary, words))
                .setOnCancelListener(new ChoiceListener(activity, dictionary, words)).create();
        dialog.show();
        return dialog;
    }

    /**
     * Carries the activity, dictionary and words so a dialog event can reach openWord or finish
     * the activity. One instance serves taps and another serves cancels.
     */
    static final class ChoiceListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

        private final Activity activity;
        private final Dictionary dictionary;
        private final ArrayList words;

        ChoiceListener(Activity activity, Dictionary dictionary, ArrayList words) {
            this.activity = activity;
            this.dictionary = dictionary;
            this.words = words;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // which is the tapped row's position and equals the word's index in words. For
            // example, tapping the second row opens words.get(1).
            openWord(activity, dictionary, (String) words.get(which));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or a touch outside the dialog ends the whole sharing flow, since no word will
            // be opened.
            activity.finish();
        }
    }
}
