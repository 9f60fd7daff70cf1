/*
 * Filename filter that accepts only names ending in ".sdc", case-sensitively, so "a.SDC" is
 * rejected; the directory argument is ignored.
 */
package com.quaridex.container;

import java.io.File;
import java.io.FilenameFilter;

final class SdcFileFilter implements FilenameFilter {

    final DictionaryDownloadManager owner;

    SdcFileFilter(DictionaryDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file, String fileName) {
        return fileName.endsWith(".sdc");
    }

}
