// Stand-in for the pen-reader SDK dictionary descriptor: the recogniser's word file and its variant flag.
package com.input.PenNative;

public class PenReaderDictData {
    public final String fileName;
    public final boolean hasVariant;

    public PenReaderDictData(String fileName, boolean hasVariant) {
        this.fileName = fileName;
        this.hasVariant = hasVariant;
    }
}
