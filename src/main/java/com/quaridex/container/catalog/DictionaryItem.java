/*
 * Dictionary content item that stores both languages from its JSON entry and reports the to_lang
 * value as its dictionary language. Full versions use the full asset variant, while demos keep the
 * base demo variant.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class DictionaryItem extends CatalogItem {
	private final String fromLanguage;
	private final String toLanguage;

	DictionaryItem(JSONObject obj, boolean demo) {
		super(obj, ContentType.DICT, demo);
		this.toLanguage = obj.optString("to_lang");
		this.fromLanguage = obj.optString("from_lang");
	}
	
	@Override
	public final String getDictionaryLanguage() {
		return this.toLanguage;
	}
	
	@Override
	public final String getVariant() {
		return isDemo() ? super.getVariant() : "full";
	}
}
