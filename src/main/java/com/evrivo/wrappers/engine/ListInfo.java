/*
 * Read-only view of one word list. Every getter asks the native engine about the stored list
 * number at call time, so results follow the open base. It refines EngineInfo by giving this
 * list's default language rather than list 0's.
 */
package com.evrivo.wrappers.engine;

/**
 * Description of one word list of a base.
 */
public class ListInfo extends EngineEntry {

    ListInfo(JNIEngine engine, int list) {
        super(engine, list);
    }

    public final int getIndex() {
        // The list number this view was made for, not a position within any level.
        return list;
    }

    public final JNIEngine.eWordListType getType() {
        return getListType();
    }

    @Override
    public final int getDefaultLanguage() {
        // Replaces EngineInfo's list-0 language with this list's own source language.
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

    /**
     * Text key of the list (title, subtitle, hint...) in the language, "" when the list has none.
     */
    public final String getString(int language, int key) {
        return engine.nativeEngine.getListString(list, language, key);
    }

    /**
     * What a full-text list holds; null for other lists.
     */
    public final FullTextSearchType getSubType() {
        String name = engine.nativeEngine.getListSubtype(list);
        // An empty subtype name means the list is not full-text. "Idiom" maps to
        // FullTextSearchIdiom, and a name with no matching constant makes valueOf throw.
        return name.length() == 0 ? null : FullTextSearchType.valueOf("FullTextSearch" + name);
    }

    public final boolean isSorted() {
        return engine.nativeEngine.isListSorted(list);
    }

    public final AlphabetType getAlphabetType() {
        // Unmatched and empty alphabet names fall back as AlphabetType.fromName decides, to
        // Unknown and Standard respectively.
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
