/*
 * Adds no state of its own; the copy constructor takes over another cache's state through
 * ItemCache.
 */
package com.evrivo.core;

/**
 * The article view state of one shown word; the same state as ItemCache, copied per word.
 */
public final class ArticleState extends ItemCache {

    public ArticleState() {
    }

    public ArticleState(ItemCache other) {
        super(other);
    }
}
