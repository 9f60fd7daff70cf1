/*
 * Declares only callbacks for an importer. Each add method takes one entry plus a list of strings
 * named all and answers with a boolean, while getContext and getDictionary supply what the
 * importer works with.
 */
package com.evrivo.branding;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.List;

/**
 * Receives the bundled favourites while they are imported: opens the store, takes word and text
 * entries, and is told when the import has finished.
 */
public interface BrandingInitHost {
    void initStore();

    void setInitState(int what);

    void notifyFinished(boolean ok);

    boolean addWordFavorites(WordItem item, List<String> all);

    boolean addTextFavorites(String text, List<String> all);

    Context getContext();

    Dictionary getDictionary();
}
