/*
 * SOUND catalog item that keeps the JSON "lang" value until its target language is first
 * requested.
 */
package com.quaridex.container.catalog;

import com.evrivo.branding.BrandSpecs;

import org.json.JSONObject;

final class SoundResource extends CatalogItem {
    private String soundPath;
    private transient String lang;

    SoundResource(final JSONObject json, final boolean productExclusive) {
        super(json, ContentType.SOUND, productExclusive);
        this.lang = json.optString("lang");
    }

    SoundResource(final JSONObject json, final boolean productExclusive, byte ignored) {
        this(json, productExclusive);
    }

    @Override
    public final String getTargetLanguage() {
        // The first call builds the value through BrandSpecs from the language and item code,
        // caches it and clears lang; later calls return the cached value.
        if (this.soundPath == null) {
            this.soundPath = BrandSpecs.getInstance().identityString(this.lang, this.getCode());
            this.lang = null;
        }
        return this.soundPath;
    }
}
