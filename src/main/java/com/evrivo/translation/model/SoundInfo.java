/*
 * Immutable pair of a sound index and a speaker code, the same data as the value and text of a
 * SOUND entry.
 */
package com.evrivo.translation.model;

/**
 * A sound of an article: its index in the sound base and its speaker code (for example "549A").
 */
public final class SoundInfo {

    public final int index;
    public final String code;

    public SoundInfo(int index, String code) {
        this.index = index;
        this.code = code;
    }
}
