/*
 * Holder pairing a dictionary's info with a display title and license type.
 */
package com.torvibex.dictionary;

import com.quaridex.container.catalog.DictionaryInfo;

public final class LicensedDictionary {
    DictionaryInfo dictionary;
    String title;
    LicenseType license;
}
