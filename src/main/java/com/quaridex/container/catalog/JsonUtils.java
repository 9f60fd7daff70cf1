/*
 * Provides small helpers over org.json values. LocalizedText builds its map by walking an object's
 * keys with forEachKey.
 */
package com.quaridex.container.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonUtils {
    static List<String> toStringList(JSONArray array) {
        if (array == null) {
            // A null array gives null rather than an empty list.
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string elements into their text form. The returned list cannot
            // be modified.
            list.add(array.optString(i));
        }
        return Collections.unmodifiableList(list);
    }

    static void forEachKey(JSONObject object, JsonObjectVisitor visitor) {
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                visitor.accept(keys.next(), object);
            }
        }
    }
}
