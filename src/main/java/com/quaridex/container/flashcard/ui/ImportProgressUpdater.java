/*
 * Animates the import status text on the UI thread by cycling a three-character suffix through
 * blank, one, two and three dots. The activity's dotCount is a shared counter that each tick
 * advances.
 */
package com.quaridex.container.flashcard.ui;

import com.quaridex.container.R;

final class ImportProgressUpdater implements Runnable {
    final ImportProgressTimerTask task;

    ImportProgressUpdater(ImportProgressTimerTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        // The remainder of dotCount divided by 4 picks the frame; e.g. a count of 6 gives 2, which
        // shows two dots and a space. The padding keeps the suffix at three characters.
        int maxLengthOfString = task.activity.dotCount % 4;
        if (maxLengthOfString == 0) {
            task.activity.mTvstatus.setText(task.activity.getString( R.string.flashcard_do_import, "   "));
            task.activity.dotCount++;
        } else if (maxLengthOfString == 1) {
            task.activity.mTvstatus.setText(task.activity.getString( R.string.flashcard_do_import, ".  "));
            task.activity.dotCount++;
        } else if (maxLengthOfString == 2) {
            task.activity.mTvstatus.setText(task.activity.getString( R.string.flashcard_do_import, ".. "));
            task.activity.dotCount++;
        } else if (maxLengthOfString == 3) {
            task.activity.mTvstatus.setText(task.activity.getString( R.string.flashcard_do_import, "..."));
            task.activity.dotCount++;
        }
    }
}
