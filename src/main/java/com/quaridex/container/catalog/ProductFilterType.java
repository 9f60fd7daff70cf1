/*
 * Names the product list filters, each with the string key used to select it. fromKey maps a key
 * back to its constant and falls back to ALL for an unknown or null key.
 */
package com.quaridex.container.catalog;

public enum ProductFilterType {
    ALL("all"),
    VERBTABELLEN("verb"),
    AEB("aeb"),
    GRAMMATIK("grammatik"),
    BOUGHT_OR_HAS_ANY_DOWNLOADED_COMPONENTS("buyed"),
    NEWED("new"),
    BESTSELLERED("bestsellers"),
    DISCOUNTED("discount");
    
    public final String key;

    private ProductFilterType(String key) {
        this.key = key;
    }

    public static ProductFilterType fromKey(String key) {
        for (ProductFilterType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return ALL;
    }
}
