/*
 * Enum of the five tab kinds, in the order of declaration.
 */
package com.torvibex.dictionary;

/**
 * The tabs of EvriVoTabActivity; each name is its tab tag.
 */
public enum TabKind {
    dictionary,
    favorites,
    settings,
    history,
    info
}
