/*
 * Passes recorder stop events, by file name, to the TranslationController it was created with.
 */
package com.evrivo.translation;

/**
 * Tells the article page when the recorder stops recording or playing a file.
 */
public final class AudioCallback {

    final TranslationController controller;

    /**
     * Package-private, so only classes of this package create it.
     */
    AudioCallback(TranslationController controller) {
        this.controller = controller;
    }

    public void onRecordStopped(String name) {
        controller.notifyRecordStopped(name);
    }

    public void onPlayStopped(String name) {
        controller.notifyPlayStopped(name);
    }
}
