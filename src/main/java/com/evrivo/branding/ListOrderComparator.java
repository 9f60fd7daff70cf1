/*
 * Orders catalog items by the position of their codes in a given list.
 */
package com.evrivo.branding;

import com.quaridex.container.catalog.CatalogItem;

import java.util.Comparator;
import java.util.List;

final class ListOrderComparator implements Comparator {
    final OaldBranding owner;

    final List order;

    ListOrderComparator(OaldBranding param, List param2) {
        owner = param;
        order = param2;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CatalogItem left = (CatalogItem) obj;
        CatalogItem right = (CatalogItem) obj1;
        // Codes missing from order get indexOf -1, so they sort before every listed code.
        return order.indexOf(left.getCode()) - order.indexOf(right.getCode());
    }
}
