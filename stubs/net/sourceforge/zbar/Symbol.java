// Plain stand-in for the zbar barcode library (native decoder not available): a decoded symbol.
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    public Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
