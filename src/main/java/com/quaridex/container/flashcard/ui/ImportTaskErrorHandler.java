/*
 * Reuses the vocabulary export task's display of results, then tells the main activity that the
 * export has finished.
 */
package com.quaridex.container.flashcard.ui;

import android.support.v4.app.FragmentActivity;

import com.quaridex.container.flashcard.VocabularyExportTask;

final class ImportTaskErrorHandler extends VocabularyExportTask {
    final FCMainActivity mainActivity;

    /**
     * The superclass shows the result on the second argument.
     */
    ImportTaskErrorHandler(FCMainActivity mainActivity, FragmentActivity activity) {
        super(activity);
        this.mainActivity = mainActivity;
    }

    @Override
    protected void showResult(Exception exc) {
        super.showResult(exc);
        // Runs after the superclass has shown the result, whether that result was an error or a
        // success.
        FCMainActivity.onExportFinished(mainActivity);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result is cast to Exception (null when there was none) and passed to
        // showResult.
        showResult((Exception) result);
    }
}
