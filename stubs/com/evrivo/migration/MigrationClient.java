// Stand-in for the client of the purchase-migration server (server not available): it finds no migrated product for any account.
package com.evrivo.migration;

import java.util.Collection;
import java.util.Collections;

public final class MigrationClient {

    private String account;

    public MigrationClient forAccount(String account) {
        this.account = account;
        return this;
    }

    public Collection<MigratedProduct> getProducts() {
        return Collections.emptyList();
    }
}
