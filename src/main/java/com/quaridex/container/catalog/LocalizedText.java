/*
 * Holds JSON that maps locale codes to strings and resolves the text to display. The map is built
 * lazily on the first lookup, and a null JSON starts with an empty map. getLocalized tries the
 * app's locale resource when the setting follows the system, then falls back through getForLocale:
 * the setting's default locale, then "en", then any stored value.
 */
package com.quaridex.container.catalog;

import android.content.Context;

import com.quaridex.container.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class LocalizedText {

    Map<String, String> values;
    private JSONObject json;

    LocalizedText(JSONObject json) {
        if (json == null) {
            this.values = Collections.emptyMap();
        } else {
            this.json = json;
        }
    }

    // Builds the locale-to-text map lazily on first use.
    private String lookup(String locale) {
        if (this.values == null) {
            this.values = new HashMap<String, String>();
            JsonUtils.forEachKey(this.json, new MapFillingVisitor(this));
        }
        return this.values.get(locale);
    }

    final String getLocalized(Context context, SystemDefaultSetting systemDefaultSetting) {
        if (!systemDefaultSetting.useSystem) {
            return getForLocale(systemDefaultSetting);
        }
        String text = lookup(context.getString(R.string.locale));
        return text != null ? text : getForLocale(systemDefaultSetting);
    }

    final String getForLocale(SystemDefaultSetting systemDefaultSetting) {
        String text = lookup(systemDefaultSetting.defaultValue);
        if (text == null) {
            text = lookup("en");
        }
        if (text == null) {
            // The values map is already built here because lookup ran above. With several locales,
            // which entry HashMap iteration yields first is not fixed.
            Iterator it = this.values.values().iterator();
            if (it.hasNext()) {
                return (String)it.next();
            }
            return null;
        }
        return text;
    }
}
