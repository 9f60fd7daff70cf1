/*
 * Answers questions about the open session as a whole through the LaunchApplication singleton.
 */
package com.quaridex.container;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;

/**
 * What the products open in the container offer together.
 */
public final class ContainerUtils {

    private ContainerUtils() {
    }

    /** Some dictionary of the open session can be searched in full text. */
    public static boolean hasFullTextSearch(Context context) {
        // hasSession is checked first, so without a session the answer is false and the dictionary
        // manager is never asked.
        return LaunchApplication.getInstance().hasSession()
                && !LaunchApplication.getInstance().getDictionaryManager().getProductInfo().getFullTextDictionaries().isEmpty();
    }
}
