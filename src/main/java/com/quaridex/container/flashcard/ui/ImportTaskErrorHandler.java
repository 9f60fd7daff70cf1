package com.quaridex.container.flashcard.ui;

import android.support.v4.app.FragmentActivity;

import com.quaridex.container.flashcard.VocabularyExportTask;

/**
 * An export task that also notifies the main activity once the result has been shown.
 */
final class ImportTaskErrorHandler extends VocabularyExportTask {
    final FCMainActivity activity2;

    /**
     * Note the swap: activity2 holds the FCMainActivity, while the superclass receives the second
     * argument.
     */
    ImportTaskErrorHandler(FCMainActivity activity, FragmentActivity activity2) {
        super(activity2);
        this.activity2 = activity;
    }

    @Override
    protected void showResult(Exception exc) {
        super.showResult(exc);
        FCMainActivity.onExportFinished(activity2);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Exception) result);
    }
}
