/*
 * A mutable, serializable record for one row of a word list and for the article it opens. Setters
 * return this so calls can be chained. Many getters are alternative names over a single field, so
 * changing that field changes every name that reads it. Number fields use -1 for unknown, and
 * several getters fall back from a specific field to a general one. copy makes a clone with its
 * own options, path, highlight set and navigation context. prepare resets per-display state before
 * an item is shown again.
 */
package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * A word of a dictionary word list: its text, list, index, dictionary and direction, plus the
 * state the article view and the search keep on it.
 */
public class WordItem implements Serializable, Cloneable {

    /**
     * Kept fixed so that serialized items stay readable while the class changes in compatible
     * ways.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The main text of the row; getWord, getText, getHeadword, getTitle, getName and toString all
     * return it, and setName and setTitle write it.
     */
    private String word;
    private String baseWord;
    private String label;
    /**
     * Read by six names: getVariant, getAltText, getAlternative, getSecondaryWord, getVariantKey
     * and getReading.
     */
    private String variant;
    private String partOfSpeech;
    /**
     * Also returned by getOrderNumber.
     */
    private String homonymMark;
    private String description;
    /**
     * Read through five names: getContextText, getComment, getExtraText, getQualifier and
     * getSubtitleText.
     */
    private String context;
    /**
     * Also returned by getPhrase. A non-empty value makes isPhrase true unless the item is a
     * folder.
     */
    private String translation;
    /**
     * Also holds the action name of rows made by createAction. A special row with a null reference
     * counts as a separator.
     */
    private String reference;
    private String transcription;
    private String syllabification;
    private String sortKey;
    private String soundFile;
    /**
     * getQuery, getSearchQuery and getMask all return it, and setQuery delegates to
     * setSearchQuery.
     */
    private String query;
    private String anchor;
    private String level;
    private String linkTarget;
    private String linkLabel;
    private String restrictions;
    private String searchContext;
    /**
     * Starts as an empty array rather than null, so the range check in getField works without a
     * null test. setFields keeps it non-null.
     */
    private String[] fields = new String[0];
    /**
     * parts[type][part] pairs with partStyles[type][part], so the two arrays must have the same
     * shape.
     */
    private String[][] parts = new String[0][];
    private int[][] partStyles = new int[0][];
    private String[] tokens = new String[0];

    /**
     * -1 marks an unset number for the id and index fields below. directionId, languageId,
     * resultCount and displayFlags start at 0 instead.
     */
    private long id = -1;
    private int listId = -1;
    /**
     * Left at -1 unless set, in which case getSourceListId falls back to listId.
     */
    private int sourceListId = -1;
    private int dictionaryId = -1;
    private int index = -1;
    /**
     * Left at -1 unless set, in which case getWordId falls back to index.
     */
    private int globalIndex = -1;
    private int position = -1;
    private int subIndex = -1;
    private int targetDictionaryId = -1;
    /**
     * Together with targetDictionaryId, this is set only through setTarget. At -1, getArticleIndex
     * falls back to index.
     */
    private int targetIndex = -1;
    private int soundIndex = -1;
    /**
     * Written only through setPictureIndex, which also updates the picture flag.
     */
    private int pictureIndex = -1;
    private int groupId = -1;
    private int directionId;
    private int languageId;
    private int resultCount;
    private int highlightIndex = -1;

    /**
     * Returned under seven getter names, from getDirection to getLanguageInfo. setDirection
     * delegates to setArticleKey. getSoundKey reads its source language.
     */
    private ArticleKey direction;
    private eWordListType listType;
    private LinkedList<Integer> path = new LinkedList<Integer>();
    /**
     * Null means no search words to highlight. disableHighlighting, clearSearchHighlight and
     * resetSearch all set it back to null.
     */
    private HashSet<String> highlightWords;
    private SearchResult searchResult;
    private MorphologyInfo morphology;
    private WordOrigin origin;
    /**
     * Starts as an empty context; copy gives the clone its own instance built from this one.
     */
    private NavigationContext navigationContext = new NavigationContext();
    private WordMarker marker;
    private TranslateArgs translateArgs;
    /**
     * resolve returns this item when it is set, and isResolved checks it for reference items.
     */
    private WordItem linkedItem;
    private List<PronunciationLink> pronunciationLinks = new ArrayList<PronunciationLink>();
    /**
     * transient, so it is not serialized; a deserialized item has a null cache.
     */
    private transient ItemCache cache;
    /**
     * Backs every getter from getOptions to getResultInfo. copy gives the clone its own instance.
     */
    private Options options = new Options();
    private int displayFlags;

