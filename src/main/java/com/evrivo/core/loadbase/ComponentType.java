/*
 * Two constants naming component kinds; no behaviour or state is attached to them.
 */
package com.evrivo.core.loadbase;

/**
 * The kinds of components the download wizard offers: the word base and the sound bases.
 */
public enum ComponentType {
    WORDS, SOUND
}
