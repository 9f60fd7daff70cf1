/*
 * Enum of download storages, each with a StoragePaths location id, the id of its radio button on
 * the download screen and a label string. Its methods resolve the storage's directory through
 * StoragePaths and report availability, free and total space, the label and the radio button.
 */
package com.torvibex.dictionary;

import android.os.Environment;
import android.widget.RadioButton;

import com.quaridex.container.R;
import com.evrivo.core.DeviceConfig;
import com.evrivo.core.StoragePaths;

import java.io.File;

/**
 * The storages the base download wizard offers, with the location ids of StoragePaths: external
 * card 1, internal memory 2, internal SD 3.
 */
enum StorageLocation {
    EXTERNAL(1, R.id.radio_btn_external, R.string.download_destination_external),
    INTERNAL(2, R.id.radio_btn_internal, R.string.download_destination_internal),
    INTERNAL_SD(3, R.id.radio_btn_internal_sd, R.string.download_destination_internal);

    final int id;
    private final int radioId;
    private final int labelId;

    StorageLocation(int id, int radioId, int labelId) {
        this.id = id;
        this.radioId = radioId;
        this.labelId = labelId;
    }

    private File root() {
        return new File(StoragePaths.getDirectory(LaunchApplication.getInstance(), id));
    }

    /** Internal memory always; the external card when mounted; the internal SD when the device has a second storage. */
    final boolean isAvailable() {
        switch (this) {
            case INTERNAL:
                return true;
            case EXTERNAL:
                return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            // Reached only by INTERNAL_SD.
            default:
                return DeviceConfig.storageCount > 1;
        }
    }

    final long getFreeSpace() {
        File f = root();
        // The storage directory need not exist, so the walk climbs to the nearest existing
        // ancestor: with /a/b/c and /a/b missing, /a is measured; if none exists, the result is 0.
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        // getUsableSpace counts the bytes this app can write, which can be fewer than the free
        // bytes.
        return f == null ? 0 : f.getUsableSpace();
    }

    final long getTotalSpace() {
        File f = root();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f == null ? 0 : f.getTotalSpace();
    }

    final String getLabel() {
        return LaunchApplication.getInstance().getString(labelId);
    }

    final RadioButton getRadioButton(DownloadSelectedActivity activity) {
        return (RadioButton) activity.findViewById(radioId);
    }

    /**
     * A radio id that no storage owns falls back to EXTERNAL.
     */
    static StorageLocation byRadioId(int radioId) {
        for (StorageLocation location : values()) {
            if (location.radioId == radioId) {
                return location;
            }
        }
        return EXTERNAL;
    }
}
