/*
 * Wraps a JNIEngine that reads one dictionary base and keeps browsing state on top of it: the
 * selected list, the path of opened folders, an optional list of kept rows from a search, the
 * selected row and marks. Most public methods are aliases that lead into a few core ones.
 * selectList, goTo and openPath move through lists and folders; real maps a visible position to
 * the engine's row; createWordItem builds the item for a row; keepFound and spellSearch fill the
 * results. Because selectList clears the path, a list must be chosen before a path is opened.
 */
package com.evrivo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrivo.jni.engine.ItemFlags;
import com.evrivo.listener.DictionaryListener;
import com.evrivo.morphology.BaseForm;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.morphology.WordForm;
import com.evrivo.speech.CopyrightInfo;
import com.evrivo.speech.SoundManager;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.HviaWordList;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;
import com.evrivo.wrappers.engine.ListInfo;
import com.evrivo.wrappers.engine.WordReference;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * One opened dictionary base: the selected word list, the folder path opened in it, the current
 * search results and direction, over the engine that reads the base.
 */
public final class Dictionary {

    private final Context context;
    private final JNIEngine engine;
    private final SearchChannel channel;
    private final DictionarySet set;
    private final String name;
    /**
     * Made of the dictionary name and the base name joined by a colon; the base part is empty when
     * there is no engine.
     */
    public final String uid;

    private DictionaryListener listener;
    private int listId;
    /**
     * Set only by setDirection(int), which also passes it to the engine; it holds a direction
     * number, not a list id.
     */
    private int direction;
    /**
     * -1 means no row is selected; selectList and reset set it back to -1.
     */
    private int selectedIndex = -1;
    private int filter = -1;
    private String currentWord;
    private String lastQuery;
    /**
     * Row positions of the opened folders, from the list's root down. goTo appends to it and
     * selectList clears it in place, which is why getPath hands out copies.
     */
    private LinkedList<Integer> path = new LinkedList<Integer>();
    private LinkedList<Integer> marks = new LinkedList<Integer>();
    /** Indices of the current level matching the last search; null when no search is applied. */
    private List<Integer> results;

    public Dictionary(Context context, JNIEngine engine, SearchChannel channel, DictionarySet set, String name) {
        this.context = context;
        this.engine = engine;
        this.channel = channel;
        this.set = set;
        this.name = name;
        this.uid = name + ":" + (engine != null ? engine.getBaseName() : "");
    }

    /**
     * Copies the list, direction, listener and path, but not the results, selection or marks. Both
     * objects use the same engine, so a list selected in the copy is also selected in that engine.
     */
    private Dictionary(Dictionary other) {
        this(other.context, other.engine, other.channel, other.set, other.name);
        this.listener = other.listener;
        this.listId = other.listId;
        this.direction = other.direction;
        this.path = new LinkedList<Integer>(other.path);
    }

    // engine and lists

    public JNIEngine getEngine() {
        return engine;
    }

    public JNIEngine getEngineWrapper() {
        return engine;
    }

    public DictionarySet getDictionarySet() {
        return set;
    }

    /**
     * Gives the title of the selected list, not of the base; getDictionaryName gives the main
     * list's title.
     */
    public String getName() {
        return getListName(listId);
    }

    public String getName(Context activity) {
        return getName();
    }

    public String getTitle() {
        return getName();
    }

    public String getTitle(Context activity) {
        return getName();
    }

    public String getGroupName(int language) {
        return getListName(listId);
    }

    public String getDictionaryName() {
        return getListName(getMainListId());
    }

    public String getCurrentListName() {
        return getListName(listId);
    }

    public int getId() {
        return listId;
    }

    /** Selects the list a lookup from an article link goes to. */
    public void setDictionaryId(int list) {
        selectList(list);
    }

    /** Selects the list; the translate screen keeps its list by id across other screens. */
    public void setId(int list) {
        selectList(list);
    }

    public JNIEngine.eWordListType getType() {
        return engine.getListInfo(listId).getType();
    }

    public int getListCount() {
        return engine.getListCount();
    }

    public int getLanguageCount() {
        return getListCount();
    }

    public int getLanguage(int list) {
        return engine.getListInfo(list).getSourceLanguage();
    }

    public Dictionary selectList(int id) {
        // An out-of-range id keeps the current list, but the clearing below still happens. So
        // selectList(listId) sends the dictionary back to the list's root with no search and no
        // selection.
        if (id >= 0 && id < engine.getListCount()) {
            engine.selectList(id);
            listId = id;
        }
        path.clear();
        results = null;
        selectedIndex = -1;
        return this;
    }

    public Dictionary select(int id) {
        return selectList(id);
    }

    public Dictionary selectDictionary(int id) {
        return selectList(id);
    }

    public Dictionary withListIndex(int id) {
        return selectList(id);
    }

    public Dictionary copyWithList(int id) {
        // selectList clears the copied path again, so the copy starts at the root of the new list.
        return new Dictionary(this).selectList(id);
    }

    public void selectLanguage(int list) {
        selectList(list);
    }

    public void setCurrentList(int id) {
        selectList(id);
    }

    public void setCurrentListIndex(int id) {
        selectList(id);
    }

    public void setList(int id) {
        selectList(id);
    }

    public int getListId() {
        return listId;
    }

    public int getListIndex() {
        return listId;
    }

    public int getCurrentList() {
        return listId;
    }

    public int getCurrentListId() {
        return listId;
    }

    public int getCurrentListIndex() {
        return listId;
    }

    public int getSelectedListId() {
        return listId;
    }

    public int getActiveIndex() {
        return listId;
    }

    public int getRootId() {
        return listId;
    }

    /** The first dictionary list of the base, else list 0. */
    public int getMainListId() {
        for (int i = 0; i < engine.getListCount(); i++) {
            if (engine.getWordList(i).getType() == eWordListType.DICTIONARY) return i;
        }
        return 0;
    }

