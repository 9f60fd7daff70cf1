/*
 * Static delegate to ByteStringCodec.encode, so null bytes give a null string.
 */
package com.evrivo.core;

/**
 * Bytes as a storable string (see ByteStringCodec).
 */
public final class BytesEncoder {

    private BytesEncoder() {
    }

    public static String encode(byte[] bytes) {
        return ByteStringCodec.encode(bytes);
    }
}
