/*
 * Forwards cancellation of the export progress dialog to its VocabularyExportTask, which drops its
 * activity, dismisses the dialog and cancels the upload.
 */
package com.quaridex.container.flashcard;

import android.content.DialogInterface;

final class ExportCancelListener implements DialogInterface.OnCancelListener {

    final VocabularyExportTask task;

    ExportCancelListener(VocabularyExportTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.task.cancelExport();
    }
}
