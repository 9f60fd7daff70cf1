/*
 * Two-valued switch with no behaviour of its own.
 */
package com.evrivo.translation.model;

/**
 * Whether the hideable blocks of articles are shown (Open) or hidden (Close).
 */
public enum BlockMode {
    Open,
    Close
}
