/*
 * Four Droid Serif constants, for regular, italic, bold and bold italic, each pairing a CSS weight
 * and style with its asset font file. Interface fields are implicitly static and final, so these
 * are shared constants. GermanStyleProvider applies the regular face to word lists and input.
 */
package com.evrivo.branding;

import com.quaridex.container.FontSpec;

interface DroidSerifFonts {
    FontSpec droidSerifRegular = new FontSpec(
            "Droid Serif",
            "serif",
            "400",
            "normal",
            "DroidSerif.ttf"
    );
    FontSpec droidSerifItalic = new FontSpec(
            "Droid Serif",
            "serif",
            "400",
            "italic",
            "DroidSerif-Italic.ttf"
    );
    FontSpec droidSerifBold = new FontSpec(
            "Droid Serif",
            "serif",
            "700",
            "normal",
            "DroidSerif-Bold.ttf"
    );
    FontSpec droidSerifBoldItalic = new FontSpec(
            "Droid Serif",
            "serif",
            "700",
            "italic",
            "DroidSerif-BoldItalic.ttf"
    );
}
