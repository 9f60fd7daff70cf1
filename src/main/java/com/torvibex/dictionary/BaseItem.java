/*
 * The base download wizard keeps one of these per missing component. It copies the component's id,
 * type, title and size from its ComponentCheck, starts with only the word base selected, and
 * derives its folder paths from the storage location and the id. Sizes per storage and the
 * selection are changed by the wizard, which reads the fields directly.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.StoragePaths;
import com.evrivo.core.loadbase.ComponentCheck;
import com.evrivo.core.loadbase.ComponentType;

import java.io.File;

/**
 * A missing component in the base download wizard: what it is, whether it is selected, and how
 * much of it is already on each storage. Its files live in a folder named by its id under the
 * storage's directory; a partial download in that name plus ".part".
 */
final class BaseItem {
    final ComponentCheck check;
    final String id;
    final ComponentType type;
    final String title;
    final long size;
    boolean selected;
    /**
     * Bytes already on each storage. They are not set here, so they start at 0 until the wizard
     * fills them.
     */
    long internalSize;
    long externalSize;
    long internalSdSize;

    BaseItem(DownloadSelectedActivity activity, ComponentCheck check) {
        this.check = check;
        this.id = check.getId();
        this.type = check.getType();
        this.title = check.getTitle();
        this.size = check.getSize();
        // The word base has no row to untick: it is always part of the download.
        this.selected = type == ComponentType.WORDS;
    }

    /**
     * Example: storage directory /x and id "en" → /x/en, and getDownloadDir gives /x/en.part.
     */
    final String getDataDir(Context context, int location) {
        return new File(StoragePaths.getDirectory(context, location), id).getAbsolutePath();
    }

    final String getDownloadDir(Context context, int location) {
        return getDataDir(context, location) + ".part";
    }

    /** Remembers the storage the component is downloaded to. */
    final void setStorage(Context context, int location) {
        // Written to the private "bases" preferences under "storage_" plus the id; apply saves in
        // the background.
        context.getSharedPreferences("bases", Context.MODE_PRIVATE).edit().putInt("storage_" + id, location).apply();
    }

    /**
     * Delegates to the ComponentCheck given at construction.
     */
    final boolean isInstalled(Context context) {
        return check.isInstalled();
    }
}
