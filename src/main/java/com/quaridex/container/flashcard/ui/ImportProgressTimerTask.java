/*
 * A timer callback that passes each tick to the activity's UI thread, where ImportProgressUpdater
 * advances the status dots.
 */
package com.quaridex.container.flashcard.ui;

import java.util.TimerTask;

final class ImportProgressTimerTask extends TimerTask {

    final FCCap activity;

    ImportProgressTimerTask(FCCap activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity .runOnUiThread( new ImportProgressUpdater(this));
    }

}
