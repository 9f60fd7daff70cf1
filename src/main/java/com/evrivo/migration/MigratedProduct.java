package com.evrivo.migration;

/**
 * A product an account has migrated: its numeric id and its product code.
 */
public final class MigratedProduct {
    private final int id;
    private final String code;

    public MigratedProduct(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
