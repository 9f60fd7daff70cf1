/*
 * Base for word lookups that carry a cancel flag. The flag is volatile, so a cancel set on one
 * thread is seen by a lookup polling isCancelled on another.
 */
package com.evrivo.core;

/**
 * A running word lookup of a words screen; cancelled when the screen goes.
 */
public class WordFinder {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    protected final boolean isCancelled() {
        return cancelled;
    }
}
