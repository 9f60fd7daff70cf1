/*
 * Adds every item that parseEntry builds from each key of a product's content object, passing the
 * child object stored under that key.
 */
package com.quaridex.container.catalog;

import java.util.List;

import org.json.JSONObject;

final class ItemCollector implements JsonObjectVisitor {
	final List items;
	final DictionaryInfo product;

	ItemCollector(List items, DictionaryInfo product) {
		this.items = items;
		this.product = product;
	}

	@Override
	public final void accept(String item, JSONObject obj) {
		items.addAll(CatalogItem.parseEntry(item, obj.optJSONObject(item)));
	}
}
