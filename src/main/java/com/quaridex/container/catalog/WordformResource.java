/*
 * WORDFORM catalog item that is never product-exclusive. Its target language comes from the JSON
 * "to_lang" field, and its variant is always "full".
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class WordformResource extends CatalogItem {
    private final String language;

    WordformResource(final JSONObject json) {
        super(json, ContentType.WORDFORM, false);
        this.language = json.optString("to_lang");
    }

    WordformResource(final JSONObject json, byte ignored) {
        this(json);
    }

    @Override
    public final String getVariant() {
        return "full";
    }

    @Override
    public final String getTargetLanguage() {
        return this.language;
    }
}
