/*
 * Turns a Bitmap into Base64 PNG text for embedding in HTML.
 */
package com.evrivo.translation;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a picture for a "data:image/png;base64," URL inside generated HTML.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the output on one
        // line, as a data URL needs.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
