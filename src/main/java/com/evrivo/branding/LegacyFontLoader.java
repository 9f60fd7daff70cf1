/*
 * Implements FontLoader and only keeps a reference to the brand that created it.
 */
package com.evrivo.branding;

import com.evrivo.core.FontLoader;

/**
 * The Duden article fonts on Android 6 and older, which the brand loads itself.
 */
final class LegacyFontLoader implements FontLoader {

    final DudenBranding branding;

    LegacyFontLoader(DudenBranding branding) {
        this.branding = branding;
    }
}
