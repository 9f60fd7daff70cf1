/*
 * Copies each visited key and its value, as text, into the values map of the owning LocalizedText.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class MapFillingVisitor implements JsonObjectVisitor {
    final LocalizedText owner;

    MapFillingVisitor(LocalizedText owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(String key, JSONObject object) {
        this.owner.values.put(key, object.optString(key));
    }
}
