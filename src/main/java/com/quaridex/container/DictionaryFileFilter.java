/*
 * Filename filter used by VersionCleanupTask that accepts only names ending in .sdc or .wlc,
 * case-sensitively; the directory argument is ignored.
 */
package com.quaridex.container;

import java.io.File;
import java.io.FilenameFilter;

final class DictionaryFileFilter
        implements FilenameFilter {
    final VersionCleanupTask owner;

    DictionaryFileFilter(final VersionCleanupTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename.endsWith(".sdc")
                || filename.endsWith(".wlc")) {
            return true;
        } else {
            return false;
        }
    }
}
