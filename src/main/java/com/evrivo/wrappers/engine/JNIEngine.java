/*
 * Java front of a native dictionary engine. open attaches a base, and selectList, openLevel and
 * setDirection move the native cursor through its lists and category levels. The index, word,
 * search and morphology calls then act on whatever list is current, so callers select a list
 * before reading items. translate turns an item's article into entries for the registered
 * EngineCallback, or for the DictionaryController when no callback is set. close releases the
 * native base and forgets both receivers.
 */
package com.evrivo.wrappers.engine;

import com.evrivo.core.DeviceInfo;
import com.evrivo.core.DictionaryController;
import com.evrivo.jni.engine.NativeEngine;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.entry.FlashCardEntry;
import com.evrivo.translation.entry.TranslationEntry;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Java side of the dictionary engine: opens a base, moves through its word lists and levels,
 * searches it and streams articles to the EngineCallback.
 */
public class JNIEngine {

    /**
     * Kind of a word list; a base names it in its LIST record.
     */
    public enum eWordListType {
        DICTIONARY,
        DICTIONARY_FOR_SEARCH,
        CATALOG,
        HIDDEN,
        IN_APP,
        REGULAR_SEARCH,
        FULL_SEARCH_TEXT,
        FULL_TEXT_AUXILIARY,
        ADDITIONAL_INFO,
        MORPHOLOGY_ARTICLES,
        ARTICLES_HIDE_INFO,
        FLASH_CARDS_FRONT,
        FLASH_CARDS_BACK,
        POPUP_ARTICLES,
        INTERACTIVE_INFO
    }

    /** Position reports to the callback: article done, article failed. */
    private static final int POSITION_DONE = 0;
    /**
     * translate chooses between these codes by whether the native engine returned article parts
     * for the index.
     */
    private static final int POSITION_FAILED = 65535;

    /** Language ids of the Eastern languages, which get their own tables. */
    public static final Set<Integer> EASTERN_LANGUAGES = new HashSet<Integer>(Arrays.asList(
            DeviceInfo.Chinese.languageId, DeviceInfo.Japanese.languageId, DeviceInfo.Korean.languageId));

    /** Languages whose words are shown in another form than they are stored (characters and reading). */
    public static final Set<DeviceInfo> displayWordLanguages = new HashSet<DeviceInfo>(Arrays.asList(
            DeviceInfo.Chinese, DeviceInfo.Japanese));

    /**
     * One native engine belongs to each JNIEngine for its whole life and is reused across open and
     * close. EngineInfo and its subclasses reach it directly through this field.
     */
    public final NativeEngine nativeEngine = new NativeEngine();

    private EngineCallback callback;
    private DictionaryController controller;
    /**
     * Stays "" until a base is opened. Opening by path stores the file name; opening by descriptor
     * asks the native engine.
     */
    private String baseName = "";

    /**
     * Opens the base stored at offset in the file; length 0 means up to the base's end.
     */
    public void open(String path, long offset, long length) throws IOException {
        nativeEngine.open(path, offset, length);
        // Set only after the native open succeeds, so a failing open keeps the previous name.
        baseName = new File(path).getName();
    }

    public void open(FileDescriptor fd, long offset, long length) throws IOException {
        nativeEngine.open(fd, offset, length);
        // A descriptor carries no file name, so the name comes from the base itself.
        baseName = nativeEngine.getName();
    }

    public void close() {
        nativeEngine.close();
        // After close, translate finds neither receiver and returns with no output until
        // setListener or setController is called again.
        callback = null;
        controller = null;
    }

    public String getBaseName() {
        return baseName;
    }

    public int getLanguageFrom() {
        // Languages of the whole base, looked up by the base id the native engine reports, unlike
        // the per-list languages of ListInfo.
        return nativeEngine.getLanguageFrom(nativeEngine.getId());
    }

    public int getLanguageTo() {
        return nativeEngine.getLanguageTo(nativeEngine.getId());
    }

    public void setController(DictionaryController controller) {
        this.controller = controller;
    }

    public DictionaryController getController() {
        return controller;
    }

    /**
     * In translate, a non-null callback takes priority over the controller; passing null sends
     * articles back to the controller.
     */
    public void setListener(EngineCallback callback) {
        this.callback = callback;
    }

