/*
 * Declares a callback that receives translation entries, an integer position and a close signal.
 */
package com.evrivo.wrappers.engine;

import com.evrivo.translation.entry.TranslationEntry;

public interface EngineCallback {
    public boolean acceptEntry(TranslationEntry translationEntry);
    public void setPosition(int position);
    public void close();
}
