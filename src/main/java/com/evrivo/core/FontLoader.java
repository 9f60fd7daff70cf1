package com.evrivo.core;

/**
 * Loads the article fonts of a brand its own way, where the system cannot.
 */
public interface FontLoader {
}
