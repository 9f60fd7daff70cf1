/*
 * Eight Ubuntu faces covering weights 300, 400, 500 and 700, each upright and italic, each naming
 * its asset file. GermanStyleProvider.findTemplate emits one @font-face rule for every face under
 * the shared family name 'Ubuntu'. The web view can then match a body's font-weight and font-style
 * to the right file. ubuntuRegular is also set directly as a typeface on several native text
 * views.
 */
package com.evrivo.branding;

import com.quaridex.container.FontSpec;

interface UbuntuFonts {
    /**
     * Weights are numeric CSS weights kept as strings. They are written verbatim into font-weight
     * in the generated CSS.
     */
    FontSpec ubuntuLight = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "300",
            "normal",
            "Ubuntu-Light.ttf"
    );
    FontSpec ubuntuLightItalic = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "300",
            "italic",
            "Ubuntu-LightItalic.ttf"
    );
    FontSpec ubuntuRegular = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "400",
            "normal",
            "Ubuntu-Regular.ttf"
    );
    FontSpec ubuntuItalic = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "400",
            "italic",
            "Ubuntu-Italic.ttf"
    );
    FontSpec ubuntuMedium = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "500",
            "normal",
            "Ubuntu-Medium.ttf"
    );
    FontSpec ubuntuMediumItalic = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "500",
            "italic",
            "Ubuntu-MediumItalic.ttf"
    );
    FontSpec ubuntuBold = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "700",
            "normal",
            "Ubuntu-Bold.ttf"
    );
    FontSpec ubuntuBoldItalic = new FontSpec(
            "Ubuntu",
            "sans-serif",
            "700",
            "italic",
            "Ubuntu-BoldItalic.ttf"
    );
}
