/*
 * A queued job whose branch is picked by its inputs. Picture bytes become an HTML img tag holding
 * a base64 PNG data URI, shown through the controller's handler. Without picture bytes it plays
 * the entry's sound: the dictionary's own sound data if there is any, else the dictionary's sound
 * provider.
 */
package com.evrivo.core;

import android.util.Base64;

import com.evrivo.speech.CopyrightInfo;

/**
 * An engine request run on the controller's queue: shows picture bytes in the translation view,
 * or plays the sound entry of the dictionary's list.
 */
final class OpenEntryTask implements Runnable {

    private final DictionaryController controller;
    private final Dictionary dictionary;
    private final byte[] pictureBytes;
    private final int entryId;
    private final int wordId;

    OpenEntryTask(DictionaryController controller, Dictionary dictionary, byte[] pictureBytes, int entryId, int wordId) {
        this.controller = controller;
        this.dictionary = dictionary;
        this.pictureBytes = pictureBytes;
        this.entryId = entryId;
        this.wordId = wordId;
    }

    @Override
    public void run() {
        if (pictureBytes != null) {
            // NO_WRAP keeps the base64 text on one line, so the data URI has no line breaks inside
            // the attribute.
            final String html = "<img src=\"data:image/png;base64,"
                    + Base64.encodeToString(pictureBytes, Base64.NO_WRAP) + "\"/>";
            // run executes on the controller's queue, so the view is only touched from the job
            // posted to the handler.
            controller.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // translationView is read when the posted job runs, so a view cleared in the
                    // meantime is skipped.
                    if (controller.translationView != null) controller.translationView.showTranslation(html);
                }
            });
        } else if (dictionary != null) {
            // the base's own sound file first (the sound player plays it from a file), else the sound package's
            byte[] sound = dictionary.getSoundData(entryId);
            CopyrightInfo sounds = dictionary.getSoundProvider();
            // Sound data takes precedence over the provider; when both are null nothing plays.
            if (sound != null) controller.getHandler().queueData(sound, 0, 4);
            else if (sounds != null) sounds.play(entryId);
        }
    }
}
