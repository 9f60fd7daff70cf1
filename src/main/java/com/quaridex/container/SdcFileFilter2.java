/*
 * Filename filter accepting names that end in ".sdc", case-sensitively, ignoring both the
 * directory and its stored owner.
 */
package com.quaridex.container;

import java.io.File;
import java.io.FilenameFilter;

final class SdcFileFilter2 implements FilenameFilter {

    final DictionaryDownloadManager owner;

    SdcFileFilter2(DictionaryDownloadManager dictionarydownloadmanager) {
        owner = dictionarydownloadmanager;
    }

    @Override
    public final boolean accept(File file, String s) {
        return s.endsWith(".sdc");
    }
}
