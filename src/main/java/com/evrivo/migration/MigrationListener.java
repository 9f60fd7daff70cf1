package com.evrivo.migration;

/**
 * Told when the migration of one installed dictionary package has finished.
 */
public interface MigrationListener {
    void onMigrationFinished(MigrationResult result);
}
