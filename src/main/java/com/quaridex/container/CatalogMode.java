/*
 * Integer constants naming the catalog's display modes; CatalogAdapter shows row edit buttons in
 * MODE_SELECTION.
 */
package com.quaridex.container;

public final class CatalogMode {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_SELECTION = 2;

	/**
	 * доступные режимы 
	 */
    private static final int[] MODES = new int[]{
        MODE_NORMAL,
        MODE_SELECTION,
    };
    
}
