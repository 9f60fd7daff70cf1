/*
 * A ResultItem built from a title, a count, a list index and a query, all passed unchanged to its
 * base class.
 */
package com.torvibex.dictionary;

import com.evrivo.core.adapter.ResultItem;

/**
 * The results of a search screen: the first count words of the result list.
 */
final class SearchRequest extends ResultItem {

    SearchRequest(String title, int count, int listIndex, String query) {
        super(title, count, listIndex, query);
    }
}
