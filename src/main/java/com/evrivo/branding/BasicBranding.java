/*
 * Brand specification variant that always reports a non-trial build.
 */
package com.evrivo.branding;

public final class BasicBranding extends BrandSpecs {
    public boolean isTrialBuild() {
        return false;
    }
}
