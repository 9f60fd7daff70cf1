package com.evrivo.speech;

import android.content.Context;

import com.evrivo.core.DictionaryController;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The sound packages of the current product, one per language tag.
 */
public final class SoundManager {

    private final Context context;
    private final DictionaryController controller;
    private final Map<String, CopyrightInfo> sources = new HashMap<String, CopyrightInfo>();

    public SoundManager(Context context, DictionaryController controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Adds a package read from a file; offset and length are accepted for packages embedded in a
     * bigger file, where 0 and 0 mean the whole file (the only layout read here).
     */
    public void addSource(String languageTag, String id, File file, long offset, long length) {
        // A nonzero offset adds nothing and gives no sign of it.
        if (offset != 0L) return;
        try {
            // the catalog names the language ("German"); the dictionaries ask by its tag ("de")
            com.evrivo.core.DeviceInfo named = com.evrivo.core.DeviceInfo.fromName(languageTag);
            // When the name resolves, the key is the DeviceInfo tag (for example, "German" stored
            // as "de"); otherwise the given string is the key. A second package with the same key
            // replaces the first.
            sources.put(named != null ? named.tag : languageTag, new CopyrightInfo(languageTag, id, file));
        } catch (IOException e) {
            // A file that fails to open is only logged, so no source is added for it.
            e.printStackTrace();
        }
    }

    public CopyrightInfo getSource(String languageTag) {
        // A null tag gives null without touching the map.
        return languageTag == null ? null : sources.get(languageTag);
    }
}
