/*
 * Names a dictionary's license states, each with a string code, and derives one either from
 * dictionary info or from a code.
 */
package com.torvibex.dictionary;

import com.quaridex.container.Discounts;
import com.quaridex.container.catalog.DictionaryInfo;

public enum LicenseType {

    FULL("full"),
    DEMO("demo"),
    PROMO("promo");

    public final String code;

    LicenseType(final String code) {
        this.code = code;
    }

    /**
     * Any known discount means FULL; otherwise a dictionary available for download is PROMO and
     * any other is DEMO.
     */
    public static LicenseType fromDictionary(final DictionaryInfo info) {
        if (Discounts.of(info) != Discounts.UNKNOWN)
            return FULL;

        return info.isAvailableForDownload() ? PROMO : DEMO;
    }

    public static LicenseType fromCode(final String code) {
        for (LicenseType type : values())
            if (type.code.equals(code))
                return type;

        // Reached for an unknown or null code, so fromCode never returns null.
        throw new IllegalStateException();
    }

    public final boolean isAnyOf(final LicenseType... types) {
        for (final LicenseType type : types)
            if (this == type)
                return true;

        return false;
    }
}
