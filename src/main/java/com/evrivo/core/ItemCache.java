/*
 * Three view flags, all true on a new cache. The copy constructor takes over another cache's
 * flags, or keeps the defaults when given null, so a page can carry its state from one show to the
 * next. The accessors are final: subclasses may add state but cannot change how these flags are
 * read or written.
 */
package com.evrivo.core;

/**
 * View state an article page keeps between shows: whether it is shown the first time and whether
 * search suggestions are on and visible.
 */
public class ItemCache {

    private boolean firstShow = true;
    private boolean suggestionEnabled = true;
    private boolean suggestionVisible = true;

    public ItemCache() {
    }

    /**
     * Null gives the same state as the no-argument constructor: all three flags true.
     */
    public ItemCache(ItemCache other) {
        if (other != null) {
            this.firstShow = other.firstShow;
            this.suggestionEnabled = other.suggestionEnabled;
            this.suggestionVisible = other.suggestionVisible;
        }
    }

    public final boolean isFirstShow() {
        return firstShow;
    }

    public final void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public final boolean isSuggestionEnabled() {
        return suggestionEnabled;
    }

    public final void setSuggestionEnabled(boolean suggestionEnabled) {
        this.suggestionEnabled = suggestionEnabled;
    }

    public final boolean isSuggestionVisible() {
        return suggestionVisible;
    }

    public final void setSuggestionVisible(boolean suggestionVisible) {
        this.suggestionVisible = suggestionVisible;
    }
}
