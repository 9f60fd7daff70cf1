/*
 * Reports, for the entry under key "12411" in OaldBranding's booleanChecks, whether
 * DrmMigrationChecker finds any purchase; it returns a boxed Boolean.
 */
package com.evrivo.branding;

import com.evrivo.branding.drm.DrmMigrationChecker;

import java.util.concurrent.Callable;

final class FirstRunCheckCallable implements Callable {
    FirstRunCheckCallable(final OaldBranding anOaldBranding) {
        owner = anOaldBranding;
    }

    final OaldBranding owner;

    @Override
    public Object call() {
        return DrmMigrationChecker.isAnyPurchased();
    }
}
