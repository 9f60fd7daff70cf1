/*
 * Wraps a catalog name for display only. toString quotes it, so "Main" prints as Catalog 'Main',
 * and a null name prints as 'null'.
 */
package com.evrivo.core;

/**
 * The name a catalog goes by, as brands quote it in their messages.
 */
public final class CatalogId {

    private final String name;

    private CatalogId(String name) {
        this.name = name;
    }

    public static CatalogId from(String name) {
        return new CatalogId(name);
    }

    @Override
    public String toString() {
        return "Catalog '" + name + "'";
    }
}
