/*
 * Immutable pair of character offsets; nothing here checks that start is not greater than end.
 */
package com.evrivo.translation.article;

/**
 * A part of an article that can become a flash card of its own: its character range in the
 * article text.
 */
public final class ArticlePart {

    public final int start;
    public final int end;

    public ArticlePart(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
