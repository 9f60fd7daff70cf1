/*
 * Describes one storage root by its path and its emulated and removable flags. Equality and
 * hashing use only the path, so two instances with the same path but different flags are equal.
 * StorageLocations relies on this when it checks lists with probe objects.
 */
package com.quaridex.container;

public final class StorageLocation {
    public final String path;
    public final boolean emulated;
    public final boolean removable;

    StorageLocation(String path, boolean emulated, boolean removable) {
        this.path = path;
        this.emulated = emulated;
        this.removable = removable;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof StorageLocation && this.path.equals(((StorageLocation)other).path);
    }

    @Override
    public final int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public final String toString() {
        return "path: " + this.path + "; emulated: " + this.emulated + "; removable: " + this.removable;
    }
}
