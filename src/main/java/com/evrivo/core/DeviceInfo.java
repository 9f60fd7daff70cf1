/*
 * The languages the app knows, each constant built from an ISO code, a tag and a display name; the
 * constructor derives every other field from these three. Regional variants share their main
 * language's code but get their own numeric id. Lookups by id therefore tell the variants apart,
 * while lookups by code fall back to the main language. Every static lookup scans the constants in
 * declaration order and returns the first match or null; current() adds English as the default for
 * the device locale.
 */
package com.evrivo.core;

import com.quaridex.container.catalog.CatalogItem;

import java.util.Locale;

/**
 * The languages the app knows: ISO code, tag, display name and the numeric language id the
 * engine uses for its lists (the two code letters packed into an int, "en" = 0x656E).
 */
public enum DeviceInfo {
    /**
     * Order matters here. fromCode returns the first constant whose code matches, so a main
     * language must come before its variants: English before English_American, Persian before
     * Persian2.
     */
    Arabic("ar", "ar", "Arabic"),
    Chinese("zh", "zh", "Chinese"),
    Dutch("nl", "nl", "Dutch"),
    English("en", "en", "English"),
    English_American("en", "en-US", "English (American)"),
    English_British("en", "en-GB", "English (British)"),
    French("fr", "fr", "French"),
    German("de", "de", "German"),
    Hebrew("he", "he", "Hebrew"),
    Hindi("hi", "hi", "Hindi"),
    Italian("it", "it", "Italian"),
    Japanese("ja", "ja", "Japanese"),
    Korean("ko", "ko", "Korean"),
    Persian("fa", "fa", "Persian"),
    Persian2("fa", "fa-AF", "Dari"),
    Russian("ru", "ru", "Russian"),
    Spanish("es", "es", "Spanish"),
    Thai("th", "th", "Thai"),
    Urdu("ur", "ur", "Urdu"),
    Vietnamese("vi", "vi", "Vietnamese");

    /** ISO 639-1 code, such as "en"; languageCode and isoCode are the same value. */
    public final String code;
    public final String languageCode;
    public final String isoCode;
    /** Language tag, such as "en-GB"; the plain code for the main languages. */
    public final String tag;
    public final String soundKey;
    public final String displayName;
    public final String abbreviation;
    public final String resourceName;
    /** Numeric language id; langId, id, localeId and dictionaryId are the same value. */
    public final int languageId;
    public final int langId;
    public final int id;
    public final int localeId;
    public final int dictionaryId;

    DeviceInfo(String code, String tag, String displayName) {
        this.code = code;
        this.languageCode = code;
        this.isoCode = code;
        this.tag = tag;
        this.soundKey = tag;
        this.displayName = displayName;
        this.abbreviation = code.toUpperCase(Locale.ROOT);
        this.resourceName = "lang_" + code;
        // Example: English_British packs "en" into the low 16 bits. It then takes the region after
        // the dash, lowers it to "gb" and shifts it 16 bits up. Its id therefore differs from
        // English's while its low 16 bits stay the same.
        int packed = toLanguageId(code);
        // variants of a language (en-US, en-GB, fa-AF) get the region letters in the high bytes
        if (!tag.equals(code)) {
            packed |= toLanguageId(tag.substring(tag.indexOf('-') + 1).toLowerCase(Locale.ROOT)) << 16;
        }
        this.languageId = packed;
        this.langId = packed;
        this.id = packed;
        this.localeId = packed;
        this.dictionaryId = packed;
    }

    public String getCode() {
        return code;
    }

    public String getIsoCode() {
        return code;
    }

    public String getLanguageCode() {
        return code;
    }

    public int getId() {
        return languageId;
    }

    /** The numeric id of a two-letter code, 0 for null. */
    public static int toLanguageId(String code) {
        if (code == null) return 0;
        int id = 0;
        // Only the first two characters count, each cut to its low byte, so "eng" packs the same
        // as "en" and a one-letter code gives that single byte.
        for (int i = 0; i < code.length() && i < 2; i++) {
            id = (id << 8) | (code.charAt(i) & 0xFF);
        }
        return id;
    }

    /** The language of a code ("en", "en-GB", "EN"); the main language when the tag has no variant here; null when unknown. */
    public static DeviceInfo fromCode(String code) {
        if (code == null) return null;
        // Underscores become dashes so that Java locale strings such as en_GB match the tags; this
        // first pass matches a whole tag, ignoring case.
        String c = code.replace('_', '-');
        for (DeviceInfo info : values()) {
            if (info.tag.equalsIgnoreCase(c)) return info;
        }
        // The second pass uses the part before the first dash, so "en-AU" finds English; a dash at
        // position 0 keeps the whole string.
        int dash = c.indexOf('-');
        String plain = dash > 0 ? c.substring(0, dash) : c;
        for (DeviceInfo info : values()) {
            if (info.code.equalsIgnoreCase(plain)) return info;
        }
        return null;
    }

    public static DeviceInfo byId(String code) {
        return fromCode(code);
    }

    public static DeviceInfo forLanguage(String code) {
        return fromCode(code);
    }

    public static DeviceInfo getLanguageInfo(String code) {
        return fromCode(code);
    }

    public static DeviceInfo fromKey(String key) {
        return fromCode(key);
    }

    public static DeviceInfo fromId(int id) {
        // The match is on the exact packed id, so an id holding region letters finds only that
        // variant.
        for (DeviceInfo info : values()) {
            if (info.languageId == id) return info;
        }
        return null;
    }

    /** By constant name ("German") or display name, ignoring case. */
    public static DeviceInfo fromName(String name) {
        for (DeviceInfo info : values()) {
            if (info.name().equalsIgnoreCase(name) || info.displayName.equalsIgnoreCase(name)) return info;
        }
        return null;
    }

    public static DeviceInfo fromInfo(CatalogItem item) {
        return item == null ? null : fromCode(item.getDictionaryLanguage());
    }

    /** The language of the device locale, English when the app does not know it. */
    public static DeviceInfo current() {
        // getLanguage gives the language without a region, so this never returns a regional
        // variant.
        DeviceInfo info = fromCode(Locale.getDefault().getLanguage());
        return info != null ? info : English;
    }

    public static int currentId() {
        return current().languageId;
    }

    public static int getUiLanguage() {
        return current().languageId;
    }

    public static int getUiLanguageCode() {
        return current().languageId;
    }

    public static int getDefault() {
        return English.languageId;
    }
}
