/*
 * Reads a default value and use_system flag, falling back to empty string and false.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class SystemDefaultSetting
{
	final String defaultValue;

	final boolean useSystem;

	SystemDefaultSetting(JSONObject json)
	{
		this.defaultValue = json.optString("default");
		this.useSystem = json.optBoolean("use_system");
	}
}
