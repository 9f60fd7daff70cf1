package com.evrivo.core;

/**
 * What the device offers for bases: the number of storages (primary and secondary).
 */
public final class DeviceConfig {

    public static final int storageCount = StoragePaths.primary.size() + StoragePaths.secondary.size();

    private DeviceConfig() {
    }
}
