/*
 * Turns each key of the penreader object into a PenReaderResource built from the key and its child
 * object.
 */
package com.quaridex.container.catalog;

import java.util.List;

import org.json.JSONObject;

final class ListCollector implements JsonObjectVisitor {
	final List items;

	ListCollector(List items) {
		this.items = items;
	}

	@Override
	public final void accept(String item, JSONObject obj) {
		items.add(new PenReaderResource(item, obj.optJSONObject(item)));
	}
}
