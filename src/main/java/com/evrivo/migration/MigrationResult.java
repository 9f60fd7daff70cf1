package com.evrivo.migration;

/**
 * Outcome of a migration: whether the package answered, and whether it holds a purchase.
 */
public final class MigrationResult {
    public final boolean succeeded;
    public final boolean purchased;

    public MigrationResult(boolean succeeded, boolean purchased) {
        this.succeeded = succeeded;
        this.purchased = purchased;
    }
}
