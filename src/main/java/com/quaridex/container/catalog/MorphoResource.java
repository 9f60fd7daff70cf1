/*
 * MORPHO catalog item that is never product-exclusive. Its target language is the JSON "lang"
 * field (empty string when absent, per optString), and its variant is always "morpho".
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class MorphoResource extends CatalogItem {
    private final String language;

    MorphoResource(final JSONObject json) {
        super(json, ContentType.MORPHO, false);
        this.language = json.optString("lang");
    }

    MorphoResource(final JSONObject json, byte ignored) {
        this(json);
    }

    @Override
    public final String getVariant() {
        return "morpho";
    }

    @Override
    public final String getTargetLanguage() {
        return this.language;
    }
}