    public int findListOfType(int type) {
        for (int i = 0; i < engine.getListCount(); i++) {
            // type is compared with the ordinal of eWordListType, so it must follow the enum's
            // declaration order.
            if (engine.getWordList(i).getType().ordinal() == type) return i;
        }
        return -1;
    }

    public int getGroupList(int list) {
        return list;
    }

    public HviaWordList getWordList() {
        return engine.getWordList(listId);
    }

    public ListInfo getInfo() {
        return engine.getListInfo(listId);
    }

    public ListInfo getListInfo() {
        return getInfo();
    }

    public ListInfo getListInfo(int list) {
        return engine.getListInfo(list);
    }

    public ListInfo getList(int list) {
        return engine.getListInfo(list);
    }

    public Dictionary getListManager() {
        return this;
    }

    public ListInfo getProductInfo() {
        return engine.getListInfo(getMainListId());
    }

    public ListInfo getEngineInfo() {
        return getProductInfo();
    }

    public ListInfo getStrings() {
        return getProductInfo();
    }

    public ListInfo getTitles() {
        return getProductInfo();
    }

    public ListInfo getLanguages() {
        return getInfo();
    }

    public String getListName(int list) {
        return engine.getListInfo(list).getTitle();
    }

    public boolean isInvalidList(Integer list) {
        return list == null || list < 0 || list >= engine.getListCount();
    }

    public boolean isListAccessible(int list) {
        return !isInvalidList(list);
    }

    public boolean isSortedList(int list) {
        return engine.getListInfo(list).isSorted();
    }

    public boolean isSystemList(int list) {
        eWordListType type = engine.getWordList(list).getType();
        // Any list that is neither a dictionary list nor a catalog list counts as a system list.
        return type != eWordListType.DICTIONARY && type != eWordListType.CATALOG;
    }

    public boolean isGroup() {
        return engine.getWordList(listId).getType() == eWordListType.CATALOG;
    }

    public boolean isPhrasebook() {
        return DictionaryType.current() == DictionaryType.PHRASEBOOK;
    }

    public boolean hasMorphology(Integer list) {
        // The answer does not depend on the list passed in: it is whether the set names any
        // morphology article list.
        return set != null && !set.getMorphologyArticleLists().isEmpty();
    }

    public AlphabetType getAlphabet(int list) {
        return engine.getListInfo(list).getAlphabetType();
    }

    public AlphabetType getAlphabetType(int list) {
        return getAlphabet(list);
    }

    public int findListByAlphabet(AlphabetType alphabet) {
        for (int i = 0; i < engine.getListCount(); i++) {
            if (engine.getListInfo(i).getAlphabetType() == alphabet) return i;
        }
        return -1;
    }

    // direction

    public ArticleKey getArticleKey() {
        ListInfo info = engine.getListInfo(listId);
        return new ArticleKey(info.getSourceLanguage(), info.getTargetLanguage());
    }

    public int getDirection() {
        return direction;
    }

    public int getCurrentDirection() {
        return direction;
    }

    /** The target language id of a direction; direction n is the n-th dictionary list. */
    public int getDirection(int id) {
        List<Integer> lists = set != null ? set.getDictionaryLists() : null;
        // Example: with dictionary lists [1, 4], direction 1 reads list 4's target language. An id
        // past the end, or a missing set, reads the selected list instead.
        int list = lists != null && id < lists.size() ? lists.get(id) : listId;
        return engine.getListInfo(list).getTargetLanguage();
    }

    public int getTargetLanguage(int id) {
        return getDirection(id);
    }

    public int getSourceLanguage() {
        return engine.getListInfo(listId).getSourceLanguage();
    }

    public int getDirectionCount() {
        return set != null ? set.getDictionaryLists().size() : 1;
    }

    public boolean canSwitchDirection() {
        return getDirectionCount() > 1;
    }

    public void setDirection(int id) {
        // The engine is told the direction first, and selecting its list then also resets the
        // path, results and selection. An id that has no dictionary list leaves the list as it is.
        direction = id;
        engine.setDirection(id);
        List<Integer> lists = set != null ? set.getDictionaryLists() : null;
        if (lists != null && id >= 0 && id < lists.size()) selectList(lists.get(id));
    }

    public void setDirection(ArticleKey key) {
        // Only the list changes here; the direction field keeps its old value.
        Integer list = set != null ? set.getIndexForKey(key) : null;
        if (list != null) selectList(list);
    }

    // words of the current level

    private int real(int index) {
        // Maps a visible position to the engine's row: with results [5, 9, 12], position 1 is row
        // 9. With no results, or with a position outside them, the position is used as it is.
        return results != null && index >= 0 && index < results.size() ? results.get(index) : index;
    }

    public int getWordCount() {
        // While a search is applied, the count is that of the kept rows, not of the whole level.
        return results != null ? results.size() : engine.getWordCount();
    }

    public int getCount() {
        return getWordCount();
    }

    public int getItemCount() {
        return getWordCount();
    }

    public int getResultCount() {
        return getWordCount();
    }

    public int getHitCount(int index) {
        // index is looked up among the kept engine rows, not used as a position in them; the
        // result is 1 when it is one of those rows, else 0.
        return results != null && results.contains(index) ? 1 : 0;
    }

    public String getWord(int index) {
        // Variant 0 is the headword; variant 1 is read elsewhere as the base form, the pinyin or a
        // tag.
        return engine.getVariant(real(index), 0);
    }

    public String getText(int index) {
        return getWord(index);
    }

    public String getItemName(int index) {
        return getWord(index);
    }

    public String getWordKey(int index) {
        return getWord(index);
    }

    public String getProperty(int index, int variant) {
        return engine.getVariant(real(index), variant);
    }