    // ---- lists and levels

    public int getListCount() {
        return nativeEngine.getListCount();
    }

    public HviaWordList getWordList(int list) {
        // A new wrapper on every call. It keeps only the list number and reads everything else
        // from the native engine when asked, so it reflects the base that is open at that moment.
        return new HviaWordList(this, list);
    }

    public ListInfo getListInfo(int list) {
        return getWordList(list);
    }

    public EngineInfo getEngineInfo() {
        return new EngineInfo(this);
    }

    /**
     * Selects list n; right after selectList(-1) each call goes one level down instead (list,
     * then category) until the level is read. Returns 0, or non-zero when there is no such list
     * or category.
     */
    public int selectList(int n) {
        return nativeEngine.selectList(n);
    }

    /** -1 goes to the top; otherwise enters list n (at the top) or category n. */
    public int openLevel(int n) {
        return nativeEngine.openLevel(n);
    }

    public void resetList() {
        nativeEngine.resetList();
    }

    public int getCurrentList() {
        return nativeEngine.getCurrentList();
    }

    /** Selects the direction's list (list n) at its root. */
    public void setDirection(int direction) {
        nativeEngine.setDirection(direction);
    }

    public int getWordCount() {
        return nativeEngine.getWordCount();
    }

    /**
     * Alias of getWordCount; getWordText and getCurrentGlobalIndex below likewise just forward to
     * their counterparts.
     */
    public int getListSize() {
        return getWordCount();
    }

    public String getVariant(int index, int variant) {
        return nativeEngine.getVariant(index, variant);
    }

    public String getWordText(int index, int variant) {
        return getVariant(index, variant);
    }

    /** Global index of the item last read with getVariant. */
    public int getCurrentIndex() {
        return nativeEngine.getCurrentIndex();
    }

    public int getCurrentGlobalIndex() {
        return getCurrentIndex();
    }

    public int getFirstGlobalIndex() {
        return nativeEngine.getFirstGlobalIndex();
    }

    public int getGlobalIndex(int index) {
        // Turns a position at the current level into a global index, using the base id the native
        // engine reports.
        return nativeEngine.localIndex2GlobalIndex(nativeEngine.getId(), index);
    }

    public boolean isCategory(int index) {
        return nativeEngine.isCategory(index);
    }

    /** Path of the item: list, categories, then the item's own position at its level. */
    public List<Integer> getHierarchy(int globalIndex) {
        return nativeEngine.getHierarchy(globalIndex);
    }

    // ---- items of the current list, by global index

    public String getWord(int globalIndex) {
        return nativeEngine.getWord(globalIndex);
    }

    public String getWordVariant(int globalIndex, int variant) {
        return nativeEngine.getWordVariant(globalIndex, variant);
    }

    public int getWordFlags(int globalIndex) {
        return nativeEngine.getWordFlags(globalIndex);
    }

    /** Picture data of the item, empty when it has none. */
    public byte[] getBlob(int globalIndex) {
        return nativeEngine.getBlob(globalIndex);
    }

    /** The item's article as stored (markup, UTF-8). */
    public byte[] getArticle(int globalIndex) {
        return nativeEngine.getArticle(globalIndex);
    }

    public int getPictureIndex(int globalIndex) {
        return nativeEngine.getPictureIndex(globalIndex);
    }

    public byte[] getPicture(int picture) {
        return nativeEngine.getPicture(picture);
    }

    public String getSoundName(int sound) {
        return nativeEngine.getSoundName(sound);
    }

    /** The sound's file data, null when the base has none. */
    public byte[] getSound(int sound) {
        return nativeEngine.getSound(sound);
    }

    /** The item's sound number, -1 when it has none. */
    public int getSoundIndex(int globalIndex) {
        return nativeEngine.getSoundIndex(globalIndex);
    }

    public int getReferenceCount(int globalIndex) {
        // Fetches the native reference list each time; getReference fetches it again for each
        // number.
        return nativeEngine.getReferences(globalIndex).size();
    }

