/*
 * Provides word lookup through three search channels, each with its own morphology cache.
 * Construction builds the main channel, its peer and the main channel's secondary channel, then
 * opens their caches from the first three catalog items of the brand's flashcard types.
 * buildResult turns the morphology forms of a query into a SearchResult with dictionary positions.
 * While enabled, isReady waits for the finished flag in AppPreferences; after disable it always
 * reports ready.
 */
package com.evrivo.core;

import android.content.Context;
import android.text.TextUtils;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.util.NetworkUtils;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.errors.CacheException;

import java.util.ArrayList;
import java.util.List;

/**
 * word lookup interface over the morphology caches of the product's
 * dictionaries.
 */
public final class SearchManager {

    /**
     * SearchChannel treats a query containing any of these characters as a phrase and skips the
     * morphology cache for it.
     */
    static final char[] separators = new char[]
    {'\n', ' ', '-', '.', '\\', '|', '/', '[', ']', ';', ':', ','};
    boolean enabled = true;
    private SearchChannel channels;

    public SearchManager(Context context, DictionaryInfo dictionaryInfo) {
        // The first channel built becomes the peer. The second constructor links the two both ways
        // and gives the new main channel a secondary channel.
        channels = new SearchChannel(this);
        channels = new SearchChannel(this, channels);
        initChannels(context, dictionaryInfo);
    }

    /**
     * opens the caches of the main channel, its peer and the secondary channel
     * with the first items of the brand's content types.
     */
    private void initChannels(Context context, DictionaryInfo dictionaryInfo) {
        String localNetworkId = NetworkUtils.getNetworkId(context);
        List<CatalogItem> typeMembers = new ArrayList<CatalogItem>();
        for (ContentType type : BrandSpecs.getInstance().getFlashcardRights())
            typeMembers.addAll(dictionaryInfo.getItemsOfType(type));
        SearchChannel[] chains = new SearchChannel[]
        {channels, channels.peer, channels.secondary};
        // At most three items are used, in the order main, peer, secondary. A channel without an
        // item keeps ready false.
        for (int i = 0; (i < 3) && (i < typeMembers.size()); i++) {
            CatalogItem type = typeMembers.get(i);
            SearchChannel chain = chains[i];
            String digest = type.getCode();
            long offset = CatalogItem.getDataOffset(context, type);
            long size = CatalogItem.getFileLength(context, type);
            chain.ready = false;
            // An item without a code or without a data offset drops the channel's cache. A failed
            // open keeps the cache object with ready false.
            if (TextUtils.isEmpty(digest) || (offset == -1))
                chain.cache = null;
            else
                try {
                    chain.cache.open(localNetworkId, offset, size);
                    chain.ready = true;
                } catch (CacheException x) {
                    x.printStackTrace();
                }
        }
    }

    /**
     * evicts the word cache completely
     */
    public void flushAll() {
        // Nothing is flushed while the manager is not ready.
        if (isReady()) {
            if (channels.cache != null) channels.cache.flush();
            if ((channels.peer != null) && (channels.peer.cache != null))
                channels.peer.cache.flush();
            if ((channels.secondary != null) && (channels.secondary.cache != null))
                channels.secondary.cache.flush();
        }
    }

    /**
     * constructs the result object which handles the set of the word forms
     * matching the query. among other things this step determines if any of
     * these forms directly match the word and if they do produces the first
     * occurrence position in the dictionary so that the dictionary view is
     * scrolled accordingly.
     */
    static SearchResult buildResult(String query, Dictionary dictionary,
                                    com.evrivo.morphology.WordForm[] forms) {
        SearchResult result = null;
        if ((forms != null) && (forms.length != 0)) {
            // wordId is the query's position from findPosition with true; inDictionary is set only
            // when an exact entry exists.
            int wordId = dictionary.findPosition(query, true);
            result = new SearchResult(query, wordId,
                                      dictionary.findExact(query) != -1);
            // Starts true and is ANDed per form, so it stays true only when every form equals the
            // query, ignoring case and surrounding spaces.
            result.allMatch = true;
            for (int i = 0; i < forms.length; i++) {
                boolean equal = query.toLowerCase().trim().
                                compareTo(forms[i].word.toLowerCase().trim()) == 0;
                result.allMatch &= equal;
                // Compared case-sensitively with the first form, so forms that differ only in case
                // still count as different.
                result.formsDiffer |= forms[0].word.compareTo(forms[i].word) != 0;
                int position = dictionary.findExact(forms[i].word);
                // The part-of-speech search runs only when the dictionary has a list of type 3.
                // The first abbreviation found with the form's word replaces the exact position,
                // and the search stops there.
                if ((position != -1) &&
                    (dictionary.findListOfType(3) != -1))
                    for (String partOfSpeech: forms[i].partsOfSpeech) {
                        List<String> abbreviations = BrandSpecs.getInstance().getPartOfSpeechAbbreviations(partOfSpeech);
                        boolean found = false;
                        if (abbreviations == null)
                            continue;
                        for (String abbreviation: abbreviations) {
                            int insertionPoint =
                                dictionary.findWithTag(forms[i].word, abbreviation, true);
                            if (insertionPoint != -1) {
                                position = insertionPoint;
                                found = true;
                                break;
                            }
                        }
                        if (found) break;
                    }
                // A form is matched only when it differs from the query and was found. For the
                // query "went" with forms "went" and "go", where "go" is at 120, only "go" is
                // matched and matchPosition becomes 120.
                forms[i].matched = ! equal && (position != -1);
                if (forms[i].matched && (result.matchPosition == -1))
                    result.matchPosition = position;
            }
            result.forms = forms;
        }
        return result;
    }

    public SearchChannel getPrimaryChannel() {
        return channels;
    }

    public void disable() {
        enabled = false;
    }

    boolean isReady() {
        // A disabled manager reports ready at once; an enabled one waits for AppPreferences to be
        // marked finished.
        return enabled ? AppPreferences.isFinished() : true;
    }

}
