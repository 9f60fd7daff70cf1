/*
 * Implements SoundProvider and only keeps a reference to the brand that created it.
 */
package com.evrivo.branding;

import com.evrivo.wrappers.sound.SoundProvider;

/**
 * The pronunciations of the Duden dictionaries.
 */
final class GermanSoundProvider implements SoundProvider {

    final DudenBranding branding;

    GermanSoundProvider(DudenBranding branding) {
        this.branding = branding;
    }
}
