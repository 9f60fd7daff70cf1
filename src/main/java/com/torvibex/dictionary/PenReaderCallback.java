/*
 * Two callbacks a pen-reader host implements: one shows the panel and the other refreshes it.
 */
package com.torvibex.dictionary;

/**
 * The screen that hosts the pen-reader panel, driven by PenReaderInputHandler.
 */
public interface PenReaderCallback {
    void showPenReader();

    void updatePenReader();
}
