package com.evrivo.core;

/**
 * The screen a menu helper builds the menu for.
 */
public interface MenuCallback {
}
