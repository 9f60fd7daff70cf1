// Plain stand-in for the zbar barcode library (native decoder not available): decoded symbols.
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
