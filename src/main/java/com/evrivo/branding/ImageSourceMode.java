/*
 * An enum with a single constant, DEFAULT, and no other members.
 */
package com.evrivo.branding;

public enum ImageSourceMode {
    DEFAULT
}