    private boolean folder;
    private boolean locked;
    private boolean link;
    private boolean picture;
    private boolean morpho;
    /**
     * The flag read by isSearchResult. It is separate from the searchResult object.
     */
    private boolean searchResultItem;
    private boolean normalized;
    private boolean patternSearch;
    private boolean alternativeScript;
    private boolean referenceItem;
    private boolean marked;
    private boolean special;
    private boolean popup;
    private boolean fresh;
    private boolean unread;
    private boolean editable;
    private boolean detached;
    private boolean alternateSound;
    private boolean dictionarySound;
    private boolean fullTextResult;
    /**
     * local and formatted start true; every other private flag starts false.
     */
    private boolean local = true;
    private boolean formatted = true;
    private boolean shortForm;
    private boolean fullArticle;
    private boolean expanded;

    /**
     * Public fields that callers write directly. hasChildren is also read through hasChildren(),
     * hasSupplement and hasSubentries; hidden can also be set through setHidden, and virtual is
     * read through isVirtual.
     */
    public boolean hasChildren;
    public boolean hidden;
    public boolean technical;
    public boolean virtual;
    public boolean empty;
    public boolean notFound;
    public boolean unresolved;
    public boolean skipNormalization;
    public boolean textOnly;
    public boolean fromLink;
    public boolean forFlashcard;
    public boolean exportMode;

    public WordItem() {
    }

    /**
     * All other numbers stay at their defaults, and no direction or list type is set.
     */
    public WordItem(String word, int listId, int index) {
        this.word = word;
        this.listId = listId;
        this.index = index;
    }

    /** A list row that starts an action (such as "buy") instead of showing a word. */
    public static WordItem createAction(String action) {
        // Sets both word and reference to the action. isValid is false for the result because
        // special is set. A null action gives a row that isSeparator accepts.
        WordItem item = new WordItem();
        item.special = true;
        item.reference = action;
        item.word = action;
        return item;
    }

    public static WordItem createSpecial(String action) {
        return createAction(action);
    }

    /**
     * Accepts any object, so list rows of other types simply give false.
     */
    public static boolean isFolder(Object item) {
        return item instanceof WordItem && ((WordItem) item).isFolder();
    }

    /**
     * For example, createAction(null) makes a separator, while createAction("buy") does not
     * because its reference is set.
     */
    public static boolean isSeparator(Object item) {
        return item instanceof WordItem && ((WordItem) item).special && ((WordItem) item).reference == null;
    }

    /**
     * A valid item is a real word row. A plain new WordItem() fails because its index starts at
     * -1; the three-argument constructor with index 0 passes.
     */
    public static boolean isValid(WordItem item) {
        return item != null && !item.special && item.index >= 0;
    }

