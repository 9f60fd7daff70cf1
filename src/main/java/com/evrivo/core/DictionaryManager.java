/*
 * Abstract contract over a TranslationSession that subclasses fill in: accessors for the current,
 * default and info dictionaries, catalog, collection, history and sound player, plus lookup,
 * search, link and sound actions. Nothing is implemented here, so what each call does before load
 * completes or after release rests entirely with the subclass.
 */
package com.evrivo.core;

import android.app.Activity;

import com.evrivo.core.history.History;
import com.evrivo.core.query.Query;
import com.evrivo.translation.LinkType;

/**
 * The dictionary session as the classic screens see it; DictionaryController is the session.
 */
public abstract class DictionaryManager extends TranslationSession {

    public abstract Dictionary getCurrentDictionary();

    public abstract Dictionary getDefaultDictionary();

    /**
     * Returns a single Dictionary, not a collection; use getCollection for the list ids.
     */
    public abstract Dictionary getDictionaries();

    public abstract Dictionary getAdditionalInfoDictionary();

    public abstract Dictionary getInfoDictionary();

    public abstract DictionarySet getProductInfo();

    public abstract DictionarySet getCatalog();

    public abstract DictionaryCollection getCollection();

    public abstract History getHistory();

    public abstract SoundPlayer getSoundPlayer();

    public abstract boolean hasDictionaries();

    public abstract boolean isLoaded();

    public abstract boolean lookup(String word, String language);

    public abstract void openItem(WordItem item);

    /**
     * A listId and wordId pair, with a LinkType and fragment, selects the target; the boolean
     * result is whatever the implementation reports.
     */
    public abstract boolean openLink(int listId, int wordId, LinkType type, String fragment, Activity activity);

    public abstract void playExternalSound(int listId, String soundName);

    public abstract void playSound(int listId, int soundId);

    public abstract void search(Query query);

    public abstract void showInfo(int listId, String fragment);

    public abstract void release();

    /** Loads the session in the background (again when force), then runs onLoaded on the main thread. */
    public abstract void load(Runnable onLoaded, boolean force);
}
