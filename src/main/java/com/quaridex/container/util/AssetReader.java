/*
 * Reads a whole stream into memory in 8 KB chunks, decodes it once as UTF-8 and optionally trims
 * it; readStream is the same call.
 */
package com.quaridex.container.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text asset or raw resource as UTF-8 and closes the stream.
 */
public final class AssetReader {

    private AssetReader() {
    }

    /** With trim the text loses its leading and trailing white space. */
    public static String read(boolean trim, InputStream stream) throws IOException {
        // The stream is closed in finally, on success and on a read error, so callers must not
        // close it or use it again.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1)
                out.write(buffer, 0, count);
            // Decoding only at the end keeps a multi-byte character split across two buffer reads
            // intact.
            String text = out.toString("UTF-8");
            return trim ? text.trim() : text;
        } finally {
            stream.close();
        }
    }

    public static String readStream(boolean trim, InputStream stream) throws IOException {
        return read(trim, stream);
    }
}
