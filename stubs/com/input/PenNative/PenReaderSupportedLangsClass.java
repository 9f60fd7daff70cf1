// Stand-in for the pen-reader SDK language table: without the native recogniser no language is supported.
package com.input.PenNative;

public class PenReaderSupportedLangsClass {
    public static boolean isLanguageSupported(String isoCode) {
        return false;
    }
}