    public int getItemIndex(int index) {
        return real(index);
    }

    public int getListIndex(int index) {
        return listId;
    }

    public int getGlobalIndex(int index) {
        // A negative position gives -1 without asking the engine.
        return index < 0 ? -1 : engine.getGlobalIndex(real(index));
    }

    public int toGlobalIndex(int index) {
        return getGlobalIndex(index);
    }

    public int getItemFlags(int index) {
        return engine.isCategory(real(index)) ? 1 : 0;
    }

    public int getWordFlags(int index) {
        return engine.getWordFlags(engine.getGlobalIndex(real(index)));
    }

    public boolean isCategory(int index) {
        // Takes an engine row directly, not a visible position, and is false outside the level;
        // isFolder is the version that maps a position through real first.
        return index >= 0 && index < engine.getWordCount() && engine.isCategory(index);
    }

    public boolean isDirectory(int index) {
        return isCategory(index);
    }

    public boolean isFolder(int index) {
        return isCategory(real(index));
    }

    public boolean isFolderAt(Integer index) {
        return index != null && isCategory(index);
    }

    public boolean hasChildren(int index) {
        return isCategory(index);
    }

    public boolean isSubList(int index) {
        return isCategory(index);
    }

    public boolean isLeaf(Integer index) {
        return index != null && !isCategory(index);
    }

    public boolean isArticleAt(Integer index) {
        return isLeaf(index);
    }

    public boolean isHidden(Integer index) {
        return false;
    }

    public boolean isItemActive(int index) {
        // Checks against the visible count, so while a search is applied it tests positions in the
        // results.
        return index >= 0 && index < getWordCount();
    }

    public int getPartCount() {
        return getWordCount();
    }

    public boolean hasPart(int index) {
        return isItemActive(index);
    }

    // search in the current level

    public int compare(String a, String b) {
        // in the engine's order of the list (accents folded), which the words are sorted by
        return engine.compare(normalizeKey(a), normalizeKey(b));
    }

    public int compareWords(String a, String b) {
        return compare(a, b);
    }

    public boolean isSameWord(String a, String b) {
        return compare(a, b) == 0;
    }

    public boolean hasPrefix(String word, String prefix) {
        // Both sides are trimmed and lowered by the root locale, so " Cat" has the prefix "ca".
        return word != null && prefix != null && normalizeKey(word).startsWith(normalizeKey(prefix));
    }

    private static String normalizeKey(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Index of the first word not sorting before the text, or the last word. */
    public int findNearest(String text) {
        // A linear scan of the current level's engine rows that ignores any search results, so the
        // index returned is an engine row. Example: [apple, bear, cat] with "b" gives 1, "zebra"
        // gives 2 (the last row), and an empty level gives -1.
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (compare(engine.getVariant(i, 0), text) >= 0) return i;
        }
        return count - 1;
    }

