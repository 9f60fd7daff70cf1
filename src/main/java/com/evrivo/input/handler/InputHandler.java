package com.evrivo.input.handler;

import com.evrivo.input.InputMode;

/**
 * One way of entering a search (voice, pen reader, clipboard, camera).
 */
public interface InputHandler {
    boolean isAvailable();

    void launch();

    InputMode getInputMode();
}
