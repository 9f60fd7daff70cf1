/*
 * Declares one callback that receives the row holder whose item changed after the row was drawn.
 */
package com.evrivo.core;

import com.evrivo.core.adapter.WordItemHolder;

/**
 * Told when the item of a list row changes after the row was drawn.
 */
public interface WordListCallback {
    void onItemChanged(WordItemHolder item);
}
