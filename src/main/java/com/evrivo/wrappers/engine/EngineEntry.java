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
        return JNIEngine.eWordListType.valueOf(engine.nativeEngine.getListType(list));
    }

    /**
     * The language the list translates into.
     */
    public final int getLanguage() {
        return engine.nativeEngine.getListLanguageTo(list);
    }
}
