package com.evrivo.branding;

/**
 * A brand that overrides nothing, so every setting comes from BrandSpecs.
 */
public final class LangenscheidtBranding extends BrandSpecs {
}
