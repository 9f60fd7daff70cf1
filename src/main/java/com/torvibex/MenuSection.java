package com.torvibex;

/**
 * The part of the app a screen belongs to: the container (catalog, shop, settings) or an open
 * product. Passed to child screens in the "w" extra.
 */
public enum MenuSection {
    CONTAINER,
    PRODUCT
}
