package com.quaridex.container.util;

import com.evrivo.core.DeviceInfo;

/**
 * Conversions between the engine's numeric language ids and language codes. The engine numbers a
 * language as DeviceInfo does: the letters of its code packed into an int.
 */
public final class LanguageCodes {

    private LanguageCodes() {
    }

    /** The two-letter code of the id ("de" for the id of German). */
    public static String fromId(int id) {
        DeviceInfo info = DeviceInfo.fromId(id);
        if (info != null)
            return info.code;
        StringBuilder code = new StringBuilder();
        for (int shift = 8; shift >= 0; shift -= 8) {
            int letter = (id >> shift) & 0xFF;
            if (letter != 0)
                code.append((char) letter);
        }
        return code.toString();
    }

    public static String toIsoCode(int id) {
        return fromId(id);
    }

    public static int getLanguageCode(String code) {
        return DeviceInfo.toLanguageId(code);
    }

    public static int getLanguageCode(int id) {
        return id;
    }

    public static int getLanguageId(int id) {
        return id;
    }

    public static int toLanguageId(int id) {
        return id;
    }

    public static int toLocaleId(int id) {
        return id;
    }

    public static int toCode(int id) {
        return id;
    }
}
