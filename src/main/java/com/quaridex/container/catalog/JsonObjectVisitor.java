/*
 * A callback invoked once for each key of a JSON object, receiving the key and the object.
 */
package com.quaridex.container.catalog;

import org.json.JSONObject;

interface JsonObjectVisitor {
    void accept(String key, JSONObject object);
}
