package com.evrivo.branding;

/**
 * Label style a brand may give to list items; the base brand gives none.
 */
public final class ItemLabel {
}
