/*
 * Wraps the optional "help" and "url" objects of a JSON entry as localized texts. A null or
 * missing object gives an empty text.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

final class HelpLinks {

    final LocalizedText help;
    final LocalizedText url;

    HelpLinks(JSONObject json) {
        this.help = new LocalizedText(json == null ? null : json.optJSONObject("help"));
        this.url = new LocalizedText(json != null ? json.optJSONObject("url") : null);
    }
}
