/*
 * Sorts every word list of the main engine by type once, at construction, and wraps the five
 * engines in five Dictionary objects named first, second, translation, search and flashcard. The
 * constructor fills listsByType, the per-catalog lists, the direction-key indexes and the
 * additional-info headwords; most later methods read these tables, many under several alias names.
 * getPrimaryDictionary and getDictionary(int) switch the selected list of a shared Dictionary
 * before returning it, so every holder of that object sees the new selection. close releases the
 * resources, the wrappers, the listener, the word-form cache and the games.
 */
package com.evrivo.core;

import android.content.Context;
import android.text.TextUtils;

import com.quaridex.container.gamedata.WordSource;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.games.GameList;
import com.quaridex.container.evrivo_games.GameAvailability;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.TabType;
import com.evrivo.listener.DictionaryListener;
import com.evrivo.wrappers.engine.HviaWordList;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.ListInfo;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DictionarySet extends DictionaryCollection {

    /**
     * One Dictionary wrapper per engine, all built in the constructor. firstDictionary sits on the
     * main engine and is also used to read the list keys while indexing.
     */
    private Dictionary firstDictionary;
    private Dictionary secondDictionary;
    private Dictionary searchDictionary;
    private Dictionary flashcardDictionary;
    private Dictionary translationDictionary;

    private DictionaryListener listener;
    /**
     * Maps a word index to its headword, filled from the additional info lists. With several such
     * lists, a later list overwrites the words at the same indices.
     */
    private HashMap<Integer, String> headwordsByIndex = new HashMap<Integer, String>();
    private WordformDictionaries dictionaryCache;
    /**
     * Every type the constructor sorts into has an entry, possibly empty. Other types, such as
     * IN_APP, have no entry, so a get for them returns null.
     */
    private HashMap<eWordListType, List<Integer>> listsByType;
    /**
     * Maps a catalog id to its list indices in list order. It holds the dictionary lists and, only
     * when no dictionary list exists, the catalog lists.
     */
    private HashMap<Integer, LinkedList<Integer>> listsByCatalog = new HashMap<Integer, LinkedList<Integer>>();
    /**
     * Named resources owned by this set; each holder is released when the map is replaced or the
     * set closes.
     */
    private Map<String, ResourceHolder> res = new HashMap<String, ResourceHolder>();
    private HashSet<WordSource> games = new HashSet<WordSource>();

    private JNIEngine mainEngine;
    private JNIEngine secondEngine;
    private JNIEngine searchEngine;
    private JNIEngine translationEngine;

    /**
     * Maps ArticleKey text to the list index of a valid dictionary list; searchListIndex does the
     * same for the full-text search lists.
     */
    private HashMap<String, Integer> dictionaryListIndex;
    private HashMap<String, Integer> searchListIndex;
    private Context context;
    private SearchManager options;
    private com.evrivo.speech.SoundManager soundManager;
    /**
     * The getters return these sets themselves, so callers fill and read them directly.
     */
    private final HashSet<Long> historyIds = new HashSet<Long>();
    private final HashSet<Long> favoriteIds = new HashSet<Long>();

    /**
     * mainEngine must be non-null, since it gives the list count and every list's type; the loops
     * that switch lists skip any null engine.
     */
    public DictionarySet(final Context context, JNIEngine mainEngine, JNIEngine secondEngine, JNIEngine translationEngine,
                         JNIEngine searchEngine, JNIEngine flashcardEngine, SearchManager options) {
        this.context = context;
        this.mainEngine = mainEngine;
        this.options = options;
        this.secondEngine = secondEngine;
        this.translationEngine = translationEngine;
        this.searchEngine = searchEngine;
        final JNIEngine[] engines = {mainEngine, secondEngine, translationEngine, searchEngine, flashcardEngine};
        listsByType = new HashMap<eWordListType, List<Integer>>();
        int listCount = mainEngine.getListCount();
        List<Integer> dictionaries = new ArrayList<Integer>(3);
        List<Integer> searchDictionaries = new ArrayList<Integer>(3);
        List<Integer> catalogs = new ArrayList<Integer>();
        List<Integer> additional = new ArrayList<Integer>(5);
        List<Integer> fullText = new ArrayList<Integer>(5);
        List<Integer> fullTextAux = new ArrayList<Integer>(5);
        List<Integer> morphology = new ArrayList<Integer>(1);
        List<Integer> articlesHideInfo = new LinkedList<Integer>();
        List<Integer> flashCardsFront = new LinkedList<Integer>();
        List<Integer> flashCardsBack = new LinkedList<Integer>();
        List<Integer> popupArticles = new LinkedList<Integer>();
        List<Integer> interactiveInfo = new LinkedList<Integer>();
        // Holds whichever of DICTIONARY or IN_APP is met first in list order; only lists of that
        // type are then kept as dictionaries.
        eWordListType f = null;
        // check if we have a dictionary list
        boolean dictionariesPresent = false;
        // Asks the first non-null engine of the array (the main engine when given) whether any
        // list is a DICTIONARY list. The answer decides below whether catalog lists get
        // per-catalog entries.
        for (int i = 0; i < listCount; i++) {
            JNIEngine engine = null;
            for (int j = 0; j < 5; j++) {
                if (engines[j] != null) {
                    engine = engines[j];
                    break;
                }
            }
            if (engine != null && engine.getWordList(i).getType().equals(eWordListType.DICTIONARY)) {
                dictionariesPresent = true;
                break;
            }
        }
        // Each list is classified while every engine has it selected.
        for (int i = 0; i < listCount; i++) {
            // switch every engine to list i
            for (int j = 0; j < 5; j++) {
                JNIEngine engine = engines[j];
                if (engine != null)
                    engine.selectList(i);
            }

            HviaWordList e = mainEngine.getWordList(i);
            switch (e.getType()) {
                case ADDITIONAL_INFO: {
                    additional.add(i);
                    break;
                }
                case FULL_SEARCH_TEXT: {
                    fullText.add(i);
                    break;
                }
                case FULL_TEXT_AUXILIARY: {
                    fullTextAux.add(i);
                    break;
                }
                case DICTIONARY_FOR_SEARCH: {
                    searchDictionaries.add(i);
                    break;
                }
                case CATALOG: {
                    // When the brand's default tab is additional info, catalog lists count as
                    // additional info lists and get no catalog entry.
                    if (TabType.ADDITIONAL_INFO.equals(BrandSpecs.getInstance().getDefaultTabType()))
                        additional.add(i);
                    else {
                        catalogs.add(i);
                        // Catalog lists are grouped by catalog id only when the set has no
                        // DICTIONARY list; otherwise the dictionary lists fill listsByCatalog.
                        if (!dictionariesPresent) {
                            LinkedList<Integer> list = listsByCatalog.get(e.getCatalogId());
                            if (list == null) {
                                list = new LinkedList<Integer>();
                                listsByCatalog.put(e.getCatalogId(), list);
                            }
                            list.add(i);
                        }
                    }
                    break;
                }
                case MORPHOLOGY_ARTICLES:
                    morphology.add(i);
                    break;
                case ARTICLES_HIDE_INFO:
                    articlesHideInfo.add(i);
                    break;
                case FLASH_CARDS_FRONT:
                    flashCardsFront.add(i);
                    break;
                case FLASH_CARDS_BACK:
                    flashCardsBack.add(i);
                    break;
                case INTERACTIVE_INFO:
                    interactiveInfo.add(i);
                    break;
                case POPUP_ARTICLES:
                    popupArticles.add(i);
                    break;
                case DICTIONARY: {
                    // E.g. in demo mode, lists typed IN_APP, DICTIONARY, DICTIONARY: f becomes
                    // IN_APP at list 0, so only list 0 is kept and both DICTIONARY lists are
                    // skipped. Outside demo mode IN_APP lists are ignored, and f becomes
                    // DICTIONARY at the first DICTIONARY list.
                    if (f == null)
                        f = e.getType();
                    if (f == e.getType()) {
                        dictionaries.add(i);
                        LinkedList<Integer> list = listsByCatalog.get(e.getCatalogId());
                        if (list == null) {
                            list = new LinkedList<Integer>();
                            listsByCatalog.put(e.getCatalogId(), list);
                        }
                        list.add(i);
                    }
                    break;
                }
                case IN_APP: {
                    // IN_APP lists count as dictionary lists only in demo mode.
                    if (LaunchApplication.isDemoMode()) {
                        if (f == null)
                            f = e.getType();
                        if (f == e.getType()) {
                            dictionaries.add(i);
                            LinkedList<Integer> list = listsByCatalog.get(e.getCatalogId());
                            if (list == null) {
                                list = new LinkedList<Integer>();
                                listsByCatalog.put(e.getCatalogId(), list);
                            }
                            list.add(i);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // return engine to the 0th list
        for (int j = 0; j < 5; j++) {
            JNIEngine engine = engines[j];
            if (engine != null)
                engine.selectList(0);
        }
        // Each type is stored even when its list is empty, so these lookups give an empty list
        // rather than null.
        this.listsByType.put(eWordListType.DICTIONARY, dictionaries);
        this.listsByType.put(eWordListType.DICTIONARY_FOR_SEARCH, searchDictionaries);
        this.listsByType.put(eWordListType.CATALOG, catalogs);
        this.listsByType.put(eWordListType.ADDITIONAL_INFO, additional);
        this.listsByType.put(eWordListType.FULL_SEARCH_TEXT, fullText);
        this.listsByType.put(eWordListType.FULL_TEXT_AUXILIARY, fullTextAux);
        this.listsByType.put(eWordListType.MORPHOLOGY_ARTICLES, morphology);
        this.listsByType.put(eWordListType.ARTICLES_HIDE_INFO, articlesHideInfo);
        this.listsByType.put(eWordListType.FLASH_CARDS_FRONT, flashCardsFront);
        this.listsByType.put(eWordListType.FLASH_CARDS_BACK, flashCardsBack);
        this.listsByType.put(eWordListType.POPUP_ARTICLES, popupArticles);
        this.listsByType.put(eWordListType.INTERACTIVE_INFO, interactiveInfo);

        dictionaryListIndex = new HashMap<String, Integer>();
        searchListIndex = new HashMap<String, Integer>();

        // A missing SearchManager gives every wrapper a null channel.
        this.firstDictionary = new Dictionary(context, mainEngine, options != null ? options.getPrimaryChannel() : null, this, "first");

        // index valid directions
        for (Integer dictionary : dictionaries) {
            // Lists the dictionary reports as invalid stay out of the index. If two lists give the
            // same key text, the later list wins.
            if (!firstDictionary.isInvalidList(dictionary)) {
                firstDictionary.selectList(dictionary);
                dictionaryListIndex.put(firstDictionary.getArticleKey().toString(), dictionary);
            }
        }
        // index valid directions
        for (Integer dictionary : fullText) {
            if (!firstDictionary.isInvalidList(dictionary)) {
                firstDictionary.selectList(dictionary);
                // Full-text lists go into a separate map under the same kind of key;
                // getIndexForKey checks that map second.
                searchListIndex.put(firstDictionary.getArticleKey().toString(), dictionary);
            }
        }
        // index headwords for additional info
        for (Integer info : additional) {
            firstDictionary.selectList(info);
            for (int i = 0; i < firstDictionary.getWordCount(); i++)
                headwordsByIndex.put(i, firstDictionary.getWord(i));
        }
        // the indexing above leaves the last list selected: the first dictionary is the main one
        if (!dictionaries.isEmpty())
            firstDictionary.selectList(dictionaries.get(0));

        // The other four wrappers share the primary channel and this set as owner, each on its own
        // engine, which was put back on list 0 above.
        this.flashcardDictionary = new Dictionary(context, flashcardEngine, options != null ? options.getPrimaryChannel() : null, this, "flashcard");
        this.secondDictionary = new Dictionary(context, secondEngine, options != null ? options.getPrimaryChannel() : null, this, "second");
        this.translationDictionary = new Dictionary(context, translationEngine, options != null ? options.getPrimaryChannel() : null, this, "translation");
        this.searchDictionary = new Dictionary(context, searchEngine, options != null ? options.getPrimaryChannel() : null, this, "search");
    }

    private void clearGames() {
        // Each game is released before the set is emptied, so a reload does not leave the old
        // sources open.
        for (WordSource game : games)
            game.release();
        games.clear();
    }

    private void releaseResources() {
        // The holders are released, but the map itself is kept; setResources then replaces it.
        if (res != null) {
            for (String key : res.keySet()) {
                ResourceHolder holder = res.get(key);
                if (holder != null)
                    holder.release();
            }
        }
    }

    public final List<Integer> getPopupArticles() {
        return listsByType.get(eWordListType.POPUP_ARTICLES);
    }

    public final Dictionary findDictionary(String targetLanguage) {
        // Null until setDictionaryCache is called, and also for a language that has no word-form
        // dictionary.
        if (dictionaryCache == null)
            return null;
        return dictionaryCache.getDictionary(targetLanguage);
    }

    public final Integer getIndexForKey(ArticleKey key) {
        // Dictionary lists are checked first, then full-text lists; null if the key is in neither
        // map.
        return dictionaryListIndex.containsKey(key.toString()) ? dictionaryListIndex.get(key.toString()) : searchListIndex.get(key.toString());
    }

    public final HashSet<WordSource> getGames() {
        return games;
    }

    public final List<Integer> getCatalogIndices(int catalog) {
        // An unknown catalog id gives an empty, immutable list.
        return listsByCatalog.containsKey(catalog) ? listsByCatalog.get(catalog) : Collections.<Integer>emptyList();
    }

    public final List<Integer> getListsOfType(eWordListType type) {
        return listsByType.get(type);
    }

    public final void applySearchFilter(DictionaryController f) {
        // The controller goes to the main, second, search and translation engines, so all four
        // must be non-null here.
        mainEngine.setController(f);
        secondEngine.setController(f);
        searchEngine.setController(f);
        translationEngine.setController(f);
    }

    public final void setDictionaryCache(WordformDictionaries dictionaryCache) {
        this.dictionaryCache = dictionaryCache;
    }

    public final void setListener(DictionaryListener h) {
        this.listener = h;
        // The same listener is given to all five wrappers.
        firstDictionary.setListener(listener);
        secondDictionary.setListener(listener);
        translationDictionary.setListener(listener);
        searchDictionary.setListener(listener);
        flashcardDictionary.setListener(listener);
    }

    public final void setResources(Map<String, ResourceHolder> res) {
        // The old holders are released before the new map is taken; the caller's map is stored as
        // is.
        releaseResources();
        this.res = res;
    }

    public final Integer findIndexByNumber(int number) {
        // Each key is parsed back into an ArticleKey and its language id is compared. HashMap
        // order is unspecified, so if two lists share a language id either may be returned; -1
        // when none matches.
        for (String key : dictionaryListIndex.keySet())
            if (new ArticleKey(key).getLanguage().languageId == number)
                return dictionaryListIndex.get(key);
        return -1;
    }

    public final Integer findIndexByName(String name) {
        // The same search, comparing getLanguage().name() through TextUtils.equals, which is
        // null-safe.
        for (String key : dictionaryListIndex.keySet())
            if (TextUtils.equals(new ArticleKey(key).getLanguage().name(), name))
                return dictionaryListIndex.get(key);
        return -1;
    }

    public final void loadGames() {
        // Old games are released first. A WordSource is then added for each language that GameList
        // gives for the first dictionary, when the catalog has a game item for that language and
        // GameAvailability allows it.
        clearGames();
        for (String l : GameList.getLanguagesForDictionary(LaunchApplication.getCurrentProduct(), firstDictionary)) {
            CatalogItem item = DictionaryInfo.findGameByName(LaunchApplication.getCurrentProduct(), l);
            if (item != null) {
                if (GameAvailability.isAvailable(LaunchApplication.getCurrentProduct(), item))
                    this.games.add(new WordSource(l, context, false));
            }
        }
    }

    public final Map<String, ResourceHolder> getResources() {
        return res;
    }

    public final DictionaryListener getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    public final Dictionary getFlashcardDictionary() {
        return flashcardDictionary;
    }

    public final Dictionary getSecondDictionary() {
        return secondDictionary;
    }

    public final Dictionary getTranslationDictionary() {
        return translationDictionary;
    }

    public final Dictionary getSearchDictionary() {
        return searchDictionary;
    }

    public final JNIEngine getMainEngine() {
        return mainEngine;
    }

    public final boolean hasDictionaries() {
        // True when the constructor kept at least one DICTIONARY list, or an IN_APP list in demo
        // mode.
        return !getDictionaryLists().isEmpty();
    }

    public final List<Integer> getDictionaryLists() {
        return listsByType.get(eWordListType.DICTIONARY);
    }

    public final List<Integer> getCatalogLists() {
        return listsByType.get(eWordListType.CATALOG);
    }

    public final List<Integer> getAdditionalInfoLists() {
        return listsByType.get(eWordListType.ADDITIONAL_INFO);
    }

    public final List<Integer> getFullSearchTextLists() {
        return listsByType.get(eWordListType.FULL_SEARCH_TEXT);
    }

    public final List<Integer> getFullTextAuxiliaryLists() {
        return listsByType.get(eWordListType.FULL_TEXT_AUXILIARY);
    }

    /** The lists the morphology links of articles lead to. */
    public final List<Integer> getDictIds() {
        return getMorphologyArticleLists();
    }

    /** The morphology lists. */
    public final List<Integer> getListIds() {
        return getMorphologyLists();
    }

    public final List<Integer> getMorphologyArticleLists() {
        return listsByType.get(eWordListType.MORPHOLOGY_ARTICLES);
    }

    public final List<Integer> getArticlesHideInfoLists() {
        return listsByType.get(eWordListType.ARTICLES_HIDE_INFO);
    }

    public final boolean hasFlashCards() {
        // Needs at least one front list and one back list; the per-dictionary form below also
        // compares languages.
        return !getFlashCardsFrontLists().isEmpty() && !getFlashCardsBackLists().isEmpty();
    }

    /** Whether the dictionary has flash cards: a FLASH_CARDS_FRONT list in its languages and a back list. */
    public final boolean hasFlashCards(int dictionaryId) {
        int list = getListIdByDictionaryId(dictionaryId);
        // An id outside the list range gives false at once, as does an empty set of back lists.
        // The back lists are only checked for being non-empty.
        if (list < 0 || getFlashCardsBackLists().isEmpty())
            return false;
        ListInfo info = mainEngine.getListInfo(list);
        for (Integer front : getFlashCardsFrontLists()) {
            ListInfo cards = mainEngine.getListInfo(front);
            if (cards.getSourceLanguage() == info.getSourceLanguage() && cards.getTargetLanguage() == info.getTargetLanguage())
                return true;
        }
        return false;
    }

    public final List<Integer> getFlashCardsFrontLists() {
        return listsByType.get(eWordListType.FLASH_CARDS_FRONT);
    }

    @Override
    public final String toString() {
        // Prints each type that has lists, then every dictionary direction key with its list; the
        // order follows the HashMap.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("\n").append("Lists:\n");
        for (eWordListType type : listsByType.keySet()) {
            if (!listsByType.get(type).isEmpty()) {
                sb.append(type).append("\n");
                for (Integer i : listsByType.get(type))
                    sb.append("\t# ").append(i).append("\n");
            }
        }
        sb.append("\nDirections of DICTIONARY lists:\n");
        for (String key : dictionaryListIndex.keySet())
            sb.append("\tList #").append(dictionaryListIndex.get(key)).append(" ").append(key).append("\n");

        return sb.toString();
    }

    public final List<Integer> getFlashCardsBackLists() {
        return listsByType.get(eWordListType.FLASH_CARDS_BACK);
    }

    public final int getFirstListIndex() {
        // E.g. dictionary lists [2, 5] give 2. With no dictionary lists and catalog lists [7], the
        // result is 7; with neither, 0.
        return !getDictionaryLists().isEmpty() ? getDictionaryLists().get(0) : !getCatalogLists().isEmpty() ? getCatalogLists().get(0) : 0;
    }

    public final int getSecondListIndex() {
        // E.g. dictionary lists [2] and catalog lists [7, 9] give 9, since there is only one
        // dictionary list; 0 when neither type has two lists.
        return getDictionaryLists().size() > 1 ? getDictionaryLists().get(1) : getCatalogLists().size() > 1 ? getCatalogLists().get(1) : 0;
    }

    /**
     * Selects the first list of the brand's word list type on firstDictionary itself, or the first
     * dictionary list when that type has none. The selection stays in place for every user of
     * firstDictionary.
     */
    public final Dictionary getPrimaryDictionary() {
        // try using the proposed list first
        List<Integer> localIndices = listsByType.get(BrandSpecs.getInstance().getWordListType());
        // fall back to the dictionary lists
        if (localIndices.isEmpty()) {
            localIndices = listsByType.get(eWordListType.DICTIONARY);
        }
        // just give up
        if (localIndices.isEmpty())
            return null;
        // return first available
        return firstDictionary.selectList(localIndices.get(0));
    }

    public final Dictionary getFirstDictionary() {
        return firstDictionary;
    }

    public final com.evrivo.speech.SoundManager getSoundManager() {
        return soundManager;
    }

    public final void setSoundManager(com.evrivo.speech.SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /** Database ids of the words in history and favourites, kept by the databases. */
    public final HashSet<Long> getHistoryIds() {
        return historyIds;
    }

    public final HashSet<Long> getFavoriteIds() {
        return favoriteIds;
    }

    public final JNIEngine getEngine() {
        return mainEngine;
    }

    @Override
    public final Dictionary getDictionary() {
        return firstDictionary;
    }

    /** The second (lookup) dictionary with the given list selected, null for an unknown list. */
    /** The dictionary of a list id, or of the first list whose source language has this language id. */
    public final Dictionary getDictionary(int id) {
        // E.g. with 4 lists, id 2 selects list 2. Id 10 or -1 is instead read as a language id and
        // selects the first dictionary list of that language, or gives null if there is none. The
        // selection changes secondDictionary for all its users.
        int listId = id >= 0 && id < mainEngine.getListCount() ? id : -1;
        if (listId < 0 && !getListsForLanguage(id).isEmpty()) listId = getListsForLanguage(id).get(0);
        return listId >= 0 ? secondDictionary.selectList(listId) : null;
    }

    /** Dictionary ids are list ids here; -1 for an unknown one. */
    public final int getListIdByDictionaryId(int dictionaryId) {
        return dictionaryId >= 0 && dictionaryId < mainEngine.getListCount() ? dictionaryId : -1;
    }

    /** The dictionary lists whose source language has the given id. */
    public final List<Integer> getListsForLanguage(int languageId) {
        List<Integer> result = new ArrayList<Integer>();
        for (Integer list : getDictionaryLists()) {
            // The language each dictionary list has, as firstDictionary reports it for that list
            // index.
            if (firstDictionary.getLanguage(list) == languageId) result.add(list);
        }
        return result;
    }

    public final Integer findEntry(ArticleKey key) {
        // A null key gives null without reaching getIndexForKey.
        return key == null ? null : getIndexForKey(key);
    }

    public final Integer findList(ArticleKey key) {
        return findEntry(key);
    }

    /** Info lists that are not dictionaries: additional and interactive info. */
    public final List<Integer> getSpecialLists() {
        // Copied into a new list, so adding the interactive lists leaves the stored additional
        // info list unchanged.
        List<Integer> result = new ArrayList<Integer>(getAdditionalInfoLists());
        result.addAll(listsByType.get(eWordListType.INTERACTIVE_INFO));
        return result;
    }

    /** Lists whose articles open as popups (bookmarked articles). */
    public final List<Integer> getBookmarkLists() {
        return getPopupArticles();
    }

    public final List<Integer> getMorphologyLists() {
        return getMorphologyArticleLists();
    }

    public final List<Integer> getMorphoListIds() {
        return getMorphologyArticleLists();
    }

    public final List<Integer> getAdditionalInfoIds() {
        return getAdditionalInfoLists();
    }

    public final Dictionary getMainDictionary() {
        return firstDictionary;
    }

    /** The dictionaries of the set: first, second, translation, search and flashcard. */
    public final List<Dictionary> getDictionaries() {
        // A new fixed-size list on each call; the wrappers in it are the shared ones.
        return java.util.Arrays.asList(firstDictionary, secondDictionary, translationDictionary, searchDictionary,
                flashcardDictionary);
    }

    @Override
    public final List<Integer> getFullTextDictionaryIds() {
        return getFullSearchTextLists();
    }

    /**
     * getListIds, getListIndexes and getDictionaryIdsOfType all return the stored list of a type,
     * or null for a type without an entry.
     */
    public final List<Integer> getListIds(eWordListType type) {
        return getListsOfType(type);
    }

    public final List<Integer> getListIndexes(eWordListType type) {
        return getListsOfType(type);
    }

    public final List<Integer> getDictionaryIdsOfType(eWordListType type) {
        return getListsOfType(type);
    }

    /** The dictionary lists of a language given by its code. */
    public final List<Integer> getListIds(String languageCode) {
        DeviceInfo language = DeviceInfo.fromCode(languageCode);
        // An unknown language code gives a new empty list.
        return language == null ? new ArrayList<Integer>() : getListsForLanguage(language.languageId);
    }

    @Override
    public final List<Integer> getListsFor(String languageKey) {
        return getListIds(languageKey);
    }

    public final List<Integer> getDictionaryIds() {
        return getDictionaryLists();
    }

    public final List<Integer> getFullTextDictionaries() {
        return getFullSearchTextLists();
    }

    public final List<Integer> getFulltextLists() {
        return getFullSearchTextLists();
    }

    @Override
    public final List<Integer> getFullTextLists() {
        return getFullSearchTextLists();
    }

    public final List<Integer> getInfoListIds() {
        return getAdditionalInfoLists();
    }

    public final Dictionary getFullTextDictionary() {
        return searchDictionary;
    }

    public final boolean hasTranslations() {
        return hasDictionaries();
    }

    public final List<Integer> getIds() {
        return getDictionaryLists();
    }

    /**
     * Phrasebook content stands in catalog lists (topics and their phrases) beside the dictionary lists.
     */
    public final boolean hasPhrasebook() {
        return !getCatalogLists().isEmpty();
    }

    public final List<Integer> getExtraListIds() {
        return getAdditionalInfoLists();
    }

    public final void close() {
        // Releases the resources first, then closes the five wrappers, flushes the search manager,
        // releases the listener, closes the word-form cache and finally releases the games; each
        // nullable member is checked first.
        releaseResources();
        if (firstDictionary != null)
            firstDictionary.close();
        if (secondDictionary != null)
            secondDictionary.close();
        if (translationDictionary != null)
            translationDictionary.close();
        if (searchDictionary != null)
            searchDictionary.close();
        if (flashcardDictionary != null)
            flashcardDictionary.close();
        if (options != null)
            options.flushAll();
        if (listener != null)
            listener.release();
        if (dictionaryCache != null)
            dictionaryCache.closeAll();
        clearGames();
    }

}
