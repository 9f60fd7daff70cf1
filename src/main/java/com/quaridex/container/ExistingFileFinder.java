/*
 * Searches a copy task's sources in order for the first location whose file for the item is
 * exactly the catalog size, returning null if none matches; call runs the same search.
 */
package com.quaridex.container;

import java.util.concurrent.Callable;

final class ExistingFileFinder implements Callable {

    ExistingFileFinder(FileCopyTask fileCopyTask) {
        task = fileCopyTask;
    }

    final FileCopyTask task;

    public final StorageLocation findExistingSource() {
        for (StorageLocation source : task.sources) {
            if (DictionaryDownloadManager.getBaseFile(task.item, source).length() == task.item.getSize()) {
                return source;
            }
        }
        return null;
    }

    @Override
    public final Object call() {
        return findExistingSource();
    }
}
