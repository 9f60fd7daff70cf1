package com.evrivo.branding;

import com.quaridex.container.FontSpec;

/**
 * Four Noto Serif constants, for regular, italic, bold and bold italic, each pairing a CSS weight
 * and style with its asset font file. GermanStyleProvider picks the regular face for word lists in
 * the words grammar edition below API 21.
 */
interface NotoSerifFonts {
    FontSpec notoSerifRegular = new FontSpec(
            "Noto Serif",
            "serif",
            "400",
            "normal",
            "NotoSerif-Regular.ttf"
    );
    FontSpec notoSerifItalic = new FontSpec(
            "Noto Serif",
            "serif",
            "400",
            "italic",
            "NotoSerif-Italic.ttf"
    );
    FontSpec notoSerifBold = new FontSpec(
            "Noto Serif",
            "serif",
            "700",
            "normal",
            "NotoSerif-Bold.ttf"
    );
    FontSpec notoSerifBoldItalic = new FontSpec(
            "Noto Serif",
            "serif",
            "700",
            "italic",
            "NotoSerif-BoldItalic.ttf"
    );
}