    public WordItem copy() {
        try {
            // super.clone copies every field shallowly, and the lines below replace the mutable
            // containers. The arrays, pronunciationLinks, searchResult, morphology and linkedItem
            // stay shared with the original.
            WordItem item = (WordItem) super.clone();
            item.options = options.copy();
            item.path = new LinkedList<Integer>(path);
            // A null set stays null in the copy.
            if (highlightWords != null) item.highlightWords = new HashSet<String>(highlightWords);
            if (navigationContext != null) item.navigationContext = new NavigationContext(navigationContext);
            return item;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public WordItem withAnchor(String anchor) {
        // Works on a copy, so the original keeps its anchor and options.
        WordItem item = copy();
        item.anchor = anchor;
        return item;
    }

    /** The item a stored (history or favourites) entry stands for. */
    public WordItem resolve() {
        // Returns this when no linked item is set, so the result is never null.
        return linkedItem != null ? linkedItem : this;
    }

    public void prepare() {
        // options.reset sets only restoreScroll, restoreSelection, enabled and visible back to
        // true; the other switches keep their values.
        options.reset();
        highlightIndex = -1;
    }

    public void prepareForOpen() {
        prepare();
        // Runs prepare first and then clears detached, so the opened item is attached again.
        detached = false;
    }

    public boolean requiresMenuUpdate() {
        // False for virtual rows and for special rows such as those made by createAction.
        return !virtual && !special;
    }

    // text

    public String getWord() {
        return word;
    }

    public String getText() {
        return word;
    }

    public String getHeadword() {
        return word;
    }

    public String getTitle() {
        return word;
    }

    public String getName() {
        return word;
    }

    public WordItem setWord(String word) {
        this.word = word;
        return this;
    }

    public WordItem setName(String name) {
        return setWord(name);
    }

    public WordItem setTitle(String title) {
        return setWord(title);
    }

    public String getBaseWord() {
        return baseWord;
    }

    public WordItem setBaseWord(String baseWord) {
        this.baseWord = baseWord;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayTitle() {
        // The label wins whenever it is non-null, even if it is empty; otherwise the word is
        // shown.
        return label != null ? label : word;
    }

    public WordItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public WordItem setDisplayText(String text) {
        return setLabel(text);
    }

    public String getVariant() {
        return variant;
    }

    public String getAltText() {
        return variant;
    }

    public String getAlternative() {
        return variant;
    }

    public String getSecondaryWord() {
        return variant;
    }

    public String getVariantKey() {
        return variant;
    }

    public String getReading() {
        return variant;
    }

    public boolean hasReading() {
        // Both null and "" count as no reading.
        return variant != null && variant.length() > 0;
    }

    public WordItem setVariant(String variant) {
        this.variant = variant;
        return this;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public boolean hasPartOfSpeech() {
        return partOfSpeech != null && partOfSpeech.length() > 0;
    }

    public WordItem setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
        return this;
    }

    public String getHomonymMark() {
        return homonymMark;
    }

    public String getOrderNumber() {
        return homonymMark;
    }

    public WordItem setHomonymMark(String homonymMark) {
        this.homonymMark = homonymMark;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return description;
    }

    public WordItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getContextText() {
        return context;
    }

    public String getComment() {
        return context;
    }

    public String getExtraText() {
        return context;
    }

    public String getQualifier() {
        return context;
    }

    public String getSubtitleText() {
        return context;
    }

    public WordItem setContextText(String context) {
        this.context = context;
        return this;
    }

    public String getTranslation() {
        return translation;
    }

    public String getPhrase() {
        return translation;
    }

    public boolean hasTranslation() {
        return translation != null && translation.length() > 0;
    }

    public boolean isPhrase() {
        // For example, an item with translation "x" and folder false is a phrase; the same item
        // marked as a folder is not.
        return hasTranslation() && !folder;
    }

    public WordItem setTranslation(String translation) {
        this.translation = translation;
        return this;
    }

    public String getReference() {
        return reference;
    }

    public String getLink() {
        return reference;
    }

    public String getCrossReference() {
        return reference;
    }

    public String getParentEntry() {
        return reference;
    }

    public WordItem setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public String getTranscription() {
        return transcription;
    }

    public WordItem setTranscription(String transcription) {
        this.transcription = transcription;
        return this;
    }

    public String getSyllabification() {
        return syllabification;
    }

    public WordItem setSyllabification(String syllabification) {
        this.syllabification = syllabification;
        return this;
    }

    public String getSortKey() {
        return sortKey;
    }

    public WordItem setSortKey(String sortKey) {
        this.sortKey = sortKey;
        return this;
    }

    /** The sound package a word's sound is in: the tag of its language. */
    public String getSoundKey() {
        // Null when the item has no direction or its direction has no source language.
        return direction != null && direction.getSourceLanguage() != null ? direction.getSourceLanguage().tag : null;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public WordItem setSoundFile(String soundFile) {
        this.soundFile = soundFile;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public String getSearchQuery() {
        return query;
    }

    public String getMask() {
        return query;
    }

    public WordItem setQuery(String query) {
        return setSearchQuery(query);
    }

    public WordItem setSearchQuery(String query) {
        this.query = query;
        return this;
    }

    public String getAnchor() {
        return anchor;
    }

    public WordItem setAnchor(String anchor) {
        this.anchor = anchor;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public WordItem setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public WordItem setLink(String target, String label) {
        this.linkTarget = target;
        this.linkLabel = label;
        return this;
    }

    public String getRestrictions() {
        return restrictions;
    }

    public WordItem setRestrictions(String restrictions) {
        this.restrictions = restrictions;
        return this;
    }

    public String getSearchContext() {
        return searchContext;
    }

    public WordItem setSearchContext(String searchContext) {
        this.searchContext = searchContext;
        return this;
    }

    /** Extra text fields of the list row, by number; null when absent. */
    public String getField(int number) {
        // Out-of-range numbers, including negative ones, give null instead of throwing. With three
        // fields, getField(3) is null.
        return number >= 0 && number < fields.length ? fields[number] : null;
    }

    public String getVariant(int number) {
        return getField(number);
    }

    public WordItem setFields(String[] fields) {
        // null is stored as an empty array, so getField never meets a null array.
        this.fields = fields == null ? new String[0] : fields;
        return this;
    }

    /** Styled parts of the row text, per text type. */
    public int getPartCount(int type) {
        // A type outside parts gives 0. getPartText and getPartStyle index directly, so type and
        // part must stay inside the counts reported here or an ArrayIndexOutOfBoundsException
        // follows.
        return type >= 0 && type < parts.length ? parts[type].length : 0;
    }

    public String getPartText(int type, int part) {
        return parts[type][part];
    }

    public int getPartStyle(int type, int part) {
        return partStyles[type][part];
    }

    public WordItem setParts(String[][] parts, int[][] styles) {
        // No copy is made; the caller's arrays become the item's own.
        this.parts = parts;
        this.partStyles = styles;
        return this;
    }

    public Tokens getTokens() {
        // Each call wraps the same array in a new Tokens object.
        return new Tokens(tokens);
    }

    public WordItem setTokens(String[] tokens) {
        this.tokens = tokens;
        return this;
    }

    // numbers

    public long getId() {
        return id;
    }

    public WordItem setId(long id) {
        this.id = id;
        return this;
    }

    public int getListId() {
        return listId;
    }

    public int getListIndex() {
        return listId;
    }

    public int getRealListIndex() {
        return listId;
    }

    public WordItem setListId(int listId) {
        this.listId = listId;
        return this;
    }

    /** The list a full-text or catalog item was found through; its own list when unset. */
    public int getSourceListId() {
        // For example, listId 4 with sourceListId unset gives 4; after setSourceListId(7) it gives
        // 7.
        return sourceListId != -1 ? sourceListId : listId;
    }

    public int getSourceListIndex() {
        return getSourceListId();
    }

    public WordItem setSourceListId(int sourceListId) {
        this.sourceListId = sourceListId;
        return this;
    }

    public int getDictionaryId() {
        return dictionaryId;
    }

    public int getDictionaryIndex() {
        return dictionaryId;
    }

    public WordItem setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public int getWordIndex() {
        return index;
    }

    /** Position of the entry in its whole list (depth first); the index when not known. */
    public int getWordId() {
        // For example, index 3 inside a folder with globalIndex 57 gives 57; if globalIndex is
        // unset it gives 3.
        return globalIndex != -1 ? globalIndex : index;
    }

    public int getGlobalIndex() {
        return getWordId();
    }

    public WordItem setGlobalIndex(int globalIndex) {
        this.globalIndex = globalIndex;
        return this;
    }

    public int getItemId() {
        return index;
    }

    public int getSearchIndex() {
        return index;
    }

    /** The article the item opens: the referred headword's for a reference, else its own. */
    public int getArticleId() {
        return getArticleIndex();
    }

    public int getNumber() {
        return index;
    }

    /** Position of the word at its level (in its folder); getWordId gives its place in the whole list. */
    public WordItem setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Position of the word in its sorted list, -1 when not known. */
    public int getPosition() {
        return position;
    }

    public WordItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public WordItem resetPosition() {
        return setPosition(-1);
    }

    public int getSubIndex() {
        return subIndex;
    }

    public WordItem setSubIndex(int subIndex) {
        this.subIndex = subIndex;
        return this;
    }

    /** Dictionary and index a reference or full-text result points to. */
    public int getTargetDictionaryId() {
        return targetDictionaryId;
    }

    public int getOriginDictionaryId() {
        return targetDictionaryId;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public int getOriginIndex() {
        return targetIndex;
    }

    public int getArticleIndex() {
        // For example, index 12 with no target gives 12; after setTarget(2, 40) it gives 40. The
        // target dictionary is not considered here.
        return targetIndex != -1 ? targetIndex : index;
    }

    public WordItem setTarget(int dictionaryId, int index) {
        // Both parts are set together. An index of -1 makes getArticleIndex fall back to index
        // again.
        this.targetDictionaryId = dictionaryId;
        this.targetIndex = index;
        return this;
    }

    public int getSoundIndex() {
        return soundIndex;
    }

    public int getSoundId() {
        return soundIndex;
    }

    public boolean hasSound() {
        // Only soundIndex decides this; the dictionarySound and alternateSound flags do not affect
        // it.
        return soundIndex != -1;
    }

    public WordItem setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
        return this;
    }

    public boolean hasDictionarySound() {
        return dictionarySound;
    }

    public WordItem setDictionarySound(boolean dictionarySound) {
        this.dictionarySound = dictionarySound;
        return this;
    }

    public boolean isAlternateSound() {
        return alternateSound;
    }

    public WordItem setAlternateSound(boolean alternateSound) {
        this.alternateSound = alternateSound;
        return this;
    }

    public int getPictureIndex() {
        return pictureIndex;
    }

    public int getImageIndex() {
        return pictureIndex;
    }

    public WordItem setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
        // picture is written only here, so isPicture follows the last index set: -1 clears it, and
        // any other value, even a negative one, sets it.
        this.picture = pictureIndex != -1;
        return this;
    }

    public int getGroupId() {
        return groupId;
    }

    public WordItem setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public int getDirectionId() {
        return directionId;
    }

    public WordItem setDirectionId(int directionId) {
        this.directionId = directionId;
        return this;
    }

    public int getLanguageId() {
        return languageId;
    }

    public WordItem setLanguageId(int languageId) {
        this.languageId = languageId;
        return this;
    }

    public int getResultCount() {
        return resultCount;
    }

    public WordItem setResultCount(int resultCount) {
        this.resultCount = resultCount;
        return this;
    }

    public WordItem setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        return this;
    }

    public int getDisplayFlags() {
        return displayFlags;
    }

    public WordItem setDisplayFlags(int displayFlags) {
        this.displayFlags = displayFlags;
        return this;
    }

    // direction and list

    public ArticleKey getDirection() {
        return direction;
    }

    public ArticleKey getArticleKey() {
        return direction;
    }

    public ArticleKey getDictionary() {
        return direction;
    }

    public ArticleKey getDictionaryInfo() {
        return direction;
    }

    public ArticleKey getDictionaryKey() {
        return direction;
    }

    public ArticleKey getList() {
        return direction;
    }

    public ArticleKey getLanguageInfo() {
        return direction;
    }

    public WordItem setArticleKey(ArticleKey direction) {
        this.direction = direction;
        return this;
    }

    public WordItem setDirection(ArticleKey direction) {
        return setArticleKey(direction);
    }

    public DictionaryDescriptor getDictionaryDescriptor() {
        // Builds a new descriptor on each call, carrying only listId with the other two arguments
        // null.
        return new DictionaryDescriptor(null, null, listId);
    }

    public eWordListType getListType() {
        return listType;
    }

    public WordItem setListType(eWordListType listType) {
        this.listType = listType;
        return this;
    }

    /**
     * Returns the live list, so edits made through it change the item.
     */
    public LinkedList<Integer> getPath() {
        return path;
    }

    public WordItem setPath(List<Integer> path) {
        // Copies the given list, so later changes to the caller's list do not reach the item; null
        // gives an empty path.
        this.path = path == null ? new LinkedList<Integer>() : new LinkedList<Integer>(path);
        return this;
    }

    // search

    public boolean isSearchResult() {
        return searchResultItem;
    }

    /**
     * The two setSearchResult overloads are independent. This one sets the flag read by
     * isSearchResult; the other stores the object read by getSearchResult and hasSearchResult.
     */
    public WordItem setSearchResult(boolean searchResult) {
        this.searchResultItem = searchResult;
        return this;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public boolean hasSearchResult() {
        return searchResult != null;
    }

    public WordItem setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
        return this;
    }

    public boolean isFullTextResult() {
        return fullTextResult;
    }

    public WordItem setFullTextResult(boolean fullTextResult) {
        this.fullTextResult = fullTextResult;
        return this;
    }

    public HashSet<String> getHighlightWords() {
        return highlightWords;
    }

    public WordItem setHighlightWords(HashSet<String> highlightWords) {
        this.highlightWords = highlightWords;
        return this;
    }

    public WordItem setHighlights(HashSet<String> highlights) {
        return setHighlightWords(highlights);
    }

    public WordItem setPatternSearch(boolean patternSearch) {
        this.patternSearch = patternSearch;
        return this;
    }

    public boolean isPatternSearch() {
        return patternSearch;
    }

    public WordItem setNormalized(boolean normalized) {
        this.normalized = normalized;
        return this;
    }

    public boolean isNormalized() {
        return normalized;
    }

    public WordOrigin getOrigin() {
        return origin;
    }

    public WordItem setOrigin(WordOrigin origin) {
        this.origin = origin;
        return this;
    }

    // morphology

    public MorphologyInfo getMorphology() {
        return morphology;
    }

    public boolean hasMorphology() {
        return morphology != null;
    }

    public boolean hasWordForms() {
        // Needs a morphology with a non-empty forms array; null forms and an empty array both give
        // false.
        return morphology != null && morphology.forms != null && morphology.forms.length > 0;
    }

    public boolean hasMorphoTables() {
        return morphology != null && morphology.entries != null && morphology.entries.length > 0;
    }

    public WordItem setMorphology(MorphologyInfo morphology) {
        this.morphology = morphology;
        return this;
    }

    public WordItem clearMorphology() {
        // Leaves the separate morpho flag unchanged.
        return setMorphology(null);
    }

    public boolean isMorpho() {
        return morpho;
    }

    public WordItem setMorpho(boolean morpho) {
        this.morpho = morpho;
        return this;
    }

    // kinds of row

    public boolean isFolder() {
        return folder;
    }

    public boolean hasChildren() {
        // True for folders even when the public hasChildren field is false.
        return folder || hasChildren;
    }

    public boolean isGroup() {
        return folder;
    }

    public boolean isCategory() {
        return folder;
    }

    public boolean isSection() {
        return folder;
    }

    public boolean isHeader() {
        return folder;
    }

    public boolean isHeaderItem() {
        return folder;
    }

    public WordItem setFolder(boolean folder) {
        this.folder = folder;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isLockedItem() {
        return locked;
    }

    public boolean isDemoLocked() {
        return locked;
    }

    public boolean isLimited() {
        return locked;
    }

    public boolean isPremium() {
        return locked;
    }

    public boolean isDisabled() {
        return locked;
    }

    /**
     * The negation of locked, the flag that the five preceding names also read.
     */
    public boolean isAvailable() {
        return !locked;
    }

    public boolean isPreview() {
        // Always false, whatever the fields hold.
        return false;
    }

    public WordItem setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isLink() {
        return link;
    }

    /**
     * This overload of setLink sets only the link flag; setLink(String, String) sets the target
     * and label.
     */
    public WordItem setLink(boolean link) {
        this.link = link;
        return this;
    }

    public boolean isPicture() {
        return picture;
    }

    public boolean isReference() {
        return referenceItem;
    }

    public boolean isResolved() {
        // A non-reference item always counts as resolved; a reference counts only once linkedItem
        // is set.
        return !referenceItem || linkedItem != null;
    }

    public WordItem markAsReference() {
        // No method here sets the flag back to false.
        this.referenceItem = true;
        return this;
    }

    public boolean hasSupplement() {
        return hasChildren;
    }

    public boolean hasSubentries() {
        return hasChildren;
    }

    public boolean isSpecialItem() {
        return special;
    }

    public boolean isMarked() {
        return marked;
    }

    public WordItem setMarked(boolean marked) {
        this.marked = marked;
        return this;
    }

    public boolean isLocal() {
        return local;
    }

    public WordItem setLocal(boolean local) {
        this.local = local;
        return this;
    }

    public boolean isEditable() {
        return editable;
    }

    public WordItem setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isDetached() {
        return detached;
    }

    public WordItem setDetached(boolean detached) {
        this.detached = detached;
        return this;
    }

    public WordItem setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public boolean isPinyin() {
        // Reads the flag set by markAlternativeScript, which nothing here clears.
        return alternativeScript;
    }

    public WordItem markAlternativeScript() {
        this.alternativeScript = true;
        return this;
    }

    public boolean isRead() {
        // The inverse of unread, so a new item counts as read.
        return !unread;
    }

    public WordItem setUnread(boolean unread) {
        this.unread = unread;
        return this;
    }

    public WordItem setFresh(boolean fresh) {
        this.fresh = fresh;
        return this;
    }

    public boolean isFresh() {
        return fresh;
    }

    public WordItem setPopup(boolean popup) {
        this.popup = popup;
        return this;
    }

    public boolean isPopup() {
        return popup;
    }

    public WordItem getLinkedItem() {
        return linkedItem;
    }

    public boolean hasLinkedItem() {
        return linkedItem != null;
    }

    public WordItem setLinkedItem(WordItem linkedItem) {
        this.linkedItem = linkedItem;
        return this;
    }

    public WordMarker getMarker() {
        return marker;
    }

    public WordItem setMarker(WordMarker marker) {
        this.marker = marker;
        return this;
    }

    // article view state

    public ItemCache getArticleState() {
        // Same field as getCache, so both give null after deserialization.
        return cache;
    }

    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    public WordItem setNavigationContext(NavigationContext navigationContext) {
        this.navigationContext = navigationContext;
        return this;
    }

    public TranslateArgs getTranslateArgs() {
        return translateArgs;
    }

    public WordItem setTranslateArgs(TranslateArgs translateArgs) {
        this.translateArgs = translateArgs;
        return this;
    }

    public List<PronunciationLink> getPronunciationLinks() {
        // The live list, not a copy. Items made by copy share it, so adding to it changes them
        // too.
        return pronunciationLinks;
    }

    public ItemCache getCache() {
        return cache;
    }

    public WordItem setCache(ItemCache cache) {
        this.cache = cache;
        return this;
    }

    public boolean hasHideBlocks() {
        return options.hideBlocks;
    }

    public boolean hasSwitchBlocks() {
        return options.switchBlocks;
    }

    public boolean isBlocksExpandedByDefault() {
        return options.expanded;
    }

    /**
     * The negation of options.swipeEnabled, which starts true.
     */
    public boolean isSwipeDisabled() {
        return !options.swipeEnabled;
    }

    public WordItem setExpanded(boolean expanded) {
        // This item field is separate from options.expanded, which isBlocksExpandedByDefault reads
        // and resetCollapsedState sets.
        this.expanded = expanded;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public WordItem setFormatted(boolean formatted) {
        this.formatted = formatted;
        return this;
    }

    public boolean isFormatted() {
        return formatted;
    }

    public WordItem setShortForm(boolean shortForm) {
        this.shortForm = shortForm;
        return this;
    }

    public WordItem setFullArticle(boolean fullArticle) {
        this.fullArticle = fullArticle;
        return this;
    }

    public boolean isFullArticle() {
        // The short form overrides: fullArticle true with shortForm true gives false.
        return fullArticle && !shortForm;
    }

    public WordItem setInteractive(boolean interactive) {
        options.interactive = interactive;
        return this;
    }

    public void disableSound() {
        options.soundEnabled = false;
    }

    public void disableLinks() {
        options.linksEnabled = false;
    }

    public void disablePopups() {
        options.popupsEnabled = false;
    }

    public void disableHighlighting() {
        // Turns highlighting off and drops the word set. clearSearchHighlight drops only the
        // words, and clearHighlight resets only the index.
        options.highlighted = false;
        highlightWords = null;
    }

    public void clearHighlight() {
        highlightIndex = -1;
    }

    public void clearSearchHighlight() {
        highlightWords = null;
    }

    public void resetHighlight() {
        clearHighlight();
    }

    public void clearScrollPosition() {
        options.restoreScroll = false;
    }

    public void resetScroll() {
        clearScrollPosition();
    }

    public void clearSelection() {
        options.restoreSelection = false;
    }

    public void resetSelection() {
        clearSelection();
    }

    public void resetHiddenBlocks() {
        options.hideBlocks = false;
    }

    public void resetCollapsedState() {
        // Returns options.expanded to its starting value of true.
        options.expanded = true;
    }

    public void resetMarks() {
        // Clears both the marked flag and the marker object.
        marked = false;
        marker = null;
    }

    public void resetSearch() {
        // Clears the result object, the highlight words and the pattern flag. The searchResultItem
        // flag and the query stay as they were.
        searchResult = null;
        highlightWords = null;
        patternSearch = false;
    }

    /** The display, search and view switches of the item; one set backs every name below. */
    public Options getOptions() {
        return options;
    }

    public Options getViewState() {
        return options;
    }

    public Options getDisplayOptions() {
        return options;
    }

    public Options getRenderOptions() {
        return options;
    }

    public Options getSearchFlags() {
        return options;
    }

    public Options getSearchState() {
        return options;
    }

    public Options getState() {
        return options;
    }

    public Options getFlags() {
        return options;
    }

    public Options getResultInfo() {
        return options;
    }

    @Override
    public String toString() {
        // Returns the bare word, which is null for an item created without one.
        return word;
    }

    /**
     * Per-item switches for display, search and article behaviour. Most start on; scaled,
     * synonymsOnly, hideBlocks, switchBlocks and allBlocks start off.
     */
    public static final class Options implements Serializable {
        private static final long serialVersionUID = 1L;
        boolean restoreScroll = true;
        boolean restoreSelection = true;
        boolean swipeEnabled = true;
        boolean interactive = true;
        boolean markupEnabled = true;
        boolean scaled;
        boolean favoriteEnabled = true;
        boolean historyEnabled = true;
        boolean expanded = true;
        boolean highlighted = true;
        boolean showForms = true;
        boolean enabled = true;
        boolean visible = true;
        boolean selectable = true;
        boolean translatable = true;
        boolean synonymsOnly;
        boolean soundEnabled = true;
        boolean linksEnabled = true;
        boolean popupsEnabled = true;
        boolean hideBlocks;
        boolean switchBlocks;
        /** The article keeps the blocks hidden in the settings: the hide-blocks screen shows them all. */
        boolean allBlocks;
        /**
         * Both are copied by reference in copy.
         */
        SearchMode searchMode;
        SearchOrigin origin;

        /**
         * Copies each field by hand, so a field added to Options must also be added here, or
         * copies will carry its default instead.
         */
        Options copy() {
            Options o = new Options();
            o.restoreScroll = restoreScroll;
            o.restoreSelection = restoreSelection;
            o.swipeEnabled = swipeEnabled;
            o.interactive = interactive;
            o.markupEnabled = markupEnabled;
            o.scaled = scaled;
            o.favoriteEnabled = favoriteEnabled;
            o.historyEnabled = historyEnabled;
            o.expanded = expanded;
            o.highlighted = highlighted;
            o.showForms = showForms;
            o.enabled = enabled;
            o.visible = visible;
            o.selectable = selectable;
            o.translatable = translatable;
            o.synonymsOnly = synonymsOnly;
            o.soundEnabled = soundEnabled;
            o.linksEnabled = linksEnabled;
            o.popupsEnabled = popupsEnabled;
            o.hideBlocks = hideBlocks;
            o.switchBlocks = switchBlocks;
            o.allBlocks = allBlocks;
            o.searchMode = searchMode;
            o.origin = origin;
            return o;
        }

        /**
         * Resets only these four switches; swipe, sound, links and the rest keep whatever was set
         * before.
         */
        public void reset() {
            restoreScroll = true;
            restoreSelection = true;
            enabled = true;
            visible = true;
        }

        public void setRestoreScroll(boolean value) { restoreScroll = value; }
        public void setRestoreSelection(boolean value) { restoreSelection = value; }
        public void setSwipeEnabled(boolean value) { swipeEnabled = value; }
        public void setInteractive(boolean value) { interactive = value; }
        public void setMarkupEnabled(boolean value) { markupEnabled = value; }
        public void setScaled(boolean value) { scaled = value; }
        public void setFavoriteEnabled(boolean value) { favoriteEnabled = value; }
        public void setHistoryEnabled(boolean value) { historyEnabled = value; }
        public void setExpanded(boolean value) { expanded = value; }
        public void setHighlighted(boolean value) { highlighted = value; }
        /**
         * setHighlight and setHighlighted write the same flag.
         */
        public void setHighlight(boolean value) { highlighted = value; }
        public void setShowForms(boolean value) { showForms = value; }
        public void setEnabled(boolean value) { enabled = value; }
        public void setVisible(boolean value) { visible = value; }
        public void setSearchMode(SearchMode value) { searchMode = value; }
        public void setOrigin(SearchOrigin value) { origin = value; }
        public void setAllBlocks(boolean value) { allBlocks = value; }
        public boolean isRestoreScroll() { return restoreScroll; }
        public boolean isRestoreSelection() { return restoreSelection; }
        public boolean isSwipeEnabled() { return swipeEnabled; }
        public boolean isInteractive() { return interactive; }
        public boolean isMarkupEnabled() { return markupEnabled; }
        public boolean isScaled() { return scaled; }
        public boolean isFavoriteEnabled() { return favoriteEnabled; }
        public boolean isHistoryEnabled() { return historyEnabled; }
        public boolean isHighlighted() { return highlighted; }
        public boolean isShowForms() { return showForms; }
        public boolean isEnabled() { return enabled; }
        public boolean isVisible() { return visible; }
        /**
         * selectable, translatable and synonymsOnly have getters but no setters. They keep their
         * initial values unless code in this package writes the fields.
         */
        public boolean isSelectable() { return selectable; }
        public boolean canTranslate() { return translatable; }
        public boolean isSynonymsOnly() { return synonymsOnly; }
        public boolean isSoundEnabled() { return soundEnabled; }
        public boolean isLinksEnabled() { return linksEnabled; }
        public boolean isPopupsEnabled() { return popupsEnabled; }
        public SearchMode getSearchMode() { return searchMode; }
        public SearchOrigin getOrigin() { return origin; }
        public boolean hasAllBlocks() { return allBlocks; }
    }

    /** The label a popup of this word shows (passed on by showPopup). */
    public String getSearchMode() {
        return label;
    }

    /**
     * A read-only wrapper over the token array.
     */
    public static final class Tokens {
        private final String[] values;

        Tokens(String[] values) {
            this.values = values;
        }

        public List<String> asList() {
            // Returns a fixed-size list backed by the array: set writes through to the array,
            // while add and remove throw UnsupportedOperationException.
            return Arrays.asList(values);
        }
    }
}
