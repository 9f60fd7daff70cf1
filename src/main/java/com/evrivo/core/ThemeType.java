/*
 * The two theme values; their names are the strings stored under "theme" and parsed by valueOf.
 */
package com.evrivo.core;

/**
 * Colour theme of the tab screens.
 */
public enum ThemeType {
    LIGHT,
    DARK
}
