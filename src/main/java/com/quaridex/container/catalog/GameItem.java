/*
 * Game content item, never a demo, that carries its to_lang code as its target language.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class GameItem extends CatalogItem {
	private final String targetLanguage;

	GameItem(JSONObject obj) {
		super(obj, ContentType.GAME, false);
		this.targetLanguage = obj.optString("to_lang");
	}
	
	@Override
	public final String getTargetLanguage() {
		return this.targetLanguage;
	}
}
