/*
 * A runnable that asks the given sound package to play one entry id when an executor runs it, so
 * the queuing thread is not held up while the sound plays.
 */
package com.evrivo.core;

import com.evrivo.speech.CopyrightInfo;

/**
 * Plays one sound of a sound package off the UI thread.
 */
final class PlaySoundTask implements Runnable {

    private final DictionaryController controller;
    private final CopyrightInfo info;
    private final int entryId;

    PlaySoundTask(DictionaryController controller, CopyrightInfo info, int entryId) {
        this.controller = controller;
        this.info = info;
        this.entryId = entryId;
    }

    @Override
    public void run() {
        info.play(entryId);
    }
}