    public WordReference getReference(int globalIndex, int number) {
        // Each native reference is a {list, word} pair. number must be below getReferenceCount, or
        // get throws IndexOutOfBoundsException.
        int[] ref = nativeEngine.getReferences(globalIndex).get(number);
        return new WordReference(ref[0], ref[1]);
    }

    /**
     * Streams the item's article to the callback, its flash cards first, then closes it and
     * reports the position: 0 when done, 65535 for an unknown item. Stops early when the callback
     * refuses an entry.
     */
    public void translate(int globalIndex) {
        // The callback is read once, so the whole article goes to one receiver even if setListener
        // is called from inside a callback method.
        EngineCallback cb = callback;
        if (cb == null) {
            // with no listener the article goes to the controller, entry by entry, then is shown
            if (controller != null)
                translateToController(globalIndex);
            return;
        }
        // A null part list means the engine has no article for this index; the callback then gets
        // only close and the failure code.
        List<NativeEngine.Part> parts = nativeEngine.getArticleParts(globalIndex);
        if (parts != null) {
            // All entries are collected before any is delivered, and cards are added first, so
            // flash cards always come before the article text.
            List<TranslationEntry> entries = new ArrayList<TranslationEntry>();
            for (int[] card : nativeEngine.getCardParts(globalIndex))
                entries.add(new FlashCardEntry(false, card[0], card[1], card[2], card[3]));
            for (NativeEngine.Part p : parts)
                entries.add(new TranslationEntry(p.kind, p.text, p.style, p.target, p.value));
            // A false from acceptEntry stops delivery, but close and setPosition still run, and
            // the position still reports 0.
            for (TranslationEntry entry : entries)
                if (!cb.acceptEntry(entry))
                    break;
        }
        cb.close();
        cb.setPosition(parts != null ? POSITION_DONE : POSITION_FAILED);
    }

    private void translateToController(int globalIndex) {
        List<NativeEngine.Part> parts = nativeEngine.getArticleParts(globalIndex);
        if (parts == null)
            return;
        for (NativeEngine.Part p : parts)
            controller.handleCard(new TranslationEntry(p.kind, p.text, p.style, p.target, p.value));
        // Reached only when parts were found; an unknown index sends the controller nothing, not
        // even this action.
        controller.handleAction(65535);
    }

    /** Article styles of the base by style number; numbers the base leaves out get the plain style. */
    public List<SldStyleInfo> getStyles() {
        List<SldStyleInfo> styles = new ArrayList<SldStyleInfo>();
        // One entry per native style number, so a style's list position equals its number.
        // getStyleCount is read again on every pass of the loop.
        for (int n = 0; n < nativeEngine.getStyleCount(); n++) {
            int[] s = nativeEngine.getStyle(n);
            styles.add(s == null ? new SldStyleInfo()
                    : new SldStyleInfo(DeviceInfo.fromId(s[0]), s[1], s[2] != 0, s[3]));
        }
        return styles;
    }

    // ---- comparison and search in the current list

    /** Compares ignoring case and accents. */
    public int compare(String a, String b) {
        return nativeEngine.compare(a, b);
    }

    public int compareStrict(String a, String b) {
        return nativeEngine.compareStrict(a, b);
    }

    /** Index at the current level of the first item not before word. */
    public int findIndex(String word) {
        return nativeEngine.findIndex(word);
    }

    /** Global index of the headword, or -1. */
    public int findExact(String word) {
        return nativeEngine.findExact(word);
    }

    public int[] searchPrefix(String prefix, int max) {
        return nativeEngine.searchPrefix(prefix, max);
    }

    public int[] searchWildcard(String pattern, int max) {
        return nativeEngine.searchWildcard(pattern, max);
    }

    public int[] searchFuzzy(String word, int maxDistance, int max) {
        return nativeEngine.searchFuzzy(word, maxDistance, max);
    }

    public int[] searchAnagram(String word, int max) {
        return nativeEngine.searchAnagram(word, max);
    }

    public int[] searchFullText(String query, int max) {
        return nativeEngine.searchFullText(query, max);
    }

    // ---- morphology

    public List<String> getBaseForms(String word) {
        return nativeEngine.getBaseForms(word);
    }

    public List<String> getWordForms(String lemma) {
        return nativeEngine.getWordForms(lemma);
    }
}
