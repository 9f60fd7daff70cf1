/*
 * Thin static wrappers over ResourceUtils: a missing name comes back as the name itself, and
 * formatting uses that looked-up string as the format pattern.
 */
package com.quaridex.container.util;

/**
 * Strings by resource name or id; see ResourceUtils.
 */
public final class Localization {

    private Localization() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    public static String getStringByKey(String name) {
        return ResourceUtils.getString(name);
    }

    public static String formatStringByKey(String name, Object[] args) {
        return ResourceUtils.getFormatted(name, args);
    }
}
