/*
 * Branding that adds no members, so every specification comes unchanged from BrandSpecs.
 */
package com.evrivo.branding;

public final class RedhouseBranding extends BrandSpecs {
}
