/*
 * Reads byte ranges of a resource stored in its own file or in part of a shared file. create gives
 * null unless the path is a regular file. read opens the file lazily and seeks relative to the
 * offset; release closes the handle, and the next read reopens it. Both are synchronized, because
 * seeking and reading share one handle.
 */
package com.evrivo.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A resource package (pictures) of the product: a file, or a part of the shared content file
 * given by offset and length (0 and 0 mean the whole file).
 */
public final class ResourceHolder {

    private final String id;
    private final File file;
    private final long offset;
    private final long length;
    private RandomAccessFile input;

    private ResourceHolder(String id, File file, long offset, long length) {
        this.id = id;
        this.file = file;
        this.offset = offset;
        // A length of 0 means the rest of the file after the offset: for a 1000-byte file with
        // offset 200 it becomes 800.
        this.length = length == 0L ? file.length() - offset : length;
    }

    public static ResourceHolder create(String id, File file, long offset, long length) {
        return file.isFile() ? new ResourceHolder(id, file, offset, length) : null;
    }

    public String getId() {
        return id;
    }

    public long getLength() {
        return length;
    }

    /** Reads count bytes at a position inside the resource. */
    public synchronized byte[] read(long position, int count) throws IOException {
        // Opened on the first read and kept for the later ones until release.
        if (input == null) input = new RandomAccessFile(file, "r");
        byte[] data = new byte[count];
        input.seek(offset + position);
        // readFully throws EOFException when fewer than count bytes remain in the file.
        input.readFully(data);
        return data;
    }

    public synchronized void release() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
    }
}
