/*
 * Uses Base64 without line breaks, so the string stays on one line; null passes through as null in
 * both directions.
 */
package com.evrivo.core;

import android.util.Base64;

/**
 * Bytes as a string that can be stored in preferences or JSON (Base64), and back.
 */
public final class ByteStringCodec {

    private ByteStringCodec() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
