/*
 * PICT catalog item with no state of its own; it passes the JSON and the product-exclusive flag
 * straight to CatalogItem.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class PictResource extends CatalogItem {

    PictResource(final JSONObject json, final boolean productExclusive) {
        super(json, ContentType.PICT, productExclusive);
    }

    PictResource(final JSONObject json, final boolean productExclusive, byte ignored) {
        this(json, productExclusive);
    }
}
