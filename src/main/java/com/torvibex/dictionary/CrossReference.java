/*
 * Immutable pair of a target WordItem and an anchor string, handed to another screen so it can
 * open that word's article at the anchor.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

/**
 * A cross-reference to follow on another screen: the target word and the anchor in its article.
 */
public final class CrossReference {
    public final WordItem target;
    public final String anchor;

    public CrossReference(WordItem target, String anchor) {
        this.target = target;
        this.anchor = anchor;
    }
}
