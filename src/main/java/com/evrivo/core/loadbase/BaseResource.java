/*
 * Describes one base file of a catalog product. Its name, size and kind are derived from the
 * catalog item at construction. isAvailable checks three sources in order and returns as soon as
 * one holds the file.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.evrivo.core.StoragePaths;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.StorageLocation;
import com.quaridex.container.StorageLocations;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;

import java.io.File;

/**
 * One base file of a catalog product. On a storage location it lives in the bases folder under
 * the name the shop gives it too.
 */
public final class BaseResource {

    private static final int[] LOCATIONS = {1, 2, 3};

    public final String name;
    public final long size;
    final DictionaryInfo product;
    final CatalogItem item;
    final ResourceType type;

    BaseResource(DictionaryInfo product, CatalogItem item) {
        this.product = product;
        this.item = item;
        this.name = item.buildFileName();
        this.size = item.getSize();
        // Only SOUND items become sound resources; every other content type counts as words.
        this.type = item.getType() == ContentType.SOUND ? ResourceType.SOUND : ResourceType.WORDS;
    }

    final String getId() {
        return item.getCode();
    }

    public String getPath(Context context, int location) {
        // The file keeps the same name under the bases folder of the given storage location.
        return new File(StoragePaths.getBasesPath(context, location), name).getAbsolutePath();
    }

    /** Bundled with the app, downloaded from the shop, or complete on one of the storages. */
    public boolean isAvailable(Context context) {
        if (CatalogItem.isDownloaded(context, item)) return true;
        if (DictionaryDownloadManager.isBaseOnDisk(StorageLocations.getWritableLocations().toArray(new StorageLocation[0]), item)) return true;
        for (int location : LOCATIONS) {
            // A file counts only when its length equals the catalog size exactly, so a file
            // holding 40 of 100 bytes does not. A missing file reports length 0.
            if (new File(getPath(context, location)).length() == size) return true;
        }
        return false;
    }
}
