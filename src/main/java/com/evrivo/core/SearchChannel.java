package com.evrivo.core;

import com.quaridex.container.util.SizeFormatter;
import com.evrivo.branding.BrandSpecs;

/**
 * provides a single communication link for producing word lookup results per
 * language. this class represents a basic means of access to the data base over
 * a local data cache. it also keeps tracks of the peer and secondary channels
 * by storing their instance references.
 */
public final class SearchChannel {

    final SearchManager manager;
    com.evrivo.wrappers.cache.MorphologyCache cache;
    boolean ready;
    SearchChannel peer;
    SearchChannel secondary;

    /**
     * Links both channels to each other and gives the new one its own secondary channel.
     */
    SearchChannel(SearchManager manager, SearchChannel peer) {
        this.manager = manager;
        this.cache = new com.evrivo.wrappers.cache.MorphologyCache();
        this.peer = peer;
        peer.peer = this;
        this.secondary = new SearchChannel(manager);
    }

    SearchChannel(SearchManager manager) {
        this.manager = manager;
        this.cache = new com.evrivo.wrappers.cache.MorphologyCache();
    }

    /**
     * responds to the incoming request for looking up a word. trims leading and 
     * trailing whitespace from a word.
     * also returns null to a word consisting only of whitespaces and queries over
     * phrase separators.
     */
    final SearchResult lookup(String query, Dictionary dictionary) {
        SearchResult result = null;
        // When enabled, lookups also require the ready flag set while loading.
        if ((manager.enabled ? AppPreferences.isReady() : true) &&
            manager.isReady() && (cache != null) && (query != null) && 
            (query.trim().length() != 0)) {
            query = SizeFormatter.format(query, false).trim();
            // With the welcome screen option the secondary cache answers instead of this channel's
            // own.
            com.evrivo.wrappers.cache.MorphologyCache cache = BrandSpecs.getInstance().hasWelcomeScreen() && secondary != null ?
            		secondary.cache : this.cache;
            boolean phraseSearch = false;
            for (char separator: SearchManager.separators)
                if (query.indexOf(separator) != -1) {
                    phraseSearch = true;
                    break;
                }
            result = SearchManager.buildResult(query, dictionary,
                                               phraseSearch || cache == null ?
                                               null : cache.lookup(query));
        }
        return result;
    }

    public com.evrivo.wrappers.cache.MorphologyCache getCache() {
        return cache;
    }

    public SearchChannel getPeer() {
        return peer;
    }

    public SearchChannel getSecondary() {
        return secondary;
    }

    public boolean isAvailable() {
        // True only after a successful cache open in initChannels.
        return (cache != null) && ready;
    }

}
