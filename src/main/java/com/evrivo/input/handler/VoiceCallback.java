package com.evrivo.input.handler;

/**
 * The screen offering voice input; told when the recognizer's languages are known, since that
 * changes which input methods are available.
 */
public interface VoiceCallback {
    void onInputMethodsChanged();
}
