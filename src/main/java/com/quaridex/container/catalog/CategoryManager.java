/*
 * Lazily created singleton that remembers the selected product category. It checks each
 * ProductFilterType against the catalog. When the selected category yields no entries, it falls
 * back to ALL and keeps that choice for later calls.
 */
package com.quaridex.container.catalog;

import java.util.ArrayList;
import java.util.List;

public final class CategoryManager {
    private static CategoryManager instance;
    private ProductFilterType category = ProductFilterType.ALL;

    private CategoryManager() {
    }

    /**
     * Runs a ProductFilter for every enum value over the visible products and keeps each category
     * with at least one match, in enum declaration order.
     */
    public static List<ProductFilterType> getAvailableCategories() {
        ArrayList<DictionaryInfo> products = Catalog.getInstance().getVisibleProducts();
        List<ProductFilterType> result = new ArrayList<>();
        for (final ProductFilterType category : ProductFilterType.values()) {
            List<DictionaryInfo> checkProducts = new ProductFilter(category, (byte) 0).filter(products);
            if (!checkProducts.isEmpty()) {
                result.add(category);
            }
        }
        return result;
    }

    private static List<DictionaryInfo> filterByCategory(ProductFilterType category) {
        // The catalog first narrows products by mode, then the category filter runs on that
        // subset, so both conditions apply.
        return new ProductFilter(category, (byte) 0).filter(Catalog.getInstance().getProductsForMode(category));
    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    public final List<DictionaryInfo> getEntries() {
        List<DictionaryInfo> entries = filterByCategory(this.category);
        // An empty result for a non-ALL category resets the stored category, so the next call
        // starts from ALL; an empty ALL result is returned as is.
        if (entries.isEmpty() && this.category != ProductFilterType.ALL) {
            this.setCategory(ProductFilterType.ALL);
            entries = filterByCategory(ProductFilterType.ALL);
        }
        return entries;
    }

    public final void setCategory(ProductFilterType category) {
        if (this.category != category) {
            this.category = category;
        }
    }

    public final ProductFilterType getCategory() {
        return this.category;
    }
}
