/*
 * Two choices; ordinal and name follow declaration order, so reordering changes them.
 */
package com.evrivo.branding;

/**
 * The info tab a brand opens first.
 */
public enum TabType {
    ADDITIONAL_INFO,
    CATALOGS
}
