/*
 * The same name-based lookups as Localization, passed straight to ResourceUtils' string and
 * formatting methods.
 */
package com.quaridex.container.util;

/**
 * Strings by resource name; see ResourceUtils.
 */
public final class LocalizedStrings {

    private LocalizedStrings() {
    }

    public static String get(String name) {
        return ResourceUtils.getString(name);
    }

    public static String format(String name, Object[] args) {
        return ResourceUtils.getFormatted(name, args);
    }
}
