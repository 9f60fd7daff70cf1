/*
 * Runnable that hands a tapped word and its style reference to TranslationBridge.openTranslation
 * when it runs.
 */
package com.evrivo.translation;

/**
 * Looks up a word tapped in the article, on the main thread.
 */
final class BridgeTranslateTask implements Runnable {

    final TranslationBridge bridge;
    final String text;
    final String styleRef;

    BridgeTranslateTask(TranslationBridge bridge, String text, String styleRef) {
        this.bridge = bridge;
        this.text = text;
        this.styleRef = styleRef;
    }

    @Override
    public void run() {
        // Static call, with the bridge passed in explicitly.
        TranslationBridge.openTranslation(bridge, text, styleRef);
    }
}
