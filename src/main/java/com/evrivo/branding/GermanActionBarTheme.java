/*
 * Theme selector that passes the stored themes to ThemeSelector but reports the colour fixed at
 * construction as the selected theme colour, whichever stored theme is selected.
 */
package com.evrivo.branding;

import com.quaridex.container.Theme;
import com.quaridex.container.ThemeSelector;

final class GermanActionBarTheme extends ThemeSelector {
    final DudenBranding owner;
    final int backgroundColor;

    GermanActionBarTheme(final DudenBranding owner, final Theme[] storedThemes, final int backgroundColor) {
        super(storedThemes);
        this.owner = owner;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSelectedThemeColor() {
        return backgroundColor;
    }
}
