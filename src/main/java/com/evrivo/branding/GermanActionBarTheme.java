package com.evrivo.branding;

import com.quaridex.container.ThemeEntry;
import com.quaridex.container.ThemeSelector;

/**
 * A single-entry theme selector whose selected color is always the edition color passed in.
 */
final class GermanActionBarTheme extends ThemeSelector {
    final GermanBranding owner;
    final int backgroundColor;

    GermanActionBarTheme(final GermanBranding owner, final ThemeEntry[] storedThemes, final int backgroundColor) {
        super(storedThemes);
        this.owner = owner;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSelectedThemeColor() {
        // Returns the color resource id given at construction, not a resolved color value.
        return backgroundColor;
    }
}
