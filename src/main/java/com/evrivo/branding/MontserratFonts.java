/*
 * Montserrat regular (400) and bold (700) constants. GermanStyleProvider uses regular as the
 * system serif replacement and both for news items.
 */
package com.evrivo.branding;

import com.quaridex.container.FontSpec;

interface MontserratFonts {
    FontSpec montserratRegular = new FontSpec(
            "Montserrat",
            "sans-serif",
            "400",
            "normal",
            "Montserrat-Regular.ttf"
    );
    FontSpec montserratBold = new FontSpec(
            "Montserrat",
            "sans-serif",
            "700",
            "normal",
            "Montserrat-Bold.ttf"
    );
}
