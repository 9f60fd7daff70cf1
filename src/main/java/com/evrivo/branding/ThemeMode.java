/*
 * Enum with two values; DEFAULT is declared first and so has ordinal 0.
 */
package com.evrivo.branding;

public enum ThemeMode {
    DEFAULT,
    ALL
}
