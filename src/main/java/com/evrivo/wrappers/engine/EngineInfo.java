/*
 * Base-level view over a JNIEngine. Each getter forwards to the native engine at call time, so
 * results follow whatever base that engine has open. Subclasses reuse the engine field for
 * list-level queries.
 */
package com.evrivo.wrappers.engine;

/**
 * What a base tells about itself: its default language and its text properties.
 */
public class EngineInfo {
    protected final JNIEngine engine;

    EngineInfo(JNIEngine engine) {
        this.engine = engine;
    }

    public final JNIEngine getEngine() {
        return engine;
    }

    /**
     * The source language of the base's first list.
     */
    public int getDefaultLanguage() {
        // ListInfo overrides this to report its own list's source language instead of list 0's.
        return engine.nativeEngine.getListLanguageFrom(0);
    }

    /**
     * Property key of the base in the language, "" when the base has none.
     */
    public final String getProperty(int language, int key) {
        return engine.nativeEngine.getProperty(language, key);
    }
}
