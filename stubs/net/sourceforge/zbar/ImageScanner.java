// Plain stand-in for the zbar barcode library (native decoder not available): it finds no symbol in any image.
package net.sourceforge.zbar;

public class ImageScanner {
    private final SymbolSet results = new SymbolSet();

    /** Number of symbols found: always 0 here. */
    public int scanImage(Image image) {
        // The image is never read, so the results stay empty; zbar's scanner decodes the image and
        // fills the results with each symbol found.
        results.clear();
        return 0;
    }

    public SymbolSet getResults() {
        return results;
    }
}
