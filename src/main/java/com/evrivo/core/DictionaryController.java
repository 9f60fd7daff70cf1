/*
 * Holds the session of loaded dictionary bases and carries each word request from the screens to
 * the engine and its article back to them. load() runs initEngine on a background thread; a
 * successful load replaces the engine, counts down the readiness latch, loads sound and picture
 * packages, copies the saved list and direction onto the session's dictionaries and builds a new
 * Translator. showItem and showTranslation copy and resolve an item (CJK normalization, cache and
 * history rows) and queue a translate task on the SortOrder executor. handleAction(65535) accepts
 * the engine's article only while pendingUpdate, set by openItem, holds, and posts it to the
 * main-thread handler. Requests made by code (12, 13, 14) reach DictionaryMessageHandler as
 * Messages; the old translate screen instead gets HTML from renderArticle, posted to it.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.quaridex.container.ActionLauncher;
import com.quaridex.container.AvailabilityStatus;
import com.quaridex.container.DictionaryDownloadManager;
import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.flashcard.FlashCardManager;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.dictionary.AboutActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.adapter.WordItemHolder;
import com.evrivo.jni.engine.ItemFlags;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.io.File;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DictionaryController extends DictionaryManager {

	/**
	 * Set by init; preferences, the loader, the databases and the sound and picture lookups all
	 * read it, so init must run before loading.
	 */
	Context appContext;
	/**
	 * The article screen of the newer UI; while it is null, showItem sends the item to the old
	 * translate screen instead.
	 */
	com.evrivo.translation.TranslationController translationView;
	/**
	 * Built lazily by getFlashcardCache; set back to null whenever flashcards cannot be offered,
	 * so the next call checks again.
	 */
	private FlashCardManager flashcardCache;
	/**
	 * Null until initEngine loads a session and again after release; package-visible because tasks
	 * such as EngineWarmupTask read it directly.
	 */
	DictionarySet engine;
	/**
	 * Cached by getCurrentDictionary; initEngine nulls it on each load so the new session's first
	 * dictionary is picked up.
	 */
	private Dictionary currentDictionary;
	/**
	 * Gate for engine article callbacks: openItem sets it just before opening a word, showItem
	 * clears it before queueing a new one, and handleAction(65535) and handleCard do nothing while
	 * it is false.
	 */
	volatile boolean pendingUpdate;
	/**
	 * Volatile because release shuts it down and swaps in a fresh single-thread SortOrder, and
	 * other threads must see the new one.
	 */
	private volatile SortOrder executor = new SortOrder(Executors.newSingleThreadExecutor());
	/**
	 * Created on the first post and quit and nulled by release; the next post after a release
	 * builds a new queue.
	 */
	private TaskQueue taskQueue;
	/**
	 * Target of the Messages this class builds (codes 12, 13, 14) and of the Runnables posted to
	 * reach the screens.
	 */
	private final DictionaryMessageHandler handler = new DictionaryMessageHandler(this);
	/**
	 * Set by markFinished and never cleared here.
	 */
	private boolean finished;
	/**
	 * Opened lazily by getPersistentCache and closed and nulled by release.
	 */
	private com.evrivo.core.persistent.CacheDatabase persistentCache;
	/**
	 * Opened lazily by getPersistentHistory and closed and nulled by release.
	 */
	private com.evrivo.core.persistent.HistoryDatabase persistentHistory;
	/**
	 * Created by init; initEngine calls it, so init is a precondition of any load.
	 */
	private DictionaryLoader engineLoader;
	/**
	 * Replaced by a new Translator on each successful load; null before the first.
	 */
	com.evrivo.translation.Translator translator;
	/**
	 * Counted down once, on the first successful load, and never reset; isEngineReady therefore
	 * also checks engine for null after a release.
	 */
	private CountDownLatch engineReady = new CountDownLatch(1);
	/**
	 * Set from the current product at the start of every full load attempt, even one that fails;
	 * getType throws while it is null.
	 */
	private DictionaryType dictionaryType;
	/**
	 * attachActivity only replaces an absent or finishing screen, while setActivity always
	 * replaces it.
	 */
	private Activity activity;
	private ResultListener listener;
	/**
	 * Guarded by its own monitor; showItem pushes with offerFirst, so the newest translate request
	 * sits at the head.
	 */
	final Deque<Runnable> pendingTasks = new LinkedList<Runnable>();
	/**
	 * One thread for loading, sound playback, classic searches and translate-screen rendering, so
	 * these run one at a time in submission order.
	 */
	private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
	/** The search last run by search(Query); reset() clears it. */
	private volatile com.evrivo.core.query.Query search;

	public DictionaryController() {
	}

	/** A controller of a screen of its own over the session's loaded bases. */
	public DictionaryController(DictionaryCollection collection) {
		// The collection must be a DictionarySet, else the cast throws ClassCastException.
		this.engine = (DictionarySet) collection;
	}

    /**
     * Code 0 shows the start page; code 65535 takes the article the engine produced for the open
     * word and posts it for display; any other code is ignored. The article goes to the executor's
     * current tag when that is a TranslationController (showTranslation tags its task with its
     * view), else to the session's view; a missing or finishing view drops it.
     */
    public final void handleAction(int what) {
		switch (what) {
		case 0:
			getTranslator().showStartPage();
			break;
		case 65535:
            Iterator<com.evrivo.translation.article.ArticleBlock> iterator;
            if (engine != null && pendingUpdate) {
				Object top = executor.getCurrentTag();
				final com.evrivo.translation.TranslationController view = top instanceof com.evrivo.translation.TranslationController ?
						(com.evrivo.translation.TranslationController) top : translationView;
                if (view == null || view.activity.isFinishing()) break;
                // Clears the busy state that showItem and showTranslation set when they queued the
                // word.
                view.setBusy(false);
				com.evrivo.translation.Translator translator = getTranslator();
				final String title = translator.getHeader().getTitle();
				// an article with an "about" block is shown under the about page instead of its title
                boolean hasAbout = false;
                iterator = translator.getArticle().getBlocks().iterator();
                while (iterator.hasNext()) {
					com.evrivo.translation.article.ArticleBlock article = iterator.next();
					if ("about".equalsIgnoreCase(article.name)) {
						hasAbout = true;
						break;
					}
				}
                // With an about block the page text is built from the translator's about info;
                // otherwise the header title is used.
                final String text = hasAbout ? AboutActivity.buildAboutPage(appContext,
								translator.getAboutInfo()) : title;
                // Checked again because the flag is volatile: a showItem on another thread in the
                // meantime clears it, and the now stale article is not posted.
                if (pendingUpdate) {
                    final com.evrivo.translation.ArticleData articles = translator.getArticle();
                    // The content is rewritten through the flashcard dictionary's processArticle
                    // with the translator's render options before ArticleDisplayTask shows it.
                    articles.setContent(engine.getFlashcardDictionary().processArticle(
                            articles.getContent(), getTranslator().getRenderOptions()));
                    handler.post(new ArticleDisplayTask(this, view, text, articles));
                }
			}
			break;
		}

	}

	/**
	 * Sends a popup request with no word and no label, so the entry is taken from the list and
	 * word ids alone.
	 */
	public final void showPopupWord(int listId, int wordId) {

		showPopup(null, listId, wordId, null);
	}

	/**
	 * Goes through post, so the OpenEntryTask waits in the TaskQueue, which is created on demand.
	 */
	private void enqueueEngineTask(Dictionary engine, int entryId, int wordId, byte[] pictureBytes) {
		post(new OpenEntryTask(this, engine, pictureBytes, entryId, wordId));
	}

	/**
	 * Does nothing when no translation view is attached.
	 */
	static void notifyTranslationView(DictionaryController controller, int code, String message) {
		if (controller.translationView != null) {
			controller.translationView.showArticle(code, message);
		}
	}

	// opens the item's article, using its stored position only when that position is exact
	static void openItem(DictionaryController controller, Dictionary dictionary, WordItem item) {
		dictionary.resetState();
		controller.translator.prepare(dictionary, item);
		dictionary.selectList(item.getListId());
		dictionary.resetNavigation();
		int wordIndex;
		// A stored index of -1 falls back to walking the word's path.
		if (!item.isVirtual() && item.getPosition() != -1) {
			wordIndex = item.getPosition();
		} else {
			LinkedList<Integer> path = dictionary.getPath(item.getWordId());
			if (path.size() > 1) {
				dictionary.openPath(path.subList(0, path.size() - 1));
			}
			wordIndex = item.getWordIndex();
		}
		// Raised before openWord so the article that then reaches handleAction(65535) is accepted
		// rather than dropped.
		controller.pendingUpdate = true;
		dictionary.openWord(wordIndex);
	}

	/**
	 * Queues an entry task carrying the picture bytes, with entry and word ids both 1.
	 */
	static void openPicture(DictionaryController controller, Dictionary dictionary, byte[] pictureBytes) {
		controller.enqueueEngineTask(dictionary, 1, 1, pictureBytes);
	}

	/**
	 * The word id becomes the task's entry id and the task's word id is 0; the list is selected on
	 * the shared current dictionary, which is null when no session is loaded.
	 */
	public final void openListWord(int listId, int wordId) {
		enqueueEngineTask(getDictionaryForList(listId), wordId, 0, null);
	}


	/**
	 * A null provider is ignored; playback runs on the background executor, behind any load or
	 * search already queued there.
	 */
	private void playSound(final com.evrivo.speech.CopyrightInfo info, final int entryId) {
		if (info == null) return;
		backgroundExecutor.execute(new PlaySoundTask(this , info, entryId));
	}

	static void showItemIfPresent(DictionaryController controller, WordItem item) {
		if (item != null) {
			controller.showItem(item);
		}
	}

	/**
	 * getDictionary selects the list on the default dictionary, loading the bases first when none
	 * are loaded; -1 means no match and sends nothing, otherwise message 14 carries position and
	 * listId.
	 */
	public final void findWordPosition(int entryId, String query) {
		int dictId = getDictionary(entryId).findWord(query);
		if (dictId != -1) {
			Message outMsg = Message.obtain(handler, 14);
			outMsg.getData().putInt("position", dictId);
			outMsg.getData().putInt("listId", entryId);
			handler.sendMessage(outMsg);
		}
	}

	/**
	 * Message 13 without the popup flag, handled on the handler's thread.
	 */
	public final void showWord(String word, int listId, int wordId) {
		Message outMsg = buildMessage(word, listId, wordId);
		handler.sendMessage(outMsg);
	}

	/**
	 * Same message 13 as showWord but flagged as a popup; the label is attached only when it is
	 * non-empty.
	 */
	public final void showPopup(final String word, int listId, int wordId, String label) {
		Message outMsg = Message.obtain(handler, 13);
		outMsg.getData().putString("word", word);
		outMsg.getData().putInt("listId", listId);
		outMsg.getData().putInt("wordId", wordId);
		outMsg.getData().putBoolean("popup", true);
		if (!TextUtils.isEmpty(label)) {
			outMsg.getData().putString("label", label);
		}
		handler.sendMessage(outMsg);
	}

	/**
	 * Works on a copy so the caller's item is never changed. The position lookup runs only for an
	 * item that has no position (-1), is not detached and has an empty word; an exception there is
	 * printed and the item is still shown at position -1.
	 */
	public final void prepareWord(WordItem item) {
		if (item == null) return;
		WordItem resolved = item.copy();
		String word = resolved.getWord();
		if (resolved.getPosition() == -1 && !resolved.isDetached() && TextUtils.isEmpty(word)) {
			try {
				Dictionary d = getDictionaryFor(resolved);
				resolved.setPosition(d.findPosition(word));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		showResolvedItem(resolved);
	}

    /**
     * Resolves (and possibly normalizes) the item before showing it.
     */
    final void showResolvedItem(WordItem item) {
		showItem(resolveItem(item));
	}

	/**
	 * Without a translation view the item goes to the old translate screen when that is showing,
	 * else nowhere. A real (non-virtual) word marks the view busy and sets it as current; an idle
	 * view does not restore scroll or selection, so a freshly chosen word opens unscrolled.
	 */
	public final void showItem(WordItem resolved) {
		com.evrivo.translation.TranslationController view = this.translationView;
		if (view == null) {
			// the old translate screen has no translation view: its article is rendered for it
			if (isTranslateScreenShown()) translateItem(resolved);
			return;
		}
		if (!resolved.isVirtual()) {
			if (translationView == null) return;
			if (!translationView.isBusy()) {
				resolved.getViewState().setRestoreScroll(false);
				resolved.getViewState().setRestoreSelection(false);
			}
			translationView.prepareItem(resolved);
			translationView.setBusy(true);
			translationView.setCurrentWord(resolved);
			BrandSpecs brand = BrandSpecs.getInstance();
			// Display flags come from the brand settings on every real word shown.
			resolved.setDisplayFlags(brand.getDisplayFlags());
			// an opened word goes into the history the drawer lists, as on the translate screen;
			// a history row opens its word without adding it again
			if (!brand.isHistoryDisabled() && resolved.getOptions().isHistoryEnabled()) getPersistentHistory().add(resolved);
		}
		// Cleared so an article still arriving for the previous word is dropped until openItem
		// raises the flag for this one.
		pendingUpdate = false;
		synchronized (pendingTasks) {
			pendingTasks.offerFirst(new TranslateTask(this, resolved, view, (byte) 0));
		}
		// One runner per request drains pendingTasks on the SortOrder executor.
		executor.execute(new PendingTaskRunner(this));
	}

	/**
	 * Only items the brand marks for normalization are changed; others get skipNormalization set
	 * and return as given. A normalized request with at least one result is cached, and replaces
	 * the item only when the item is a regular or full-text search result whose entry
	 * findEntryForItem locates in the default dictionary; the search fields are then copied
	 * across. A SQLiteException from the databases is printed and the item is returned as it
	 * stood; other exceptions propagate.
	 */
	public final WordItem resolveItem(WordItem resolved) {
		if (resolved == null) return null;
		if (BrandSpecs.getInstance().shouldNormalize(resolved)) {
			try {
				WordItem req = normalizeWord(BrandSpecs.getInstance().prepareNormalization(resolved));
				if (req.getResultCount()>0) {
					getPersistentCache().add(req);
					eWordListType flags = resolved.getListType();
					boolean flag = flags == eWordListType.REGULAR_SEARCH
							|| flags == eWordListType.FULL_TEXT_AUXILIARY
							|| resolved.isSearchResult();
					flag = flag && findEntryForItem(getDefaultDictionary(), resolved) != null;
					if (flag) {
						req.setListType(resolved.getListType());
						req.setSearchResult(resolved.isSearchResult());
                        req.setSearchQuery(resolved.getSearchQuery());
						req.setNormalized(true);
						req.setSearchContext(resolved.getSearchContext());
                        req.setOrigin(resolved.getOrigin());
                        req.skipNormalization = false;
						resolved = req;
					} 
				} 
				// The normalized request is recorded in history whatever its result count, unless
				// history is disabled.
				if (!BrandSpecs.getInstance().isHistoryDisabled()) {
					getPersistentHistory().add(req);
				}
			} catch (SQLiteException ex) {
				ex.printStackTrace();
			}
		} else {
			resolved.skipNormalization = true;
		}
		return resolved;
	}

	/**
	 * Reapplies the stored preferences to the session; called on every initEngine, ready or not.
	 */
	private void applyDictionarySettings() {
		Dictionary engineDic = engine.getFirstDictionary();
		if (engineDic != null) {
			BrandSpecs.getInstance().configureDictionary(appContext, engineDic);
		}

		int selectedListIndex = AppPreferences.getActiveListIndex();
		// A saved list that belongs to the dictionary lists is selected on the current dictionary;
		// any other saved list resets the current dictionary to the first one without selecting a
		// list. A saved value of -1 leaves both alone.
		if (selectedListIndex != -1) {
			if (engine.getDictionaryLists().contains(selectedListIndex)) {
				getCurrentDictionary().selectList(selectedListIndex);
			} else {
				currentDictionary = engineDic;
			}
		}
		if (engineDic != null) {
			int langCode = AppPreferences.getLanguageCode();
			int translationDirectionId = 0;
			int size = engineDic.getDirectionCount();
			// Picks the direction whose language code equals the saved one. Example: with three
			// directions and the saved code matching direction 1, the loop stops at 1; if none
			// matches it runs to 3 and falls back to 0. A saved code of 0, or no directions,
			// leaves every direction and the other dictionaries untouched.
			if (langCode != 0 && size > 0) {
				while (translationDirectionId < size
						&& com.quaridex.container.util.LanguageCodes.getLanguageCode(engineDic.getDirection(translationDirectionId)) != langCode) {
					translationDirectionId++;
				}
				if (translationDirectionId >= size) translationDirectionId = 0;

				engineDic.setDirection(translationDirectionId);
				// apply the selected list and direction to the other dictionaries
				List<Dictionary> dics = Arrays.asList(
						engine.getSecondDictionary(),
						engine.getSearchDictionary(),
						engine.getTranslationDictionary(),
						engine.getFlashcardDictionary());
				// The first dictionary's list and the chosen direction are copied to each of the
				// other four dictionaries that exist.
				for (Dictionary d : dics) {
					if (d != null) {
						d.selectList(engineDic.getSelectedListId());
						d.setDirection(translationDirectionId);
					}
				}
			}
		}
		AppPreferences.loadFontSize(appContext);
		AppPreferences.loadFontScale(appContext);
	}

	/**
	 * Returns the shared EMPTY manager, and forgets any cached one, while an upgrade prompt is
	 * due, flashcards are disabled or the bases cannot be made ready. initEngine(false) may load
	 * the bases synchronously on the caller's thread. createNew forces a new manager over the
	 * current flashcard dictionary.
	 */
	public final FlashCardManager getFlashcardCache(boolean createNew) {
		if (flashcardCache == null || createNew)  {
			if (LaunchApplication.shouldShowUpgrade() || !ActionLauncher.isFlashcardsEnabled()
					|| !(isEngineReady() || initEngine(false)==SessionStatus.READY)) {
				flashcardCache = null;
				return FlashCardManager.EMPTY;
			}
			flashcardCache = new FlashCardManager(LaunchApplication.getCurrentProduct(), getEngine().getFlashcardDictionary());
		}
		return flashcardCache;
	}


	/** Shows the word of a list found by its text, or at the given index. */
	public final void findWordByText(String word, int listId, int index) {
		showWord(word, listId, index);
	}

	/**
	 * Returns null for a blank word, a null or non-numeric dictionary id, or an id with no list.
	 * Example: id "12" parses to 12 and maps to a list, which is selected; if findListForWord then
	 * names another list (index 0 or more) that list is selected and used, else the mapped list
	 * is. The item is created with position -1.
	 */
	public final WordItem findWordByText(String lcWord, String dictionaryId) {
		WordItem wi = null;
		if (lcWord != null && !lcWord.trim().equals("") && dictionaryId != null) {
			Dictionary dictionary = getCurrentDictionary();
			try {
				int intValue = engine.getListIdByDictionaryId(Integer.parseInt(dictionaryId));
				if (intValue != -1) {
					dictionary.selectList(intValue);
					int languageIndex = com.quaridex.container.util.LanguageCodes.findListForWord(dictionary, intValue, lcWord);
					if (languageIndex >= 0) {
						dictionary.selectList(languageIndex);
					} else languageIndex = intValue;
					wi = BrandSpecs.getInstance().createWordItem(dictionary, lcWord,-1, languageIndex);
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return wi;
	}
	
	/**
	 * A live activity is kept; the host only replaces a missing or finishing one. Returns this for
	 * chaining.
	 */
	public final DictionaryController attachActivity(Activity host) {
		if (this.activity == null || activity.isFinishing()) {
			this.activity = host;
		}
		return this;
	}

	public final void markFinished() {
		finished = true;
	}

	/**
	 * Message 12 carries the item itself as its object.
	 */
	public final void sendWordMessage(WordItem item) {
		Message.obtain(handler, 12, item).sendToTarget();
	}
	
	/**
	 * Shared by showWord and searchInTab; the caller sends it.
	 */
	private Message buildMessage(String word, int listId, int wordId) {
		Message outMsg = Message.obtain(this.handler, 13);
		outMsg.getData().putString("word", word);
		outMsg.getData().putInt("listId", listId);
		outMsg.getData().putInt("wordId", wordId);
		return outMsg;
	}

	/**
	 * Synchronized with getCurrentDictionary; it changes the selected list of the shared current
	 * dictionary, so later users of that dictionary see the new list.
	 */
	private synchronized Dictionary getDictionaryForList(int entryId) {
		Dictionary dictionary = getCurrentDictionary();
		if (dictionary != null) {
			dictionary.selectList(entryId);
			return dictionary;
		}
		return null;
	}

	/**
	 * Like showItem but for a given view: the copy gets a position when it has none, is resolved,
	 * and the task is queued with executeFor tagged by the view so handleAction can route the
	 * article back to it. It does not touch pendingUpdate or add the word to history itself.
	 */
	public final void showTranslation(WordItem word, com.evrivo.translation.TranslationController view) {
		if (view == null || word == null) return;
		WordItem item = word.copy();

		if (item.getPosition() == -1 && !item.isDetached()) {
			try {
				item.setPosition(getDictionaryFor(item).findPosition(item.getWord()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		WordItem resolved = resolveItem(item);
		// Requires a loaded session; the search dictionary is handed to the task.
		final Dictionary range = engine.getSearchDictionary();

		if (!resolved.isVirtual()) {
			if (!view.isBusy()) {
				resolved.getViewState().setRestoreScroll(false);
				resolved.getViewState().setRestoreSelection(false);
			}
			view.prepareItem(resolved);
			view.setBusy(true);
			view.setCurrentWord(resolved);
			resolved.setDisplayFlags(BrandSpecs.getInstance().getDisplayFlags());
		}
		this.executor.executeFor(new ShowTranslationTask(this,
                resolved, range, view), view);
	}

	public final void handleWordClick(final WordItemHolder holder) {
		// A sound index of -1 means the row has no sound.
		if (holder == null || holder.soundIndex == -1) return;
		String key = holder.titleText.getText().toString();
		com.evrivo.speech.CopyrightInfo ci = getCurrentDictionary().getSoundProviderFor(holder.item.getSoundKey());
		// The dictionary's own provider is used only when the row asks for it and the provider
		// exists; otherwise the row's own sound source plays.
		if (holder.useDictionarySound && ci != null) {
			playSound(ci, holder.soundIndex);
		} else {
			playSound(holder.sound, holder.soundIndex);
		}
	}

	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public final void openDialog(final FragmentActivity activity,
								 final String title, final String content) {
		// The callback is built with this controller as both of its arguments.
		com.evrivo.speech.ui.DialogManager.getInstance().show(activity, title, content
				, new com.evrivo.speech.ui.DialogListenerAdapter(activity, new DialogCallback(this ,this)));
	}


	/**
	 * Synchronized so the view is published to threads that read it under the controller's lock.
	 */
	public final synchronized void setTranslationView(com.evrivo.translation.TranslationController view) {
		this.translationView = view;
	}

	/**
	 * Must run before load or initEngine: it creates the loader and loads the saved state those
	 * read.
	 */
	public final void init(Context appContext) {
		this.appContext = appContext;
		AppPreferences.loadState(appContext);
		this.engineLoader = new DictionaryLoader(appContext);
	}

	/**
	 * Tasks run through the TaskQueue in the order added; after release the next post starts a new
	 * queue.
	 */
	public final void post(Runnable runnable) {
		if (this.taskQueue == null) {
			this.taskQueue = new TaskQueue(this);
		}
		this.taskQueue.add(runnable);
	}

	/**
	 * True for any id among the session's dictionary or catalog lists; needs a loaded session.
	 */
	public final boolean isInCatalog(int entryId) {
		return engine.getDictionaryLists().contains(entryId)
				|| engine.getCatalogLists().contains(entryId);
	}

	/**
	 * Dictionary and catalog items keep their source list. Other items are matched by source
	 * language: a language with exactly one list returns it; otherwise the entry reference in the
	 * second dictionary decides, and failing that each list of the language is selected on the
	 * second dictionary in turn and the first that holds the word wins, with the first list as the
	 * fallback. Example: lists [4, 7] and the word only in 7 returns 7, leaving list 7 selected.
	 */
	public final int findListId(WordItem i) {
		int entryId = -1;
		eWordListType flags = i.getListType();
		if (flags == eWordListType.DICTIONARY || flags == eWordListType.CATALOG) {
			entryId = i.getSourceListId();
		} else {
			int langCode = com.quaridex.container.util.LanguageCodes.getLanguageCode(i.getDirection().getSourceLanguage().tag);
			List<Integer> langEntries = engine.getListsForLanguage(langCode);

			if (langEntries != null && langEntries.size()==1) {
				return langEntries.get(0);
			}
			Dictionary dictionary = engine.getSecondDictionary();
			com.evrivo.wrappers.engine.WordReference vi = findEntryForItem(dictionary, i);
			if (vi != null) {
				entryId = vi.listId;
			} else {
				LinkedList<Integer> candidates = new LinkedList<Integer>(langEntries);
				Integer result;
				do {
					result = candidates.remove();
					dictionary.selectList(result);
					if (dictionary.indexOf(i.getWord()) >= 0) {
						return result;
					}
				} while (!candidates.isEmpty());
				if (entryId == -1) {
					return entryId = langEntries.get(0);
				}
			}
		}
		return entryId;
	}

	public final void showPopupWord(int wordId, String word) {
		Dictionary dictionary = getCurrentDictionary();
		com.evrivo.speech.CopyrightInfo ci = dictionary.getListSoundProvider(wordId);
		if (ci != null) {
			int entryId = ci.findSoundIndex(null, word);
			playSound(ci, entryId);
		}
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean hasList(int entryId) {
		return engine.getSpecialLists().contains(entryId) || engine.getBookmarkLists().contains(entryId);
	}

	public final FlashCardManager getFlashcards() {
		return getFlashcardCache(false);
	}

	public final boolean isNotBookmarked(int entryId) {
		return !engine.getBookmarkLists().contains(entryId);
	}

	public final Dictionary getDictionary(int entryId) {
		Dictionary dictionary = getDefaultDictionary();
		dictionary.selectList(entryId);
		return dictionary;
	}

	public final Dictionary getDictionaryFor(WordItem item) {
		if (item == null) return null;
		return getDictionary(item.getListId());
	}

	public final com.evrivo.translation.Translator getTranslator() {
		return translator;
    }

	public final int getListIdFor(WordItem item) {
		int listId = -1;
		// Search items that carry a link target or label are resolved to a real list; all others
		// use their own list id.
		if (item.getListType() == eWordListType.REGULAR_SEARCH || item.isSearchResult()) {
			if (item.getLinkTarget() != null || item.getLinkLabel() != null) {
				listId = findListId(item);
			} else {
				listId = item.getListId();
			}
		} else {
			listId = item.getListId();
		}
		return listId;
	}

	/**
	 * Queued on the executor so it runs after work already queued there; does nothing before the
	 * first load.
	 */
	public final void updateTranslator() {
		if (translator != null) {
			executor.execute(new TranslatorUpdateTask(this));
		}
	}

	public final boolean handleCard(com.evrivo.translation.entry.TranslationEntry item) {
		// Returns false, doing nothing, when no session is loaded or no article is awaited.
		if (engine == null || !pendingUpdate) return false;
		getTranslator().handleEntry(item);
		return true;
	}

	@Override
	public final synchronized void release() {
		this.dictionaryType = null;
		if (this.engine != null) {
			engine.close();
			this.engine = null;
		}
		if (this.taskQueue != null) {
			this.taskQueue.quit();
			this.taskQueue = null;
		}
		if (persistentCache != null) {
			persistentCache.close();
			persistentCache = null;
		}
		if (persistentHistory != null) {
			persistentHistory.close();
			persistentHistory = null;
		}
		executor.shutdown();
		executor = new SortOrder(Executors.newSingleThreadExecutor());
	}

	/**
	 * Synchronized. When already ready and neither refresh nor needsReload is set, only the
	 * preferences are applied again. Otherwise the loader's status is returned; a failed load
	 * keeps the previous engine, though dictionaryType is already updated.
	 */
	public final int initEngine(final boolean refresh) {
		int status;
		synchronized (this) {
			if (isEngineReady() && !refresh && !needsReload) {
				applyDictionarySettings();
				status = SessionStatus.READY;
			} else {
				dictionaryType = DictionaryType.current();

				status = engineLoader.load();
				if (status == SessionStatus.READY) {
					needsReload = false;
					DictionarySet engine = engineLoader.getSession();
					engineReady.countDown();

					// Must be set before loadSounds and loadPictures, which both read this.engine.
					this.engine = engine;

					loadSounds();
					loadPictures();

					// Forgetting the old current dictionary makes applyDictionarySettings start
					// from the new session's first one.
					currentDictionary = null;

					applyDictionarySettings();

					engine.applySearchFilter(this);
					engine.setDictionaryCache(new WordformDictionaries(appContext, engine));
					translator = new com.evrivo.translation.Translator(appContext);
					// The warmup and the translator update run later on the executor, not during
					// this call.
					executor.execute(new EngineWarmupTask(this));
					updateTranslator();
					BrandSpecs.getInstance().updatePhrasebookFlag(this);
					engine.loadGames();
				}
			}
		}
		return status;
	}

	@Override
	public final void load(final Runnable onLoaded, final boolean force) {
		backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					initEngine(force);
				} catch (RuntimeException e) {
					// A base that cannot be opened leaves the session empty; the start goes on.
					e.printStackTrace();
				}
				handler.post(onLoaded);
			}
		});
	}

	public final com.evrivo.translation.TranslationController getTranslation() {
		return translationView;
	}

	/**
	 * Needs both the latch at zero (one successful load) and a current engine (no release since).
	 */
	public final boolean isEngineReady() {
		return engineReady.getCount() == 0 && engine != null;
	}

	/**
	 * Only the first picture entry of the product is used. A downloaded entry is read from the
	 * shared content file at its data offset and length; otherwise a separately downloaded file
	 * counts only when its state is DOWNLOADED and its length equals the catalog size, and is read
	 * whole (offset and length 0). Needs a non-null engine, as after initEngine sets it.
	 */
	public final void loadPictures(){
		final DictionaryInfo currentProduct = LaunchApplication.getCurrentProduct();
		List<CatalogItem> pictures = currentProduct.getEntriesOfTypes(LaunchApplication.isDemoMode(), ContentType.PICT);
		if (!pictures.isEmpty()) {
			CatalogItem catalogEntry = pictures.get(0);
			ResourceHolder pictureHolder = null;
			if (CatalogItem.isDownloaded(appContext, catalogEntry)) {
				pictureHolder = ResourceHolder.create(catalogEntry.getCode(), new File(NetworkUtils
						.getContentFilePath(appContext)), CatalogItem.getDataOffset(appContext, catalogEntry), CatalogItem.getFileLength(appContext, catalogEntry));
			} else {
				AvailabilityStatus availabilityStatus = DictionaryDownloadManager.getInstance().getBaseState(
                        currentProduct, catalogEntry);
				if (AvailabilityStatus.DOWNLOADED == availabilityStatus) {
					File imageFile = new File(DictionaryDownloadManager.getInstance().getRequestStatus(catalogEntry).path);
					if (imageFile.isFile() && imageFile.length() == catalogEntry.getSize()) {
						pictureHolder = ResourceHolder.create(catalogEntry.getCode(), imageFile,
								0L, 0L);
					}
				}
			}
			if (pictureHolder != null) {
				Map<String , ResourceHolder> pictureHolders = new HashMap<String, ResourceHolder>();
				pictureHolders.put(catalogEntry.getCode(), pictureHolder);
				// The session's resources are replaced by a map holding this single picture
				// package.
				this.engine.setResources(pictureHolders);
			}
		}
	}

	/**
	 * Adds sources to the session's existing sound manager, or to a new one; releaseSound drops
	 * the old one first when packages must be read afresh. Each sound entry is added under its
	 * target language using the same downloaded or file-size rule as loadPictures, and the manager
	 * is stored back even when there are no sound files.
	 */
	public final void loadSounds() {
		if (this.engine == null) return;

		com.evrivo.speech.SoundManager soundCache = engine.getSoundManager();
		if (soundCache == null) {
			soundCache = new com.evrivo.speech.SoundManager(this.appContext , this);
		}
		DictionaryInfo currentProduct = LaunchApplication.getCurrentProduct();
		List<CatalogItem> soundFiles = currentProduct.getEntriesOfTypes(LaunchApplication.isDemoMode(), ContentType.SOUND);
		if (!soundFiles.isEmpty()) {
			for (CatalogItem catalogEntry : soundFiles) {
				if (CatalogItem.isDownloaded(appContext, catalogEntry)) {
					soundCache.addSource( catalogEntry.getTargetLanguage(),catalogEntry.getCode(), new File(NetworkUtils
							.getContentFilePath(appContext)), CatalogItem.getDataOffset(appContext, catalogEntry), CatalogItem.getFileLength(appContext, catalogEntry));
				} else {
					AvailabilityStatus availabilityStatus = DictionaryDownloadManager.getInstance().getBaseState(currentProduct,
							catalogEntry);
					if (AvailabilityStatus.DOWNLOADED == availabilityStatus) {
						File soundFile = new File(DictionaryDownloadManager.getInstance().getRequestStatus(catalogEntry).path);
						if (soundFile.isFile() && soundFile.length() == catalogEntry.getSize()) {
							soundCache.addSource(catalogEntry.getTargetLanguage(), catalogEntry.getCode(), soundFile, 0L, 0L);
						}
					}
				}
			}
		}
		engine.setSoundManager(soundCache);
	}

	public final DictionarySet getEngine() {
		return engine;
	}

	@Override
	public final synchronized Dictionary getCurrentDictionary() {
		if (currentDictionary != null) return currentDictionary;
		if (engine == null) {
			return null;
		}
		currentDictionary = engine.getFirstDictionary();
		return currentDictionary;
	}

	@Override
	public final Dictionary getDefaultDictionary() {
		if (engine == null) {
			initEngine(true);
		}
		return engine.getSecondDictionary();
	}

	/**
	 * Only Chinese, Japanese and Korean source words are normalized, on a copy whose list is moved
	 * to a catalog list when needed. The result is marked as alternative script when its list's
	 * alphabet is not the native one: Chinese not hieroglyphs, Korean not Hangul, Japanese neither
	 * kana nor kanji. Example: a Chinese word from a Pinyin list is marked. Every item, normalized
	 * or not, passes through the brand's adjustItem.
	 */
	public final WordItem normalizeWord(WordItem item) {
		Dictionary dic = getDefaultDictionary();
		String langCode = item.getDirection().getSourceLanguage().code;
		if (DeviceInfo.Chinese.code.equals(langCode)
				|| DeviceInfo.Japanese.code.equals(langCode)
				|| DeviceInfo.Korean.code.equals(langCode)) {

			WordItem addr = item.copy();
			if (!isInCatalog(addr.getListId())) {
				addr.setListId(findListId(addr));
			}
			dic.selectList(addr.getListId());
			item = dic.normalize(addr);
			com.evrivo.wrappers.engine.AlphabetType alphabet = dic.getAlphabet(item.getListId());
			if (DeviceInfo.Chinese.code.equals(langCode) && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Chin_Hierogliph) {
				item.markAlternativeScript();
			} else if (DeviceInfo.Korean.code.equals(langCode) && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Kore_Hangul) {
				item.markAlternativeScript();
			} else if (DeviceInfo.Japanese.code.equals(langCode) && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Kana && alphabet != com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Japa_Kanji) {
				item.markAlternativeScript();
			}
		}
		return BrandSpecs.getInstance().adjustItem(item);
	}

	public final ResultListener getListener() {
		return listener;
	}

	public final void pronounce(WordItem item) {
		// Pinyin words are converted by the current dictionary and played through the application
		// session's flashcard dictionary after it selects its Pinyin list.
		if (item.isPinyin()) {
			WordItem normalize = getCurrentDictionary().convertToPinyin(item);
			Dictionary pinyinDict = LaunchApplication.getInstance().getOrCreateSession().engine.getFlashcardDictionary();
			pinyinDict.selectList(pinyinDict.findListByAlphabet(com.evrivo.wrappers.engine.AlphabetType.EAlphabet_Chin_Pinyin));
			pinyinDict.getSoundProvider().play(normalize.getWord());
		} else {
			int listId = findListId(item);
			final int entryId = item.getSoundIndex();
			boolean inCaltalog = item.hasDictionarySound();
			item.getWord();
			// An item without a sound index (-1) plays nothing.
			if (entryId == -1) return;
			// A dictionary sound with a provider plays directly; otherwise the sound is requested
			// as an entry task for that list.
			if (inCaltalog && getDictionaryForList(listId).getSoundProvider() != null) {
				playSound(getDictionaryForList(listId).getSoundProvider(), entryId);
			} else {
				openListWord(listId, entryId);
			}
		}
	}

	/**
	 * Throws IllegalStateException until a load has been attempted, and again after release.
	 */
	public final synchronized DictionaryType getType() {
		if (dictionaryType == null) throw new IllegalStateException();
		return dictionaryType;
	}

	/**
	 * Creates the database on first use and calls open() on each request, returning its result as
	 * the cache.
	 */
	public final com.evrivo.core.persistent.CacheDatabase getPersistentCache() {

		if (persistentCache == null) {
			persistentCache = new com.evrivo.core.persistent.CacheDatabase(appContext);
		}
		return (com.evrivo.core.persistent.CacheDatabase) persistentCache.open();
    }

	/**
	 * Same lazy create-then-open pattern as the cache; release closes it.
	 */
	public final com.evrivo.core.persistent.HistoryDatabase getPersistentHistory() {
		if (persistentHistory == null) {
			persistentHistory = new com.evrivo.core.persistent.HistoryDatabase(appContext);
		}
		return (com.evrivo.core.persistent.HistoryDatabase) persistentHistory.open();
    }

	public final DictionaryMessageHandler getHandler() {
		return handler;
    }

	/**
	 * Maps a search or full-text item to the dictionary entry it references; returns null when no
	 * reference matches or the item is hidden.
	 */
	// the classic screens' view of the session

	private final com.evrivo.core.history.History history = new com.evrivo.core.history.History();

	@Override
	public final Dictionary getDictionaries() {
		return getCurrentDictionary();
	}

	/** A dictionary of its own for the info lists, so selecting them keeps the current one. */
	@Override
	public final Dictionary getAdditionalInfoDictionary() {
		return engine != null ? engine.getTranslationDictionary() : null;
	}

	@Override
	public final Dictionary getInfoDictionary() {
		return engine != null ? engine.getSearchDictionary() : null;
	}

	@Override
	public final DictionarySet getProductInfo() {
		return engine;
	}

	@Override
	public final DictionarySet getCatalog() {
		return engine;
	}

	@Override
	public final DictionarySet getCollection() {
		return engine;
	}

	@Override
	public final com.evrivo.core.history.History getHistory() {
		return history;
	}

	/** The settings the session's screens follow. */
	public final com.evrivo.settings.AppSettings getSettings() {
		return com.evrivo.settings.AppSettings.getInstance();
	}

	@Override
	public final SoundPlayer getSoundPlayer() {
		// Null until init has supplied a context.
		return appContext != null ? SoundPlayer.getInstance(appContext) : null;
	}

	@Override
	public final boolean hasDictionaries() {
		return engine != null && engine.hasDictionaries();
	}

	@Override
	public final boolean isLoaded() {
		return isEngineReady();
	}

	/** Shows the word from a list of the given language (the current list when none); false when absent. */
	@Override
	public final boolean lookup(String word, String language) {
		// Selecting the language's first list changes the current dictionary's list for later
		// callers too; an unknown language code keeps the current list.
		Dictionary dictionary = getCurrentDictionary();
		if (dictionary == null || TextUtils.isEmpty(word)) return false;
		DeviceInfo info = DeviceInfo.fromCode(language);
		if (info != null) {
			List<Integer> lists = engine.getListsForLanguage(info.languageId);
			if (!lists.isEmpty()) dictionary.selectList(lists.get(0));
		}
		WordItem item = dictionary.findWord(word, -1, false);
		if (item == null) return false;
		prepareWord(item);
		return true;
	}

	@Override
	public final void openItem(WordItem item) {
		prepareWord(item);
	}

	@Override
	public final boolean openLink(int listId, int wordId, com.evrivo.translation.LinkType type, String fragment, Activity activity) {
		if (engine == null || !isInCatalog(listId) && !hasList(listId)) return false;
		showWord(null, listId, wordId);
		return true;
	}

	@Override
	public final void playExternalSound(int listId, String soundName) {
		Dictionary dictionary = getDictionaryForList(listId);
		com.evrivo.speech.CopyrightInfo sounds = dictionary != null ? dictionary.getSoundProvider() : null;
		if (sounds != null) playSound(sounds, sounds.findSoundIndex(null, soundName));
	}

	@Override
	public final void playSound(int listId, int soundId) {
		openListWord(listId, soundId);
	}

	/** Runs a search of the classic search screen in the background and reports each result. */
	@Override
	public final void search(final com.evrivo.core.query.Query query) {
		search = query;
		backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SearchListener listener = query.getListener();
				if (listener != null) listener.onSearchStarted();
				Dictionary dictionary = getCurrentDictionary();
				int count = 0;
				if (dictionary != null) {
					dictionary.selectList(query.listId);
					switch (query.type) {
					case FULL_TEXT:
						dictionary.searchFulltext(query.word);
						break;
					case SPELLING:
						dictionary.spellSearch(query.word);
						break;
					default:
						dictionary.searchFulltext(query.word);
						break;
					}
					count = dictionary.getResultCount();
					if (listener instanceof SearchProgressListener) {
						for (int i = 0; i < count; i++) {
							String word = dictionary.getWord(i);
							((SearchProgressListener) listener).onSearchProgress(
									new SearchResult(word, dictionary.getItemIndex(i), true), i);
						}
					}
				}
				if (listener != null) listener.onSearchFinished(count > 0 ? 0 : 1);
			}
		});
	}

	@Override
	public final void showInfo(int listId, String fragment) {
		showWord(fragment, listId, -1);
	}

	// the session as the newer screens call it

	private boolean needsReload;

	@Override
	public final Dictionary getDictionary() {
		return getCurrentDictionary();
	}

	/**
	 * The translate-text screen that translate reports to; replaced by setListener.
	 */
	private com.torvibex.dictionary.TranslateProgressActivity progressListener;

	@Override
	public final boolean isReady() {
		return isEngineReady();
	}

	@Override
	public final void setListener(com.torvibex.dictionary.TranslateProgressActivity listener) {
		this.progressListener = listener;
	}

	/** Shows the word nearest to the text in the current dictionary on the translate-text screen. */
	@Override
	public final void translate(String text) {
		Dictionary dictionary = getCurrentDictionary();
		final WordItem item = dictionary != null ? dictionary.findWord(text, -1, true) : null;
		final com.torvibex.dictionary.TranslateProgressActivity listener = progressListener;
		if (item != null && listener != null) {
			final String html = engine != null ? renderArticle(item) : null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.showWord(item);
					listener.onArticleLoaded(html);
				}
			});
		}
	}

	public final Dictionary getDictionary(WordItem item) {
		return getDictionaryFor(item);
	}

	public final Dictionary getActiveDictionary() {
		return getCurrentDictionary();
	}

	public final Dictionary getMainDictionary() {
		return engine != null ? engine.getFirstDictionary() : null;
	}

	public final DictionarySet getDictionarySet() {
		return engine;
	}

	public final DictionaryType getDictionaryType() {
		return getType();
	}

	public final int getCurrentDictionaryId() {
		Dictionary dictionary = getCurrentDictionary();
		// -1 when no session is loaded.
		return dictionary != null ? dictionary.getListId() : -1;
	}

	public final WordItem getCurrentItem() {
		return translationView != null ? translationView.getCurrentWord() : null;
	}

	public final int getListId(WordItem item) {
		return getListIdFor(item);
	}

	public final int getListIndexOf(WordItem item) {
		return getListIdFor(item);
	}

	public final Dictionary findDictionary(WordItem item) {
		return getDictionaryFor(item);
	}

	public final Dictionary openDictionary(int listId) {
		return getDictionary(listId);
	}

	public final boolean hasDictionary(int listId) {
		// Maps the given id through getListIdByDictionaryId; -1 from it means absent.
		return engine != null && engine.getListIdByDictionaryId(listId) != -1;
	}

	public final boolean isListAvailable(int listId) {
		return isInCatalog(listId);
	}

	public final boolean isSpecialList(int listId) {
		return engine != null && engine.getSpecialLists().contains(listId);
	}

	/** The dictionary entry a search or full-text item stands for; the item itself when it has none. */
	public final WordItem findEntry(WordItem item) {
		// Uses the default dictionary, which may load the bases; the item itself is returned when
		// no entry is found.
		if (item == null) return null;
		Dictionary dictionary = getDefaultDictionary();
		com.evrivo.wrappers.engine.WordReference ref = findEntryForItem(dictionary, item);
		WordItem entry = ref != null ? dictionary.getWordItem(ref.listId, ref.wordId, false) : null;
		return entry != null ? entry : item;
	}

	public static com.evrivo.wrappers.engine.WordPosition findPosition(Dictionary dictionary, WordItem item) {
		// Null when the item references no entry; the dictionary's selected list and navigation
		// are changed by the search.
		com.evrivo.wrappers.engine.WordReference ref = findEntryForItem(dictionary, item);
		return ref != null ? new com.evrivo.wrappers.engine.WordPosition(ref.listId, ref.wordId) : null;
	}

	/** The word in a list of the given language (the current list when none), null when absent. */
	public final WordItem findWord(String word, String languageCode) {
		// Like lookup but returns the word without showing it; the list selection still sticks.
		Dictionary dictionary = getCurrentDictionary();
		if (dictionary == null || TextUtils.isEmpty(word)) return null;
		DeviceInfo info = DeviceInfo.fromCode(languageCode);
		if (info != null) {
			List<Integer> lists = engine.getListsForLanguage(info.languageId);
			if (!lists.isEmpty()) dictionary.selectList(lists.get(0));
		}
		return dictionary.findWord(word, -1, false);
	}

	public final void playSound(WordItem item) {
		pronounce(item);
	}

	public final void openArticle(int listId, int wordId) {
		showWord(null, listId, wordId);
	}

	public final void setProduct(int listId, String word, int wordId) {
		showWord(word, listId, wordId);
	}

	/** Clears the current dictionary's search and opened folders. */
	public final void reset() {
		// Only clears the stored query; a search already running on the background thread is not
		// stopped.
		search = null;
		Dictionary dictionary = getCurrentDictionary();
		if (dictionary != null) dictionary.reset();
	}

	public final boolean isBidirectional() {
		// Two or more dictionary lists count as two translation directions.
		return engine != null && engine.getDictionaryLists().size() > 1;
	}

	/** Selects the index-th dictionary list (direction); false when there is none. */
	public final boolean switchTo(int index) {
		// The direction index equals the list's position. Example: lists [2, 5] and index 1 select
		// list 5 and direction 1. Only the current dictionary changes.
		if (engine == null || index < 0 || index >= engine.getDictionaryLists().size()) return false;
		Dictionary dictionary = getCurrentDictionary();
		dictionary.selectList(engine.getDictionaryLists().get(index));
		dictionary.setDirection(index);
		return true;
	}

	public final void updateFontSize() {
		// Reloads font settings and requeues the translator update so open articles pick them up.
		AppPreferences.loadFontSize(appContext);
		AppPreferences.loadFontScale(appContext);
		updateTranslator();
	}

	/** Makes the next initEngine load the bases again. */
	public final void setNeedsReload(boolean needsReload) {
		this.needsReload = needsReload;
	}

	/** Drops the loaded sound packages so their files can change; loadSounds reads them again. */
	public final void releaseSound() {
		// loadSounds then builds a new manager, since it only creates one when the session has
		// none.
		if (engine != null) engine.setSoundManager(null);
	}

	// the session as the article pages of the words screen call it

	private ArticleNavigator navigator;

	/**
	 * Created on first use and kept for the controller's life.
	 */
	public final synchronized ArticleNavigator getNavigator() {
		if (navigator == null) navigator = new ArticleNavigator(this);
		return navigator;
	}

	/** The tabs of the words screen; null while no base is loaded. */
	public final DictionaryTabs getTabs() {
		// A new tabs object over the current dictionary on each call.
		Dictionary dictionary = getCurrentDictionary();
		return dictionary != null ? new DictionaryTabs(dictionary) : null;
	}

	/** The dictionary a lookup from an article goes to: the current one. */
	public final Dictionary getSelection() {
		return getCurrentDictionary();
	}

	/** Shows the word of the tab's list: the entry at the index, or the word nearest the text when none is given. */
	public final void searchInTab(String word, int tab, int wordId, String label) {
		DictionaryTabs tabs = getTabs();
		// A tab outside the open lists is ignored. Example: open ids [3, 8] and tab 1 send message
		// 13 for list 8.
		if (tabs == null || tab < 0 || tab >= tabs.getOpenDictionaryIds().size()) return;
		Message outMsg = buildMessage(word, tabs.getOpenDictionaryIds().get(tab), wordId);
		if (!TextUtils.isEmpty(label)) outMsg.getData().putString("label", label);
		handler.sendMessage(outMsg);
	}

	/** What covers the article (its popup); while it shows, the page does not follow links. */
	public final android.view.View getOverlay() {
		// Null when no popup is open.
		return popup != null ? popup.getContentView() : null;
	}

	/** Plays the word from the sound package of the language, when the session has one. */
	public final void playExternalSound(String language, String word) {
		// Looks up the sound manager's source for the language; nothing plays without a session,
		// manager or source.
		com.evrivo.speech.SoundManager sounds = engine != null ? engine.getSoundManager() : null;
		com.evrivo.speech.CopyrightInfo source = sounds != null ? sounds.getSource(language) : null;
		if (source != null) playSound(source, source.findSoundIndex(null, word));
	}

	// the session as the old translate screen (TranslateActivity) calls it

	/** The screen the session reports to from now on, replacing the one it had. */
	public final void setActivity(Activity activity) {
		// Replaces the screen unconditionally, unlike attachActivity.
		this.activity = activity;
	}

	private boolean isTranslateScreenShown() {
		// Only a translate screen that is not finishing counts.
		return activity instanceof com.torvibex.dictionary.TranslateProgressActivity && !activity.isFinishing();
	}

	/** Only a product opened under its full licence is registered; demo, trial and promo are not. */
	public final boolean isRegistered() {
		return LaunchApplication.isFullMode();
	}

	public final int getRegMode() {
		// Two modes only: FULL when registered, NONE otherwise.
		return isRegistered() ? RegMode.FULL : RegMode.NONE;
	}

	/**
	 * Whether an unregistered screen may go on under the demo limits: not when it was opened
	 * registered (the licence went away since) nor without a product. A refusal is shown when told to.
	 */
	public final boolean checkRegistration(boolean wasRegistered, boolean showRefusal) {
		// Example: an unregistered screen opened unregistered with a current product is allowed;
		// one opened registered is refused, and the expired notice is shown when asked for and an
		// activity is attached.
		boolean allowed = isRegistered() || (!wasRegistered && LaunchApplication.getCurrentProduct() != null);
		if (!allowed && showRefusal && activity != null) DeviceFeatures.showExpired(activity);
		return allowed;
	}

	/** The word list the translate screen pages through: the current dictionary. */
	public final Dictionary getWordList() {
		return getCurrentDictionary();
	}

	/** The article popup shown over the translate screen, null when none is open. */
	public final com.evrivo.widget.popup.PopupWidget getPopup() {
		return popup;
	}

	private com.evrivo.widget.popup.PopupWidget popup;

	/** Hidden entries of the current list have no article to show. */
	public final boolean isRestricted(int index) {
		Dictionary dictionary = getCurrentDictionary();
		// A missing dictionary or a negative index also counts as restricted.
		return dictionary == null || index < 0 || ItemFlags.isHidden(dictionary.getWordFlags(index));
	}

	/** The search shown now, null when none runs. */
	public final com.evrivo.core.query.Query getSearch() {
		return search;
	}

	/**
	 * A reference (a headword an item points to) is available when the item has none or the
	 * current dictionary holds that headword.
	 */
	public final boolean isAvailable(String reference) {
		if (reference == null || reference.length() == 0) return true;
		Dictionary dictionary = getCurrentDictionary();
		// An empty reference counts as available.
		return dictionary != null && dictionary.findExact(reference) >= 0;
	}

	/** A reference is hidden when the current dictionary holds its headword as a hidden entry. */
	public final boolean isHidden(String reference) {
		if (reference == null || reference.length() == 0) return false;
		Dictionary dictionary = getCurrentDictionary();
		// -1 without a dictionary, so the headword counts as not hidden.
		int index = dictionary == null ? -1 : dictionary.findExact(reference);
		return index >= 0 && isRestricted(index);
	}

	public final String getListTitle(int listId) {
		Dictionary dictionary = getCurrentDictionary();
		return dictionary != null ? dictionary.getListName(listId) : null;
	}

	/** The morphology lists of the bases and the lists their article links lead to. */
	public final DictionarySet getMorphoInfo() {
		return engine;
	}

	/** The dictionary entry a search or full-text item stands for, as favourites keep it. */
	public final WordItem getBaseItem(WordItem item) {
		return findEntry(item);
	}

	/** The index of the item's entry in its list, for an item found by a search. */
	public final int getRealIndex(WordItem item) {
		// Falls back to the item's own index when it references no entry.
		return findEntry(item).getIndex();
	}

	public final void playSoundLink(int listId, int soundId) {
		playSound(listId, soundId);
	}

	/** Plays a word's sound from the current dictionary's sounds, else from its base. */
	public final void playSound(int wordIndex, int soundId, boolean alternate) {
		// Only soundId selects the sound; -1 plays nothing. The current dictionary's provider
		// plays it when one exists, otherwise it is requested as an entry task for that
		// dictionary's id.
		Dictionary dictionary = getCurrentDictionary();
		com.evrivo.speech.CopyrightInfo sounds = dictionary != null ? dictionary.getSoundProvider() : null;
		if (sounds != null && soundId != -1) playSound(sounds, soundId);
		else if (dictionary != null && soundId != -1) openListWord(dictionary.getId(), soundId);
	}

	/**
	 * Shows on the translate screen the word of the list: found by its text when there is one,
	 * else the word at the index.
	 */
	public final void translateWord(final String text, final int listId, final int wordId, final String label) {
		// Progress starts on the caller's thread; the lookup runs on the background executor. A
		// negative list id keeps the current list, and empty text selects by word id. A failed
		// lookup still reaches showOnTranslateScreen with null, which stops the progress.
		startTranslateProgress();
		backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Dictionary dictionary = getCurrentDictionary();
				WordItem item = null;
				if (dictionary != null) {
					if (listId >= 0) dictionary.selectList(listId);
					item = TextUtils.isEmpty(text) ? dictionary.getWordItem(null, wordId, false)
							: dictionary.findWord(text, -1, false);
				}
				if (item != null) item.setLabel(label);
				showOnTranslateScreen(item);
			}
		});
	}

	/** Shows the item's article on the translate screen. */
	public final void translateItem(final WordItem item) {
		// Rendering happens on the background executor; the screen gets the result on the main
		// thread.
		startTranslateProgress();
		backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				showOnTranslateScreen(item);
			}
		});
	}

	private void startTranslateProgress() {
		// Only a live translate screen is told; otherwise nothing is shown as in progress.
		if (isTranslateScreenShown())
			((com.torvibex.dictionary.TranslateProgressActivity) activity).startProgress();
	}

	/**
	 * The article HTML of the item, rendered into a translation builder by the base opened for
	 * translations, so the lists the screens show keep their place.
	 */
	public final String renderArticle(WordItem item) {
		// A copy of the translations dictionary for the item's list, so the lists the screens show
		// keep their selection; the item's folder path is opened on it when it has one. Needs a
		// loaded session.
		Dictionary dictionary = engine.getTranslationDictionary().copyWithList(item.getListId());
		if (item.getPath() != null && !item.getPath().isEmpty()) dictionary.openPath(item.getPath());
		TranslationEngineAdapter adapter = new TranslationEngineAdapter(appContext, dictionary);
		adapter.translateItem(item);
		dictionary.getEngine().setListener(adapter);
		try {
			dictionary.showArticle(item.getIndex());
		} finally {
			// the engine is shared: later articles must not reach this adapter
			dictionary.getEngine().setListener((com.evrivo.wrappers.engine.EngineCallback) null);
		}
		return adapter.getTranslationText();
	}

	/** Runs on the background executor; the screen gets the item and its article on the main thread. */
	private void showOnTranslateScreen(final WordItem item) {
		// Rendering happens here on the background thread. The screen is captured now, and when it
		// is not a translate screen nothing is posted and its progress is not stopped.
		final String html = item != null && engine != null ? renderArticle(item) : null;
		final Activity screen = activity;
		if (!(screen instanceof com.torvibex.dictionary.TranslateProgressActivity)) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				com.torvibex.dictionary.TranslateProgressActivity translateScreen = (com.torvibex.dictionary.TranslateProgressActivity) screen;
				// Progress is stopped first, even when the screen is finishing or no word was
				// found.
				translateScreen.stopProgress();
				if (screen.isFinishing() || item == null) return;
				// a page opened by going back or forward is already the current step
				Object current = history.current();
				// Compares by identity: the same item object is not added twice in a row.
				if (!(current instanceof com.evrivo.translation.HistoryEntry) || ((com.evrivo.translation.HistoryEntry) current).item != item)
					history.add(new com.evrivo.translation.HistoryEntry(item));
				// the forms screen of the article reads the word's morphology
				if (item.getMorphology() == null && getCurrentDictionary() != null)
					item.setMorphology(getCurrentDictionary().getMorphology(item.getWord()));
				// Records the item as current before the screen displays it.
				FontStore.setCurrentItem(item);
				// an opened word goes into the history the history tab lists
				if (!BrandSpecs.getInstance().isHistoryDisabled()) getPersistentHistory().add(item);
				translateScreen.showWord(item);
				translateScreen.onArticleLoaded(html);
			}
		});
	}

	/**
	 * Returns null for a search result whose word is hidden. For a search item the type of its
	 * list decides: a dictionary or catalog list gives a reference directly; a full-text auxiliary
	 * list searches under that list; any other type gives none. A full-text auxiliary item
	 * searches under its source list. Items of other types keep list -1 and get none.
	 */
	public static com.evrivo.wrappers.engine.WordReference findEntryForItem(Dictionary engine, WordItem item) {
		com.evrivo.wrappers.engine.WordReference vi = null;
		eWordListType state = item.getListType();
		int listId = -1, wordId = 0;

		if (!item.isSearchResult() || !ItemFlags.isHidden(engine.getWordFlags(item.getWordIndex()))) {
			if (state == eWordListType.REGULAR_SEARCH || item.isSearchResult()) {
				listId = item.getListId();
				eWordListType entryType = engine.getListInfo(listId).getType();
				if (entryType == eWordListType.DICTIONARY || entryType == eWordListType.CATALOG) {
					return new com.evrivo.wrappers.engine.WordReference(listId, item.getWordId());
				} else if (entryType == eWordListType.FULL_TEXT_AUXILIARY) {
					wordId = item.getWordId();
				} else {
					listId = -1;
				}
			} else if (state == eWordListType.FULL_TEXT_AUXILIARY) {
				listId = item.getSourceListId();
				wordId = item.getWordId();
			}
			// The search changes the dictionary's selected list and navigation: it enters every
			// folder of the word's path but the last and scans the references of the last one.
			// Example: path [2, 6] enters folder 2 and scans the references of 6.
			if (listId >= 0 && wordId >= 0) {
				engine.selectList(listId);
				engine.resetNavigation();

				List<Integer> scopes = engine.getPath(wordId);

				if (scopes.size()>0) {
					engine.enterPath(scopes.subList(0, scopes.size() - 1));
                    listId = scopes.get(scopes.size()-1);

					if (engine.getReferenceCount(listId)> 0) {
						// The first reference with valid ids whose entry the brand judges the same
						// as the item is returned; vi is nulled after each miss, so no match gives
						// null.
						for (int j = 0; j < engine.getReferenceCount(listId); j++) {
							vi = engine.getReference(listId, j);
							if (vi.wordId >= 0 && vi.listId >= 0) {
								WordItem entry = engine.getWordItem(vi.listId, vi.wordId, false);
								if (BrandSpecs.getInstance().isSameEntry(entry, item))
									break;
							}
							vi = null;
						}
					}
				} 
			} 
		}
		return vi;
	}
}
