// Stand-in for the pen-reader SDK language table: every language counts as supported (the app still needs the SDK's data file pprsm.dt).
package com.input.PenNative;

public class PenReaderSupportedLangsClass {
    public static boolean isLanguageSupported(String isoCode) {
        return isoCode != null;
    }
}
