/*
 * Two constants that name the product and settings screen parts.
 */
package com.evrivo.branding;

/**
 * Product screen parts a brand can leave out.
 */
public enum FragmentType {
    PRODUCT_FRGM,
    SETTINGS_FRGM
}
