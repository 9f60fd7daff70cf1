/*
 * Interface for a hint text that depends on a Context.
 */
package com.torvibex.dictionary;

import android.content.Context;

/**
 * Supplies the text a search bar shows as its hint (its "title").
 */
interface TitleSource {
    String getTitle(Context context);
}
