/*
 * Ties a product to a set of products and to a count range that a selection from that set must
 * fall within.
 */
package com.quaridex.container.selection;

import com.quaridex.container.catalog.DictionaryInfo;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionRule {
    public final DictionaryInfo product;
    public final Set<DictionaryInfo> products;
    private CountRange limits;

    public SelectionRule(DictionaryInfo product, Set<DictionaryInfo> products, CountRange limits) {
        this.product = product;
        this.products = products;
        this.limits = limits;
    }

    public final boolean contains(DictionaryInfo info) {
        return products.contains(info);
    }

    /**
     * Counts the selected items that belong to the set, duplicates included, and checks that count
     * against the inclusive limits. With set {A, B, C}, range 2..3 and selection [A, C, D], the
     * count is 2, so the selection is valid.
     */
    public final boolean isValidSelection(ArrayList<DictionaryInfo> selectedIds) {
        ArrayList<DictionaryInfo> productIds = new ArrayList<>();
        for (DictionaryInfo p : selectedIds) {
            if (this.products.contains(p)) {
                productIds.add(p);
            }
        }

        CountRange limits = this.limits;
        int count = productIds.size();
        return count >= limits.min && count <= limits.max;
    }
}
