/*
 * PENREADER catalog item whose language comes from the caller, not the JSON. It reads "file_name"
 * and "in_assets" (default false) from the JSON and returns the file name as is from
 * buildFileName.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class PenReaderResource extends CatalogItem {
    private final String language;
    private final String fileName;
    private final boolean inAssets;

    PenReaderResource(String language, final JSONObject json) {
        super(json, ContentType.PENREADER, false);
        this.language = language;
        this.fileName = json.optString("file_name");
        this.inAssets = json.optBoolean("in_assets", false);
    }

    PenReaderResource(String language, final JSONObject json, byte ignored) {
        this(language, json);
    }

    @Override
    public final String getVariant() {
        // Empty string for items bundled in assets, null otherwise.
        return this.inAssets ? "" : null;
    }

    @Override
    public final String getTargetLanguage() {
        return this.language;
    }

    @Override
    public final String buildFileName() {
        return this.fileName;
    }
}
