/*
 * Ties a list number to its engine. The list's type and source language are read from the native
 * engine on every call, with nothing cached.
 */
package com.evrivo.wrappers.engine;

/**
 * One word list of a base, as listed by the engine: its type and language.
 */
public class EngineEntry extends EngineInfo {
    protected final int list;

    EngineEntry(JNIEngine engine, int list) {
        super(engine);
        this.list = list;
    }

    public final JNIEngine.eWordListType getListType() {
        // The native type name must match an eWordListType constant exactly, or valueOf throws
        // IllegalArgumentException.
        return JNIEngine.eWordListType.valueOf(engine.nativeEngine.getListType(list));
    }

    /**
     * The language of the list's words (what is typed, spoken or written to search it).
     */
    public final int getLanguage() {
        return engine.nativeEngine.getListLanguageFrom(list);
    }
}
