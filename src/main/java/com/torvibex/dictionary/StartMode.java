/*
 * Enum of start sources for a direct translation; it has one value.
 */
package com.torvibex.dictionary;

/**
 * Where a direct translation at start comes from; BUFFER is the clipboard.
 */
public enum StartMode {
    BUFFER
}
