/*
 * Reads the "ivs_id" value from a dictionary's generic variables. It returns null when the value
 * is missing or is the literal text "null".
 */
package com.quaridex.container.catalog;

public enum IvsIdKey {
    IVS_ID("ivs_id");
    
    private final String key;

    private IvsIdKey(String key) {
        this.key = key;
    }

    public static String getIvsId(DictionaryInfo info) {
        String id = info.getGenericVars().optString(IvsIdKey.IVS_ID.key, (String)null);
        if ("null".equals(id))
            id = null;
        return id;
    }
}
