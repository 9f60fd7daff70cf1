package com.evrivo.wrappers.sound;

/**
 * Where a brand takes the pronunciations of its dictionaries from, where it has a source of its
 * own.
 */
public interface SoundProvider {
}
