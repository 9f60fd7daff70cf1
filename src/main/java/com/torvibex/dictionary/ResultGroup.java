/*
 * A ResultItem with two extra mutable fields, fullText and listName. The constructor leaves them
 * at false and null, so callers must set them.
 */
package com.torvibex.dictionary;

import com.evrivo.core.adapter.ResultItem;

/**
 * A block of results of the dictionary screen; a full-text block also names its list, which its
 * tab shows.
 */
final class ResultGroup extends ResultItem {

    boolean fullText;
    String listName;

    ResultGroup(String title, int count, int listIndex, String query) {
        super(title, count, listIndex, query);
    }
}
