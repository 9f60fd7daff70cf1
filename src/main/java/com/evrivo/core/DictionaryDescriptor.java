/*
 * Immutable value holder filled once by the constructor; getHeader returns the same instance, so
 * callers asking for a header receive the descriptor itself.
 */
package com.evrivo.core;

/**
 * Header data of an opened base: its file path, title and the list holding its articles.
 */
public final class DictionaryDescriptor {

    public final String path;
    public final String title;
    public final int articleListIndex;

    public DictionaryDescriptor(String path, String title, int articleListIndex) {
        this.path = path;
        this.title = title;
        this.articleListIndex = articleListIndex;
    }

    public DictionaryDescriptor getHeader() {
        return this;
    }
}