    /** Index of the word equal to the text, -1 when absent. */
    public int findExact(String text) {
        // The same scan as findNearest, also over engine rows whatever the results hold.
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (compare(engine.getVariant(i, 0), text) == 0) return i;
        }
        return -1;
    }

    public int find(String text) {
        return findNearest(text);
    }

    public int find(String text, boolean exact) {
        return exact ? findExact(text) : findNearest(text);
    }

    public int findSimilar(String text) {
        return findNearest(text);
    }

    public int findInList(int list, String text) {
        selectList(list);
        return findExact(text);
    }

    public Dictionary getSearcher() {
        return this;
    }

    public boolean hasListSearch(int list) {
        return !isInvalidList(list);
    }

    public int findWord(String text) {
        return findExact(text);
    }

    public int findWord(String text, int variant) {
        return findByVariant(text, null, variant);
    }

    public int findWordIndex(String text) {
        return findExact(text);
    }

    /** Index of the first word the text begins (a list moves there as the text is typed), -1 when none. */
    public int indexOf(String text) {
        return findByPrefix(text, 0);
    }

    public int getWordIndex(String text) {
        return findExact(text);
    }

    public int getWordIndex(String text, int variant) {
        return findWord(text, variant);
    }

    public int findIndex(String text) {
        return findExact(text);
    }

    public int findHeadword(String text) {
        return findExact(text);
    }

    public int findHeadword(String text, boolean exact) {
        return exact ? findExact(text) : findNearest(text);
    }

    public int findPosition(String text) {
        return findNearest(text);
    }

    public int findPosition(String text, boolean exact) {
        return exact ? findExact(text) : findNearest(text);
    }

    /** A position written as "list.index" bytes. */
    public int findPosition(byte[] encoded) {
        // Only the part after the last dot is read, so "3.17" gives 17 and the list number is
        // dropped. The bytes are decoded with the default charset, and text that is not a number
        // makes parseInt throw NumberFormatException.
        String s = new String(encoded);
        int dot = s.lastIndexOf('.');
        return Integer.parseInt(dot >= 0 ? s.substring(dot + 1) : s);
    }

    public int findByPrefix(String text, int variant) {
        // Tests the given variant of each row, with both sides trimmed and lowered, and returns
        // the first engine row that matches.
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (hasPrefix(engine.getVariant(i, variant), text)) return i;
        }
        return -1;
    }

    public int findByVariant(String variantText, String text) {
        return findByVariant(variantText, text, 1);
    }

    private int findByVariant(String variantText, String text, int variant) {
        // A row matches when its variant equals variantText and, unless text is null, its headword
        // also equals text.
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (compare(engine.getVariant(i, variant), variantText) == 0
                    && (text == null || compare(engine.getVariant(i, 0), text) == 0)) return i;
        }
        return -1;
    }

    public int findIndex(String text, String variant, boolean exact) {
        // A null or empty variant means a plain headword search. Otherwise the variant match is
        // tried first and the headword search is the fallback.
        int index = variant == null || variant.length() == 0 ? -1 : findByVariant(variant, text);
        return index >= 0 ? index : findHeadword(text, exact);
    }

    public int findIndex(String text, String variant, String mark, boolean exact) {
        return findIndex(text, variant, exact);
    }

    public int findWithTag(String text, String tag, boolean exact) {
        int index = findByVariant(tag, text);
        return index >= 0 || !exact ? index : -1;
    }

    public int findByFields(int[] variants, String[] values, boolean exact) {
        // variants and values are parallel arrays: values[j] is matched against variant
        // variants[j], so values must be at least as long as variants. A row needs every pair to
        // match, either exactly or by prefix.
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            boolean all = true;
            for (int j = 0; j < variants.length && all; j++) {
                String v = engine.getVariant(i, variants[j]);
                all = exact ? compare(v, values[j]) == 0 : hasPrefix(v, values[j]);
            }
            if (all) return i;
        }
        return -1;
    }

    public Dictionary getWordIndex() {
        return this;
    }

    public int findWord(int[] variants, String[] values, boolean exact) {
        return findByFields(variants, values, exact);
    }

    public int searchWord(String text, int variant) {
        return findWord(text, variant);
    }

    public boolean matchesWord(String text) {
        return findExact(text) != -1;
    }

    /** Keeps only the words whose entry holds every word of the text; returns 0 when something was found. */
    public int searchFulltext(String text) {
        return keepFound(text, engine.searchFullText(text, 0));
    }

    public int fullTextSearch(String text) {
        return searchFulltext(text);
    }

    public void spellCheck(String text) {
        spellSearch(text);
    }

    /** Keeps the words that start like the text (its first half), nearest first. */
    public void spellSearch(String text) {
        results = null;
        lastQuery = text;
        String key = normalizeKey(text);
        // An empty key gives an empty result list rather than no list, so the level then shows no
        // words.
        if (key.length() == 0) {
            results = new ArrayList<Integer>();
            return;
        }
        // Example: "house" keeps the rows that start with "ho", and a one-letter key keeps the
        // rows that start with that letter. Rows are collected in the level's own order.
        String prefix = key.substring(0, Math.max(1, key.length() / 2));
        List<Integer> found = new ArrayList<Integer>();
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (normalizeKey(engine.getVariant(i, 0)).startsWith(prefix)) found.add(i);
        }
        results = found;
    }

    /** The text of the last full-text or spelling search. */
    public String getQuery() {
        return lastQuery;
    }

    public void clearSearch() {
        results = null;
    }

    public Dictionary resetSearch() {
        results = null;
        return this;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setSearchWord(String text) {
        currentWord = text;
        // selectedIndex becomes an engine row from findNearest, not a position in any results.
        selectedIndex = findNearest(text);
    }

    public void setCurrentWord(String text) {
        currentWord = text;
    }

    public String prepareQuery(String query, Integer list) {
        if (list != null) selectList(list);
        return query == null ? "" : query.trim();
    }

    /**
     * The query for a list: trimmed, with the query and (unless plain) its base forms added to
     * the words to highlight.
     */
    public String prepareQuery(String query, int list, boolean plain, HashSet<String> words) {
        selectList(list);
        // The trimmed query is added even when plain, and words must not be null. getMorphology
        // may visit other lists but puts this list back before it returns.
        String prepared = query == null ? "" : query.trim();
        words.add(prepared);
        if (!plain) {
            for (BaseForm form : getMorphology(prepared).forms) words.add(form.word);
        }
        return prepared;
    }

    public HashSet<String> getHighlights(String query, String word) {
        HashSet<String> words = new HashSet<String>();
        if (query != null) words.add(query);
        if (word != null) words.add(word);
        return words;
    }

    public HashSet<String> collectHighlightWords(String query, HashSet<String> words) {
        // The set passed in is copied, not changed.
        HashSet<String> result = words != null ? new HashSet<String>(words) : new HashSet<String>();
        if (query != null) result.add(query);
        return result;
    }

    // morphology

    public Object[] getWordForms(String word) {
        MorphologyInfo info = getMorphology(word);
        Object[] forms = new Object[info.forms.length];
        // The array holds the BaseForm objects themselves, widened to Object[].
        System.arraycopy(info.forms, 0, forms, 0, forms.length);
        return forms;
    }

    /** The word's base forms; none when plain (no morphology to use). */
    public Object[] getWordForms(String word, boolean plain) {
        return plain ? new Object[0] : getWordForms(word);
    }

    public void searchWordForms(int list, String query, Object[] forms) {
        selectList(list);
        // Each form is looked up by its string value at the new list's root, and a row found by
        // two forms is kept once. These results replace any earlier search.
        List<Integer> found = new ArrayList<Integer>();
        for (Object form : forms) {
            int index = findExact(String.valueOf(form));
            if (index >= 0 && !found.contains(index)) found.add(index);
        }
        results = found;
    }

    public boolean hasWordForms(String query, String word, HashSet<String> words) {
        // True only when both texts are given, they differ in the list's order, and there are
        // words to highlight.
        return word != null && query != null && !isSameWord(query, word) && words != null && !words.isEmpty();
    }

    public int matchWordForm(String word, String form) {
        return compare(word, form);
    }

    /** The base forms of a word: the morphology lists hold "form" rows with the base form as variant 1. */
    public MorphologyInfo getMorphology(String word) {
        List<BaseForm> forms = new ArrayList<BaseForm>();
        List<MorphoEntry> entries = new ArrayList<MorphoEntry>();
        // the base's word forms: each lemma of the word with all its forms
        for (String base : engine.getBaseForms(word)) {
            List<String> all = engine.getWordForms(base);
            forms.add(new BaseForm(base, listId));
            entries.add(new MorphoEntry(base, all.toArray(new String[all.size()])));
        }
        // This fallback runs when the engine knows no base form: each morphology article list is
        // searched for the word. The list, path, results and selection are saved first and
        // restored afterwards. Results and selection are restored last because selectList and
        // openPath clear them.
        if (entries.isEmpty() && set != null) {
            int saved = listId;
            // getPath returns a copy; the path field itself is cleared by every selectList below.
            LinkedList<Integer> savedPath = getPath();
            List<Integer> savedResults = results;
            int savedIndex = selectedIndex;
            for (Integer list : set.getMorphologyArticleLists()) {
                selectList(list);
                int index = findExact(word);
                if (index >= 0) {
                    // When variant 1 is null, the word becomes its own base form.
                    String base = engine.getVariant(index, 1);
                    forms.add(new BaseForm(base != null ? base : word, set.getFirstListIndex()));
                    entries.add(new MorphoEntry(base != null ? base : word, new String[]{word}));
                }
            }
            selectList(saved);
            openPath(savedPath);
            results = savedResults;
            selectedIndex = savedIndex;
        }
        return new MorphologyInfo(forms.toArray(new BaseForm[forms.size()]),
                entries.toArray(new MorphoEntry[entries.size()]));
    }

    public SearchResult findForms(String query) {
        MorphologyInfo info = getMorphology(query);
        WordForm[] forms = new WordForm[info.forms.length];
        for (int i = 0; i < forms.length; i++) {
            forms[i] = new WordForm(info.forms[i].word, null);
        }
        // The result carries the nearest row and whether an exact row exists, both taken from the
        // engine rows of the current level.
        SearchResult result = new SearchResult(query, findNearest(query), findExact(query) != -1);
        result.forms = forms;
        return result;
    }

    public SearchResult findAllForms(String query) {
        return findForms(query);
    }

    // hierarchy

    public LinkedList<Integer> getPath() {
        return new LinkedList<Integer>(path);
    }

    public LinkedList<Integer> getCurrentPath() {
        return getPath();
    }

    public LinkedList<Integer> getHierarchyPath() {
        return getPath();
    }

    /** Path (folder positions, then the word's own position) to a word of the list given by its global index. */
    public LinkedList<Integer> getPath(int globalIndex) {
        // Example: the engine gives [2, 5, 0, 13] for a word of list 2 that sits in folder 0
        // inside folder 5, and the path becomes [5, 0, 13]. An empty hierarchy gives an empty
        // path.
        List<Integer> hierarchy = engine.getHierarchy(globalIndex);
        // the engine puts the list first; the path here starts at the list's root
        return hierarchy.isEmpty() ? new LinkedList<Integer>() : new LinkedList<Integer>(hierarchy.subList(1, hierarchy.size()));
    }

    public List<Integer> getPathFor(int globalIndex) {
        return getPath(globalIndex);
    }

    public List<Integer> getPathTo(int globalIndex) {
        return getPath(globalIndex);
    }

    public Dictionary getHierarchy() {
        return this;
    }

    public Dictionary resetPath() {
        // back to the root of the list: the path's levels are categories of the list
        engine.setDirection(listId);
        // The selection and marks survive this; reset also clears the selection, and resetState
        // clears the marks as well.
        path.clear();
        results = null;
        return this;
    }

    public void resetNavigation() {
        resetPath();
    }

    public void reset() {
        resetPath();
        selectedIndex = -1;
    }

    public void resetState() {
        reset();
        marks.clear();
    }

    public void rewind() {
        resetPath();
    }

    public Dictionary root() {
        resetPath();
        return this;
    }

    public Dictionary navigateTo(int index) {
        // Unlike getChild and openPath, this opens a non-negative index without checking that it
        // is a folder.
        if (index < 0) {
            resetPath();
        } else {
            goTo(index);
        }
        return this;
    }

    public void goTo(int index) {
        // The engine opens the level below the current one, so the position must be a row of the
        // level reached so far. The results are dropped because the rows change.
        engine.openLevel(index);
        path.add(index);
        results = null;
    }

    public void enterPath(List<Integer> levels) {
        // No folder check: after returning to the root, each level is opened as given.
        resetPath();
        for (Integer level : levels) goTo(level);
    }

    public boolean openPath(List<Integer> levels) {
        // the folders open from the current list's root
        selectList(listId);
        for (Integer level : levels) {
            // Stops at the first null or non-folder level and returns false, leaving the folders
            // passed so far open: [4, 7] with row 7 a word leaves the path [4].
            if (level == null || !isCategory(level)) return false;
            goTo(level);
        }
        return true;
    }

    public Dictionary openPath(LinkedList<Integer> levels) {
        // The cast makes the call pick the List overload; without it, the more specific LinkedList
        // overload would call itself again.
        openPath((List<Integer>) levels);
        return this;
    }

    public Dictionary withPath(LinkedList<Integer> levels) {
        return openPath(levels);
    }

    public Dictionary setPath(LinkedList<Integer> levels) {
        return openPath(levels);
    }

    public void applyPath(LinkedList<Integer> levels) {
        openPath(levels);
    }

    public boolean isValidPath(List<Integer> levels) {
        LinkedList<Integer> saved = getPath();
        // Tries the given path and then reopens the saved one. Results and selection are not
        // restored, since both openPath calls clear them.
        boolean valid = openPath(levels);
        openPath((List<Integer>) saved);
        return valid;
    }

    public boolean containsPath(List<Integer> levels) {
        return isValidPath(levels);
    }

    public boolean validatePath(List<Integer> levels) {
        return isValidPath(levels);
    }

    public Dictionary getChild(int index) {
        // Only a folder is opened; for any other row the level stays where it was.
        if (isCategory(index)) goTo(index);
        return this;
    }

    public WordItem getFirstChild(WordItem item) {
        // Opens the item's folders and the item itself, then gives row 0 of that level. An empty
        // folder gives the item back, with the folder still open.
        openPath(item.getPath());
        goTo(item.getIndex());
        return getWordCount() > 0 ? createWordItem(null, 0, false, false) : item;
    }

    public LinkedList<Integer> getMarks() {
        return new LinkedList<Integer>(marks);
    }

    public void setMarks(LinkedList<Integer> marks) {
        // The list is kept as given, not copied; getMarks hands out copies.
        this.marks = marks == null ? new LinkedList<Integer>() : marks;
    }

    public void clearMarks() {
        marks.clear();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void selectWord(int index) {
        selectedIndex = index;
    }

    public void resetPosition() {
        selectedIndex = -1;
    }

    // word items

    /** A word item for a row of the current level; with text and index -1 the row is looked up by text. */
    public WordItem createWordItem(String text, int index, boolean nearest, boolean withPath) {
        int local;
        // A negative index means a lookup by text among the engine rows; a non-negative one is a
        // visible position mapped through real. Null comes back when there is no text, no match,
        // or a row outside the level.
        if (index < 0) {
            local = text == null ? -1 : nearest ? findNearest(text) : findExact(text);
            if (local < 0) return null;
        } else {
            local = real(index);
        }
        if (local < 0 || local >= engine.getWordCount()) return null;
        // Example: with [apple, bear] and "bat" looked up nearest, the row is bear, which does not
        // compare equal to "bat", so notFound below is true.
        WordItem item = new WordItem(engine.getVariant(local, 0), listId, local);
        // the nearest word to a text the list lacks is another word: the text is not found
        item.notFound = nearest && text != null && compare(item.getWord(), text) != 0;
        int global = engine.getGlobalIndex(local);
        item.setGlobalIndex(global);
        item.setVariant(engine.getVariant(local, 1));
        item.setFolder(engine.isCategory(local));
        item.setPath(path);
        item.setListType(engine.getWordList(listId).getType());
        item.setArticleKey(getArticleKey());
        item.setDictionaryId(listId);
        item.setPictureIndex(engine.getPictureIndex(global));
        item.setSoundIndex(engine.getSoundIndex(global));
        // a word a demo base keeps locked
        item.setLocked(ItemFlags.isLocked(engine.getWordFlags(global)));
        // an entry that refers to a headword of another list shows that headword's article; a flash
        // card side only names the article it was cut from and shows its own text
        if (!item.isFolder() && engine.getReferenceCount(global) > 0
                && item.getListType() != eWordListType.FLASH_CARDS_FRONT) {
            // Only the first reference is followed.
            WordReference ref = engine.getReference(global, 0);
            item.setTarget(ref.listId, ref.wordId);
        }
        // a word at the top of its list can be opened by its position alone
        item.setPosition(path.isEmpty() ? local : -1);
        // Marks the items that are built while a search filters the level.
        item.setSearchResult(results != null);
        item.setOrigin(new WordOrigin(true));
        return item;
    }

    public WordItem getWordItem(String text, int index, boolean nearest, boolean withPath) {
        return createWordItem(text, index, nearest, withPath);
    }

    public WordItem getWordItem(String text, int index, boolean nearest) {
        return createWordItem(text, index, nearest, false);
    }

    /** The word of a flashcard: by its word key in the card's list. */
    public WordItem getWordItem(com.quaridex.container.flashcard.model.CardIdentity id) {
        selectList(id.listIndex);
        // The word key is preferred over the word, and it is looked up exactly at the root of the
        // card's list.
        return createWordItem(id.wordKey != null ? id.wordKey : id.word, -1, false, false);
    }

    public WordItem getWordItem(String text) {
        return createWordItem(text, -1, false, false);
    }

    /** The word of a list given by its place in the whole list (as references give it), its folders opened. */
    public WordItem getWordItem(int list, int globalIndex, boolean nearest) {
        selectList(list);
        LinkedList<Integer> levels = getPath(globalIndex);
        if (levels.isEmpty()) return null;
        // The path's last entry is the word's own row. The folders before it are opened first, and
        // then that row is read in the level they lead to.
        int local = levels.removeLast();
        openPath((List<Integer>) levels);
        return createWordItem(null, local, nearest, false);
    }

    public WordItem getWordItem(int list, int globalIndex, boolean nearest, boolean withPath) {
        return getWordItem(list, globalIndex, nearest);
    }

    public WordItem getItem(String text, int index, boolean nearest) {
        return createWordItem(text, index, nearest, false);
    }

    public WordItem findWord(String text, int index, boolean nearest) {
        return createWordItem(text, index, nearest, false);
    }

    public WordItem findWord(String text, int index, boolean nearest, boolean withPath) {
        return createWordItem(text, index, nearest, withPath);
    }

    public WordItem findWordItem(String text, int index, boolean nearest) {
        return createWordItem(text, index, nearest, false);
    }

    public WordItem readWordItem(String text, int index, boolean nearest, boolean withPath) {
        return createWordItem(text, index, nearest, withPath);
    }

    /** A word item for a word of a list given by its position (global index) in that list. */
    public static WordItem encodePosition(int list, int position) {
        return new WordItem(null, list, -1).setPosition(position);
    }

    public WordReference getWordReference(int index) {
        // Built from the selected list and the engine row, not from the global index.
        return new WordReference(listId, real(index));
    }

    public int getReferenceCount(int index) {
        // Takes a global index, as createWordItem passes it, unlike the row positions most methods
        // here take.
        return engine.getReferenceCount(index);
    }

    public WordReference getReference(int index, int number) {
        return engine.getReference(index, number);
    }

    /** The item of the current list for a word item found elsewhere (same text); the item when absent. */
    public WordItem resolveWord(WordItem item) {
        // An exact lookup in the current level. normalize below looks up the nearest word instead,
        // so it can return a different word with notFound set.
        WordItem found = findWord(item.getWord(), -1, false);
        return found != null ? found : item;
    }

    public WordItem normalize(WordItem item) {
        WordItem found = findWord(item.getWord(), -1, true);
        return found != null ? found : item;
    }

    public WordItem convertToPinyin(WordItem item) {
        // The item's index is read as a row of the current level, so the item must come from the
        // level that is open now.
        String pinyin = engine.getVariant(item.getIndex(), 1);
        return pinyin == null ? item : item.copy().setWord(pinyin);
    }

    public void invalidate(WordItem item) {
        results = null;
    }

    // articles, pictures and sounds

    /** Article HTML as the render options allow: without links when links are off. */
    public String processArticle(String content, WordItem.Options options) {
        if (content == null || options == null || options.isLinksEnabled()) return content;
        // Removes opening and closing a tags but keeps their text: <A href="x">cat</a> becomes
        // cat. <abbr> is left alone, since a must be followed by whitespace or >.
        return content.replaceAll("(?i)</?a(\\s[^>]*)?>", "");
    }

    /** The cards of an article: its flash card entries that are not hidden and have both sides. */
    public List<com.evrivo.translation.entry.FlashCardEntry> getFlashCards(
            List<com.evrivo.translation.entry.FlashCardEntry> entries, WordItem item) {
        List<com.evrivo.translation.entry.FlashCardEntry> cards = new ArrayList<com.evrivo.translation.entry.FlashCardEntry>();
        for (com.evrivo.translation.entry.FlashCardEntry entry : entries) {
            // A negative start marks a side that the entry lacks.
            if (!entry.hidden && entry.frontStart >= 0 && entry.backStart >= 0) cards.add(entry);
        }
        return cards;
    }

    /** Streams the article of the word at a position of the current level to the engine's callback. */
    public void translate(int index) {
        // Nothing is returned; the article arrives through the engine's callback, for the row that
        // real maps the position to.
        engine.translate(engine.getGlobalIndex(real(index)));
    }

    public void openWord(int index) {
        selectedIndex = index;
        translate(index);
    }

    /** Articles are rendered in the font size (percent of the brand's base size) from now on. */
    public void setFontSettings(int fontSize) {
        AppPreferences.setFontSize(fontSize);
    }

    public void showArticle(int index) {
        translate(index);
    }

    public byte[] getImageBytes(int picture, int quality) {
        // A negative picture index gives null without asking the engine.
        return picture < 0 ? null : engine.getPicture(picture);
    }

    public byte[] getImageData(int picture, int quality) {
        return getImageBytes(picture, quality);
    }

    public Bitmap getPicture(WordItem item) {
        byte[] bytes = getImageBytes(item.getPictureIndex(), 100);
        // decodeByteArray gives null for bytes it cannot decode, so null here means either no
        // picture or one that could not be read.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Scales an image to at most the given width and height, keeping its format as PNG. */
    public static byte[] processImage(byte[] image, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // Bytes that cannot be decoded, or a bound that is not positive, give the input back
        // untouched.
        if (bitmap == null || width <= 0 || height <= 0) return image;
        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
            // Example: 800x600 into 400x400 scales by min(0.5, 0.67) = 0.5, giving 400x300. Images
            // already inside the bounds are not enlarged but are still re-encoded as PNG. max(1,
            // ...) keeps a very thin image from getting a zero side.
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The data of the base's sound (a sound file), null when the base has none. */
    public byte[] getSoundData(int sound) {
        return engine.getSound(sound);
    }

    /** The sound source for the language of the current list, null when none is loaded. */
    public CopyrightInfo getSoundProvider() {
        SoundManager sounds = set != null ? set.getSoundManager() : null;
        return sounds != null ? sounds.getSource(getArticleKey().getSourceLanguage().code) : null;
    }

    public CopyrightInfo getListSoundProvider(int list) {
        SoundManager sounds = set != null ? set.getSoundManager() : null;
        // The source is keyed by the ISO code of the list's source language, found through its
        // packed id.
        return sounds != null ? sounds.getSource(DeviceInfo.fromId(engine.getListInfo(list).getSourceLanguage()).code) : null;
    }

    public CopyrightInfo getSoundProviderFor(String key) {
        SoundManager sounds = set != null ? set.getSoundManager() : null;
        return sounds != null ? sounds.getSource(key) : null;
    }

    // lifecycle

    public void setListener(DictionaryListener listener) {
        this.listener = listener;
    }

    public DictionaryListener getListener() {
        return listener;
    }

    public void refresh() {
        results = null;
        // Reselects the list in the engine but leaves the path field as it is. reload saves the
        // path and reopens it, since openPath restarts from the root.
        engine.selectList(listId);
    }

    public void refreshList() {
        refresh();
    }

    public void reload() {
        LinkedList<Integer> saved = getPath();
        refresh();
        openPath((List<Integer>) saved);
    }

    public void release() {
        // The engine stays open; close also closes it, skipping a null engine.
        results = null;
        path.clear();
    }

    public void close() {
        release();
        if (engine != null) engine.close();
    }

    // descriptors and settings of the base

    public DictionaryDescriptor getDescriptor() {
        return new DictionaryDescriptor(engine.getBaseName(), getDictionaryName(), getMainListId());
    }

    /** The dictionary lists shown as tabs, and the lists not shown (morphology lists). */
    public Config getConfig() {
        // Without a set, both lists are empty.
        return new Config(set != null ? set.getDictionaryLists() : new ArrayList<Integer>(),
                set != null ? set.getMorphologyArticleLists() : new ArrayList<Integer>());
    }

    public com.quaridex.container.catalog.DictionaryInfo getProduct() {
        return com.torvibex.dictionary.LaunchApplication.getCurrentProduct();
    }

    public ListInfo getFlags() {
        return getInfo();
    }

    public com.evrivo.wrappers.engine.EngineEntry getListEntry(int list) {
        return engine.getListInfo(list);
    }

    public String getListString(int list, int number) {
        return engine.getListInfo(list).getTitle();
    }

    public boolean isHeadwordList(int list) {
        return !isSystemList(list);
    }

    public boolean hasWordsFile(int list) {
        return isSortedList(list);
    }

    public java.util.List<com.evrivo.translation.SldStyleInfo> getStyles() {
        return engine.getStyles();
    }

    public java.util.List<com.evrivo.translation.SldStyleInfo> getSettings() {
        return getStyles();
    }

    public Dictionary getContent() {
        return this;
    }

    public Dictionary getIndex() {
        return this;
    }

    public Dictionary getSearchIndex() {
        return this;
    }

    public MorphoModule getMorphoModule() {
        // null unless the set names a morphology article list.
        return hasMorphology(null) ? new MorphoModule(this) : null;
    }

    public void setActiveIndex(int list) {
        selectList(list);
    }

    /** Makes the word at a position the current one and streams its article to the engine's callback. */
    public void prepareWord(int index) {
        selectedIndex = index;
        currentWord = getWord(index);
        translate(index);
    }

    /**
     * Opens the folder at a position when the path is not deeper than maxLevel and returns the
     * position; otherwise adds the position to the path as the chosen item and returns -1.
     */
    public int navigate(int list, int position, int maxLevel) {
        if (list != listId) selectList(list);
        // Example with maxLevel 2: at depth 1 a folder is opened and its position returned. At
        // depth 2, or for a word, the position is only appended, so the path then ends in a row
        // the engine did not open.
        if (isCategory(position) && path.size() < maxLevel) {
            goTo(position);
            return position;
        }
        path.add(position);
        return -1;
    }

    public void applyWordForms(int list, String query, Object[] forms, int mode) {
        searchWordForms(list, query, forms);
    }

    /** The items of every level on the path, from the top. */
    public List<WordItem> getPathItems(int list, LinkedList<Integer> levels) {
        List<WordItem> items = new ArrayList<WordItem>();
        // Starts at the list's root and opens each folder after adding it. It stops after the
        // first word or at a row that is not there, leaving the dictionary at the deepest level
        // reached.
        selectList(list);
        for (Integer level : levels) {
            WordItem item = createWordItem(null, level, false, false);
            if (item == null) break;
            items.add(item);
            if (!isCategory(level)) break;
            goTo(level);
        }
        return items;
    }

    /** The folders on the path to a word of the list given by its global index, from the top; the word too when it is a folder. */
    public List<WordItem> getPathItems(int list, int globalIndex) {
        if (list != listId) selectList(list);
        List<WordItem> items = getPathItems(list, getPath(globalIndex));
        // The path ends with the word's own row, which is dropped unless it is a folder.
        if (!items.isEmpty() && !items.get(items.size() - 1).isFolder()) {
            items.remove(items.size() - 1);
        }
        return items;
    }

    /** Path (folder positions, then the word's own position) to a word of the given list by its global index. */
    public LinkedList<Integer> getIndexPath(int list, int globalIndex) {
        if (list != listId) selectList(list);
        return getPath(globalIndex);
    }

    /** Keeps the words matching the pattern (* any letters, ? one letter); returns 0 when something was found. */
    public int searchWildcard(String text) {
        return keepFound(text, engine.searchWildcard(text, 0));
    }

    /** Keeps the words made of the same letters as the text; returns 0 when something was found. */
    public int searchAnagram(String text) {
        return keepFound(text, engine.searchAnagram(text, 0));
    }

    /** Keeps the words spelled nearly like the text (two letters off at most); returns 0 when something was found. */
    public int searchSimilar(String text) {
        return keepFound(text, engine.searchFuzzy(text, 2, 0));
    }

    /** Keeps the words of the current level whose global index the engine found. */
    private int keepFound(String text, int[] globalIndexes) {
        results = null;
        lastQuery = text;
        // The engine's search gives global indexes over the whole list. Only the rows of the
        // current level whose global index is among them are kept, in level order. Example: hits
        // {40, 41} and a level whose rows have global indexes 39, 40 and 42 keep [1].
        HashSet<Integer> hits = new HashSet<Integer>();
        for (int index : globalIndexes) hits.add(index);
        List<Integer> found = new ArrayList<Integer>();
        int count = engine.getWordCount();
        for (int i = 0; i < count; i++) {
            if (hits.contains(engine.getGlobalIndex(i))) found.add(i);
        }
        results = found;
        return found.isEmpty() ? -1 : 0;
    }

    /** The folders above a word of the list given by its global index, from the top. */
    public List<WordItem> getAncestors(int list, int globalIndex) {
        selectList(list);
        LinkedList<Integer> levels = getPath(globalIndex);
        if (!levels.isEmpty()) levels.removeLast();
        return getPathItems(list, levels);
    }

    /** The position of a word of the current list as "list.index" bytes, as findPosition(byte[]) reads it. */
    public byte[] getNodes(int index) {
        // Encoded with the default charset, so list 2, row 17 gives "2.17".
        return (listId + "." + index).getBytes();
    }

    public static final class Config {
        private final List<Integer> tabs;
        private final List<Integer> hiddenIndices;

        Config(List<Integer> tabs, List<Integer> hiddenIndices) {
            this.tabs = tabs;
            this.hiddenIndices = hiddenIndices;
        }

        public List<Integer> getTabs() {
            return tabs;
        }

        public List<Integer> getHiddenIndices() {
            return hiddenIndices;
        }
    }

    @Override
    public String toString() {
        return name + " list " + listId;
    }
}
