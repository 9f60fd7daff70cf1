/*
 * Fills the catalog's descriptions map with one LocalizedText per key of the descriptions
 * resource, built from the child object under each key.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class DescriptionCallback implements JsonObjectVisitor {
	final Catalog catalog;

	DescriptionCallback(Catalog catalog) {
		this.catalog = catalog;
	}

	@Override
	public final void accept(String key, JSONObject object) {
		catalog.descriptions.put(key, new LocalizedText(object.optJSONObject(key)));
	}
}
