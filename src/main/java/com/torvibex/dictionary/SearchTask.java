/*
 * Runs the lookup of the shared text off the UI thread, behind a progress dialog. onPreExecute
 * shows the dialog, and doInBackground collects the matching words. onPostExecute stores them as
 * the sharing screen's candidates and picks the next screen by how many matched.
 */
package com.torvibex.dictionary;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.quaridex.container.R;
import com.evrivo.core.DeviceFeatures;

import java.util.ArrayList;

/**
 * Looks the shared text up: the whole text when the dictionary has it, else each of its words.
 * Then the sharing screen opens the article, the word choice or the text screen.
 */
final class SearchTask extends AsyncTask<Void, Void, ArrayList> {

    private static final String SEPARATORS = "[\\s.,!?;:()~/\\[\\]<>\"]+";

    private final ShareTranslateActivity activity;

    SearchTask(ShareTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.search_title), true);
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList found = new ArrayList();
        String text = activity.searchText;
        if (text.length() == 0)
            return found;
        if (DeviceFeatures.containsWord(activity.dictionary, text)) {
            found.add(text);
            return found;
        }
        // Splitting on runs of separators can leave an empty first word, as " cat" gives "" and
        // "cat", so the length test drops it; the contains test keeps each word once, in
        // first-seen order.
        for (String word : text.split(SEPARATORS))
            if (word.length() != 0 && !found.contains(word) && DeviceFeatures.containsWord(activity.dictionary, word))
                found.add(word);
        return found;
    }

    @Override
    protected void onPostExecute(ArrayList found) {
        // The dialog is dismissed before the finishing check, so it never outlives the task.
        activity.dismissDialog(activity.progressDialog);
        activity.progressDialog = null;
        if (activity.isFinishing())
            return;
        activity.candidates = found;
        // Example: "cat,dog" finds two words and has no space, so the choice dialog opens; "cat
        // dog" opens the text screen.
        if (found.isEmpty())
            ShareTranslateActivity.showNoMatch(activity);
        else if (found.size() == 1)
            ShareTranslateActivity.openFirstTranslation(activity);
        else if (activity.searchText.trim().indexOf(' ') < 0)
            ShareTranslateActivity.showChoiceDialog(activity);
        else
            ShareTranslateActivity.openTranslations(activity);
    }
}
