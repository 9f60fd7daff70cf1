/*
 * Host used while filling the favorites store. Each entry passed to addWordFavorites or
 * addTextFavorites is written to a FavoritesDatabase, and progress and completion are posted to
 * the main thread through a Handler. initStore opens the store for writing unless the brand has
 * collapsible blocks. FinishFavoritesTask later ends the write, closes the store and calls the
 * settings store's onFinished. Both add methods throw FavoritesCanceledException when the calling
 * thread is interrupted, which stops the loop that feeds them.
 */
package com.evrivo.branding.favorites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.BrandingInitHost;
import com.evrivo.branding.FavoritesCanceledException;
import com.evrivo.branding.settings.SettingsStore;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.persistent.FavoritesDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 *	Экземпляр класса владеет информацией о процессе
 *	инициализации и предоставляет "коллбэки" для каждого
 *	отдельного объекта "Избранного".
 */
public final class FavoritesInitializer implements BrandingInitHost {
    final FavoritesDatabase store;
    final Context context;

    private final Dictionary dictionary;
    final SettingsStore callback;// Hook for "on finished"

    /**
     * Stays at Integer.MIN_VALUE until setInitState is called.
     */
    int initState = Integer.MIN_VALUE;
    /**
     * Counts entries passed through reportProgress and decides which ones trigger a progress post.
     */
    int batchCount = 0;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread adds the
     * entries.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FavoritesInitializer(final Context context, final Dictionary dictionary) {
        this.store = new FavoritesDatabase(context);
        this.dictionary = dictionary;
        this.context = context;
        this.callback = BrandSpecs.getInstance().getSettingsStore();
    }

    /**
     * A non-null item is saved as a word, otherwise as text. Exceptions are printed and return
     * false, but both add methods ignore this result.
     */
    private boolean saveEntry(final FavoritesEntry entry) {
        try {
            return (entry.item != null) ? store.insertWord(entry.item, entry.words) : store.insertText(entry.text, entry.words);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void reportProgress() {
        // Report progress on the main thread once per 20 entries
        if (batchCount++ % 20 == 0) {
            handler.post(new ProgressTask(this));
        }
    }

    @Override // BrandingInitHost
    public final void initStore() {
        if(!BrandSpecs.getInstance().hasCollapsibleBlocks()) {
            store.beginWrite();
            store.open();
        }
    }

    @Override // BrandingInitHost
    public final void setInitState(final int what) {
        initState = what;
    }

    /**
     *	Initialization is finished
     */
    @Override // BrandingInitHost
    public final void notifyFinished(final boolean ok) {
        handler.post(new FinishFavoritesTask(this, ok));
    }

    @Override // BrandingInitHost
    public final boolean addWordFavorites(final WordItem item, final List<String> all) {
        // The interruption check runs before writing, so a cancelled run stores nothing more.
        if ( Thread.currentThread().isInterrupted() ) {
            throw new FavoritesCanceledException("Initializing favorites canceled");
        }

        // all is copied so that later changes to the caller's list do not reach the stored entry.
        saveEntry(new FavoritesEntry(item, new ArrayList<String>(all)));
        reportProgress();
        return true;
    }

    @Override // BrandingInitHost
    public final boolean addTextFavorites(final String text, final List<String> all) {
        if ( Thread.currentThread().isInterrupted() ) {
            throw new FavoritesCanceledException("Initializing favorites canceled");
        }

        saveEntry(new FavoritesEntry(text, new ArrayList<String>(all)));
        reportProgress();
        return true;
    }

    @Override // BrandingInitHost
    public final Context getContext() {
        return context;
    }

    @Override // BrandingInitHost
    public final Dictionary getDictionary() {
        return dictionary;
    }
}
