/*
 * Runnable that passes a tapped word and its style reference to the bridge's translateImpl when it
 * runs.
 */
package com.evrivo.translation;

/**
 * Looks up a word tapped on the old translate screen, on the main thread.
 */
final class EvrivoTranslateTask implements Runnable {

    final TranslateImpl$JavaScriptEvrivo bridge;
    final String text;
    final String styleRef;

    EvrivoTranslateTask(TranslateImpl$JavaScriptEvrivo bridge, String text, String styleRef) {
        this.bridge = bridge;
        this.text = text;
        this.styleRef = styleRef;
    }

    @Override
    public void run() {
        // This runs on whichever thread executes it; the caller must post it to the main thread.
        bridge.translateImpl(text, styleRef);
    }
}
