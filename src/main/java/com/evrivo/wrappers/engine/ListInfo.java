package com.evrivo.wrappers.engine;

/**
 * Description of one word list of a base.
 */
public class ListInfo extends EngineEntry {

    ListInfo(JNIEngine engine, int list) {
        super(engine, list);
    }

    public final int getIndex() {
        return list;
    }

    public final JNIEngine.eWordListType getType() {
        return getListType();
    }

    @Override
    public final int getDefaultLanguage() {
        return getSourceLanguage();
    }

    public final int getSourceLanguage() {
        return engine.nativeEngine.getListLanguageFrom(list);
    }

    public final int getTargetLanguage() {
        return engine.nativeEngine.getListLanguageTo(list);
    }

    public final String getTitle() {
        return engine.nativeEngine.getListName(list);
    }

    public final boolean isSorted() {
        return engine.nativeEngine.isListSorted(list);
    }

    public final AlphabetType getAlphabetType() {
        return AlphabetType.fromName(engine.nativeEngine.getListAlphabet(list));
    }

    public final int getCatalogId() {
        return engine.nativeEngine.getListCatalog(list);
    }

    /**
     * Number of items at the list's root.
     */
    public final int getSize() {
        return engine.nativeEngine.getListSize(list);
    }
}
